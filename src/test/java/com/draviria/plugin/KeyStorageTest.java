/*
 * Round-trips strings through KeyStorage's encryptString and decryptString, and checks that the
 * Base64 ciphertext changes between calls and fails to decrypt once altered.
 */
package com.draviria.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStorageTest {
    @Test
    public void encryptedStringsComeBack() throws Exception {
        KeyStorage storage = new KeyStorage(RuntimeEnvironment.getApplication(), "timo", true);

        // Accented, CJK and symbol characters check that text survives the byte encoding as well
        // as the cipher.
        for (String text : new String[] {"secret note", "Grüße, 日本 ✓"}) {
            assertEquals(text, storage.decryptString(storage.encryptString(text)));
        }
        // Encrypting the same text twice must give different output, so each call has to add fresh
        // randomness.
        assertNotEquals(storage.encryptString("same"), storage.encryptString("same"));
    }

    @Test
    public void tamperedCiphertextIsRefused() throws Exception {
        KeyStorage storage = new KeyStorage(RuntimeEnvironment.getApplication(), "timo", true);
        byte[] bytes = Base64.decode(storage.encryptString("secret note"), Base64.NO_WRAP);
        // Flipping the lowest bit of one byte must make decryptString throw rather than return
        // altered text.
        bytes[14] ^= 1;

        // Re-encoded with the same NO_WRAP flag, so the flipped bit is the only difference from
        // the genuine ciphertext.
        String tampered = Base64.encodeToString(bytes, Base64.NO_WRAP);
        assertThrows(IllegalArgumentException.class, () -> storage.decryptString(tampered));
    }
}
