/*
 * Shows up to six notes, the entries of type page in the briteStorage JSON, on fixed cards in the
 * notes widget layout. Four separate parses produce titles, plain-text previews, ids and raw
 * creation strings in storage order. updateWidget pairs them by index, fills cards 1 to n, wires a
 * deep link per card and hides the rest. Four switch tables map a zero-based index to the card,
 * title, preview and date view ids.
 */
package io.zalnotix.timo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesWidget extends AppWidgetProvider {
    private static final String TAG = "NotesWidgetProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        String briteStorage = prefs.getString("briteStorage", "[]");
        List<String> noteTitles = getNoteTitles(briteStorage);
        List<String> notePreviews = getNotePreviews(briteStorage);
        List<String> noteIds = getNoteIds(briteStorage);
        List<String> noteDates = getNoteDates(briteStorage);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notes_widget_layout);
        // Titles decide the card count, while previews, dates and ids are each guarded by their
        // own list size, so a shorter list leaves that field blank or the card without a tap
        // action.
        for (int i = 0; i < Math.min(noteTitles.size(), 6); i++) {
            views.setTextViewText(getNoteTextId(i), noteTitles.get(i));
            views.setTextViewText(getNotePrevId(i), i < notePreviews.size() ? notePreviews.get(i) : "");
            views.setTextViewText(getNoteDateId(i), i < noteDates.size() ? noteDates.get(i) : "");
            // Set explicitly so a shown card does not depend on the layout's default visibility.
            views.setViewVisibility(getNoteCardId(i), View.VISIBLE);
            if (i < noteIds.size()) {
                Uri deepLinkUri = Uri.parse("briteapp://singleget/" + noteIds.get(i));
                Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
                // The index as request code, together with the per-note URI, keeps each card's
                // PendingIntent separate under FLAG_UPDATE_CURRENT.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(getNoteCardId(i), pendingIntent);
            }
        }
        // Hide the unused cards; only six exist in the layout
        for (int i = noteTitles.size(); i < 6; i++) {
            // With two notes this hides cards 3 to 6; with six or more the loop does not run.
            views.setViewVisibility(getNoteCardId(i), View.GONE);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Ids for the page entries, in storage order, used to build each card's deep link.
     */
    private List<String> getNoteIds(String jsonData) {
        List<String> noteIds = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("page")) {
                    String id = itemObject.getString("tm_entrie_id");
                    noteIds.add(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noteIds;
    }

    /**
     * A JSONException ends this list at the failing entry, which can leave it shorter than the
     * title list.
     */
    private List<String> getNotePreviews(String jsonData) {
        List<String> notePreviews = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("page")) {
                    String preview = itemObject.getString("tm_body");
                    // Bodies are reduced to at most 100 characters of plain text for the card
                    // preview.
                    preview = getPlainText(preview, 100);
                    notePreviews.add(preview);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notePreviews;
    }

    private List<String> getNoteDates(String jsonData) {
        List<String> noteDates = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("page")) {
                    // Kept as the raw tm_date_create string; updateWidget shows it unformatted.
                    String date = itemObject.getString("tm_date_create");
                    noteDates.add(date);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noteDates;
    }

    private String getPlainText(String text, int maxLength) {
        // Null or empty bodies give an empty preview without calling Html.
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Treated as HTML only when both angle brackets appear; Html.fromHtml then drops the tags
        // and decodes entities, so a body like <p>Buy milk</p> becomes Buy milk.
        if (text.contains("<") && text.contains(">")) {
            // From API 24 the overload with flags is used; older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
            } else {
                text = Html.fromHtml(text).toString().trim();
            }
        } else {
            text = text.trim();
        }
        // Truncation counts chars after trimming, so a 250-char body keeps its first 100.
        if (text.length() > maxLength) {
            return text.substring(0, maxLength);
        }
        return text;
    }

    /**
     * Titles decide how many cards appear, so the length of this list sets which cards are shown
     * and which are hidden.
     */
    private List<String> getNoteTitles(String jsonData) {
        List<String> noteTitles = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("page")) {
                    String title = itemObject.getString("tm_title");
                    noteTitles.add(title);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noteTitles;
    }

    /**
     * The default branch falls back to card 1; updateWidget keeps index between 0 and 5, so only
     * the six cases are reached.
     */
    private int getNoteCardId(int index) {
        switch (index) {
            case 0:
                return R.id.note_card_1;
            case 1:
                return R.id.note_card_2;
            case 2:
                return R.id.note_card_3;
            case 3:
                return R.id.note_card_4;
            case 4:
                return R.id.note_card_5;
            case 5:
                return R.id.note_card_6;
            default:
                return R.id.note_card_1;
        }
    }

    /**
     * Same index-to-id mapping as getNoteCardId, for the title views.
     */
    private int getNoteTextId(int index) {
        switch (index) {
            case 0:
                return R.id.note_title_1;
            case 1:
                return R.id.note_title_2;
            case 2:
                return R.id.note_title_3;
            case 3:
                return R.id.note_title_4;
            case 4:
                return R.id.note_title_5;
            case 5:
                return R.id.note_title_6;
            default:
                return R.id.note_title_1;
        }
    }

    /**
     * Preview view for card index+1; for example, 2 maps to note_desc_3.
     */
    private int getNotePrevId(int index) {
        switch (index) {
            case 0:
                return R.id.note_desc_1;
            case 1:
                return R.id.note_desc_2;
            case 2:
                return R.id.note_desc_3;
            case 3:
                return R.id.note_desc_4;
            case 4:
                return R.id.note_desc_5;
            case 5:
                return R.id.note_desc_6;
            default:
                return R.id.note_desc_1;
        }
    }

    /**
     * Date view for card index+1.
     */
    private int getNoteDateId(int index) {
        switch (index) {
            case 0:
                return R.id.note_date_1;
            case 1:
                return R.id.note_date_2;
            case 2:
                return R.id.note_date_3;
            case 3:
                return R.id.note_date_4;
            case 4:
                return R.id.note_date_5;
            case 5:
                return R.id.note_date_6;
            default:
                return R.id.note_date_1;
        }
    }
}
