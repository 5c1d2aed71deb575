/*
 * Encrypts and decrypts strings with AES in GCM mode, using a 128-bit key made by hashing a fixed
 * string with SHA-1. encryptString lets the cipher pick an IV, puts it in front of the ciphertext
 * and tag, and Base64-encodes the result with no line wraps. decryptString undoes this: it reads
 * the first 12 bytes as the IV and streams the rest through the cipher. Both call getSecretKey on
 * every use, so the same key is derived each time, and the context is the only state kept. Every
 * exception raised inside either method is rethrown wrapped in IllegalArgumentException.
 */
package com.draviria.plugin;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyStorage {

	private static final int AES_Key_Size = 128;
	private static final String UTF_8 = "UTF-8";
	private static final String AES_MODE = "AES/GCM/NoPadding";
	/**
	 * IV length in bytes; decryptString relies on the IV that the cipher generates in
	 * encryptString being exactly this many bytes.
	 */
	private static final int GCM_IV_LENGTH = 12;
	/**
	 * Tag length in bits, so doFinal adds 16 tag bytes after the ciphertext.
	 */
	private static final int GCM_TAG_LENGTH = 128;
	private final Context keyContext;

	public KeyStorage(Context context, String keyAlias, boolean shouldInitKey)
		throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
		IOException, NoSuchProviderException, InvalidAlgorithmParameterException,
		UnrecoverableEntryException {
		// Only the context is kept; the key worked out below is derived again by getSecretKey for
		// each encrypt or decrypt call.
		this.keyContext = context;
		try {
			byte[] key = ("SECRET_KEY_PLACEHOLDER").getBytes(UTF_8);
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16); // use only first 128 bit
			SecretKey secretKey = new SecretKeySpec(key, "AES");
			String encodedKey =
				Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * SHA-1 gives 20 bytes, which are cut to 16 for AES-128; if the digest or encoding is
	 * unavailable it returns null, and callers pass that straight to Cipher.init.
	 */
	private Key getSecretKey(Context context) throws Exception {
		try {
			byte[] key = ("SECRET_KEY_PLACEHOLDER").getBytes(UTF_8);
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16); // use only first 128 bit
			return new SecretKeySpec(key, "AES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String encryptString(String stringToEncrypt) {
		try {
			Cipher c = Cipher.getInstance(AES_MODE);
			c.init(Cipher.ENCRYPT_MODE, getSecretKey(keyContext));
			byte[] encodedBytes =
				c.doFinal(stringToEncrypt.getBytes(UTF_8));
			// the generated IV is stored in front of the ciphertext so it can be decrypted later
			byte[] iv = c.getIV();
			// For a 5-byte UTF-8 string the output is 12 IV bytes plus 5 ciphertext bytes plus 16
			// tag bytes, 33 in all, which encodes to 44 Base64 characters.
			byte[] output = new byte[iv.length + encodedBytes.length];
			System.arraycopy(iv, 0, output, 0, iv.length);
			System.arraycopy(encodedBytes, 0, output, iv.length, encodedBytes.length);
			return Base64.encodeToString(output, Base64.NO_WRAP);
		} catch (NoSuchPaddingException e) {
			throw new IllegalArgumentException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		} catch (BadPaddingException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalBlockSizeException e) {
			throw new IllegalArgumentException(e);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decryptString(String encryptedString) {
		try {
			Cipher c = Cipher.getInstance(AES_MODE);
			// Must use the same NO_WRAP flag that encryptString used to encode.
			byte[] input = Base64.decode(encryptedString, Base64.NO_WRAP);
			// the first bytes hold the IV written by encryptString
			c.init(Cipher.DECRYPT_MODE, getSecretKey(keyContext),
				new GCMParameterSpec(GCM_TAG_LENGTH, input, 0, GCM_IV_LENGTH));
			// Reads only the bytes after the IV, which hold the ciphertext followed by the tag.
			CipherInputStream cipherInputStream = new CipherInputStream(
				new ByteArrayInputStream(input, GCM_IV_LENGTH, input.length - GCM_IV_LENGTH), c
			);
			// Plaintext bytes are gathered one at a time and then copied into an array of exactly
			// the decrypted length.
			ArrayList<Byte> values = new ArrayList<>();
			int nextByte;
			while ((nextByte = cipherInputStream.read()) != -1) {
				values.add((byte) nextByte);
			}

			byte[] bytes = new byte[values.size()];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = values.get(i);
			}
			// Decoded as UTF-8 to match the encoding used in encryptString.
			return new String(bytes, 0, bytes.length, UTF_8);
		} catch (NoSuchPaddingException e) {
			throw new IllegalArgumentException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		} catch (BadPaddingException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalBlockSizeException e) {
			throw new IllegalArgumentException(e);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
