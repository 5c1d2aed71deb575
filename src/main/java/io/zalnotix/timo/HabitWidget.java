package io.zalnotix.timo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitWidget extends AppWidgetProvider {
    private static final int COLUMNS = 4;
    private static final String TAG = "HabitWidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        String briteStorage = prefs.getString("briteStorage", "[]");
        List<String> dailyTasks = getDailyTaskTitles(briteStorage);
        List<String> dailyTaskIds = getDailyTaskIds(briteStorage);
        List<Integer> dailyColors = getDailyColors(briteStorage);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.habit_widget_layout);
        int totalItems = dailyTasks.size();
        int totalRows = (totalItems + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < totalItems; i++) {
            RemoteViews habitView = new RemoteViews(context.getPackageName(), R.layout.habit_widget_item);
            habitView.setTextViewText(R.id.habit_text, dailyTasks.get(i));
            Log.d(TAG, "Habit color: " + dailyColors.get(i));
            // Tints both images through ImageView.setColorFilter with the opaque colour from
            // getDailyColors.
            habitView.setInt(R.id.habit_progres, "setColorFilter", dailyColors.get(i));
            habitView.setInt(R.id.habit_icon, "setColorFilter", dailyColors.get(i));
            Uri deepLinkUri = Uri.parse("briteapp://singleget/" + dailyTaskIds.get(i));
            Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
            // The index as request code, together with the per-entry URI, keeps each tile's
            // PendingIntent distinct, so FLAG_UPDATE_CURRENT refreshes only its own one;
            // FLAG_IMMUTABLE stops the host from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            habitView.setOnClickPendingIntent(R.id.habit_container, pendingIntent);
            views.addView(R.id.habits_grid, habitView);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * A JSONException stops collection at the failing entry, keeping the titles gathered before
     * it.
     */
    private List<String> getDailyTaskTitles(String jsonData) {
        List<String> dailyTasks = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("daily")) {
                    String title = itemObject.getString("tm_title");
                    dailyTasks.add(title);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailyTasks;
    }

    /**
     * Parses a colour string with Color.parseColor and rebuilds it with full alpha, so the
     * returned tint is always opaque.
     */
    private static int toRgb(String str) {
        int argb = Color.parseColor(str);
        return Color.rgb(Color.red(argb), Color.green(argb), Color.blue(argb));
    }

    private List<Integer> getDailyColors(String jsonData) {
        List<Integer> dailyTasksColors = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("daily")) {
                    String color = itemObject.getString("tm_color");
                    // Normalised to a #rrggbb form first, then made opaque by toRgb.
                    int colorValue = toRgb(toHex(color));
                    dailyTasksColors.add(colorValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailyTasksColors;
    }

    /**
     * Accepts #rrggbb, or a nine-character hex string by keeping its first six digits (#3b82f6cc
     * gives #3b82f6). It also accepts rgb()/rgba() text: rgba(59, 130, 246, 0.5) splits into 59,
     * 130, 246 and 0.5, and the first three become #3b82f6. Anything else, or numbers that fail to
     * parse, falls back to a random colour.
     */
    private static String toHex(String color) {
        if (color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
            return color.substring(0, 7);
        }
        if (color.startsWith("rgb") || color.startsWith("rgba")) {
            try {
                String[] numbers = color.replace("rgba", "").replace("rgb", "").replace("(", "").replace(")", "").split(",");
                int r = Integer.parseInt(numbers[0].trim());
                int g = Integer.parseInt(numbers[1].trim());
                int b = Integer.parseInt(numbers[2].trim());
                return String.format("#%02x%02x%02x", r, g, b);
            } catch (Exception e) {
                return getRandomHexColor();
            }
        }
        return getRandomHexColor();
    }

    /**
     * Picks a value from 0 to 0xFFFFFE and pads it to six hex digits; a new one is drawn on every
     * call, so such tiles can change colour on each update.
     */
    private static String getRandomHexColor() {
        return String.format("#%06X", (int) (Math.random() * 0xFFFFFF));
    }

    /**
     * Collects tm_entrie_id for daily entries in storage order, feeding the deep-link URIs.
     */
    private List<String> getDailyTaskIds(String jsonData) {
        List<String> dailyTasksIds = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("daily")) {
                    String id = itemObject.getString("tm_entrie_id");
                    dailyTasksIds.add(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailyTasksIds;
    }
}
