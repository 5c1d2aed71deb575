/*
 * Shows up to ten stored tasks on a home-screen widget and lets a tap on a task's circle mark that
 * task complete on a server. onUpdate rebuilds every instance from a JSON array read from shared
 * preferences. In each slot, the title opens a deep link for that task, and the circle sends a
 * WIDGET_TASK_COMPLETE broadcast back to this provider. onReceive picks up that broadcast and
 * markTaskAsComplete posts the task id from a worker thread. Only after an HTTP 200 does
 * animateTaskCompletion strike the slot through and hide it two seconds later. The three view-id
 * helpers map a zero-based slot index to the layout's numbered views.
 */
package io.zalnotix.timo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalTaskWidget extends AppWidgetProvider {

    private static final String TAG = "TaskWidgetProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the standard widget broadcasts first (update, delete and so on),
        // so this custom action is checked only after them.
        super.onReceive(context, intent);

        if ("WIDGET_TASK_COMPLETE".equals(intent.getAction())) {
            String taskId = intent.getStringExtra("task_id");
            // -1 is the fallback when the extra is absent; real slot indexes are 0 to 9, so -1
            // marks an intent that did not come from updateWidget.
            int taskIndex = intent.getIntExtra("task_index", -1);

            if (taskId != null && taskIndex != -1) {
                markTaskAsComplete(context, taskId, taskIndex);
            }
        }
    }

    private void markTaskAsComplete(Context context, String taskId, int taskIndex) {
        // HTTP request for network operation
        new Thread(() -> {
            try {
                // The endpoint can be overridden through a JVM system property; otherwise the
                // built-in default URL is used.
                URL url = new URL(System.getProperty("timo.backend.url", "https://tasks.example/api/back.php"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);

                JSONObject postData = new JSONObject();
                postData.put("id", taskId);
                postData.put("action", "widget_task_complete");

                OutputStream os = conn.getOutputStream();
                os.write(postData.toString().getBytes("UTF-8"));
                os.close();

                int responseCode = conn.getResponseCode();
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // is logged and leaves the widget unchanged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.d(TAG, "Task completed successfully: " + taskId);
                    animateTaskCompletion(context, taskIndex);
                } else {
                    Log.e(TAG, "Error completing task: " + responseCode);
                }

            } catch (Exception e) {
                Log.e(TAG, "HTTP request failed", e);
            }
        }).start();
    }

    private void animateTaskCompletion(Context context, int taskIndex) {
        // A fresh RemoteViews carries only the actions set below, so the partial update changes
        // this slot and leaves the rest of the layout as it is.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.private_task_widget_layout);

        int textViewId = getTextViewId(taskIndex);

        // Strike through the completed task
        views.setInt(textViewId, "setPaintFlags",
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Show the struck-through task right away
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, PersonalTaskWidget.class);
        // The update goes to every instance of this provider, not just the one that was tapped, so
        // all copies show the same slot struck through.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);

        // Schedule actual removal after animation
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Hide the task's views
            views.setViewVisibility(textViewId, View.GONE);
            views.setViewVisibility(getCircleViewId(taskIndex), View.GONE);
            views.setViewVisibility(getDeadViewId(taskIndex), View.GONE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
        }, 2000); // 2 second animation
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Retrieve the stored data from SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        // With no stored value, the "[]" default yields three empty lists, so all ten slots are
        // hidden and only the add button stays active.
        String briteStorageJson = sharedPreferences.getString("briteStorage", "[]"); // default to empty array if
                                                                                     // no data is found

        // Parse the stored data to get the task titles, date_create, and ids for each task
        List<String> taskTitles = getTaskTitles(briteStorageJson);
        List<String> taskDates = getTaskDates(briteStorageJson);
        // All three parsers apply the same tm_type == "task" filter to the same array, so index i
        // in each list refers to the same entry.
        List<String> taskIds = getTaskIds(briteStorageJson);

        // Construct RemoteViews
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.private_task_widget_layout);

        // Update each task view with the extracted title and date and make it visible
        // (the layout has ten task slots)
        for (int i = 0; i < Math.min(taskTitles.size(), 10); i++) {
            views.setTextViewText(getTextViewId(i), taskTitles.get(i));
            views.setTextViewText(getDeadViewId(i), taskDates.get(i));

            views.setViewVisibility(getTextViewId(i), View.VISIBLE);
            views.setViewVisibility(getCircleViewId(i), View.VISIBLE);
            views.setViewVisibility(getDeadViewId(i), View.VISIBLE);

            // Set click intent for the task
            Intent taskIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("briteapp://singleget/" + taskIds.get(i)));
            // The slot index is the request code. The completion broadcasts below differ only in
            // extras, which do not count for PendingIntent equality, so without distinct codes
            // FLAG_UPDATE_CURRENT would make all ten circles share one intent.
            PendingIntent taskPendingIntent = PendingIntent.getActivity(
                    context, i, taskIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(getTextViewId(i), taskPendingIntent);

            // Tapping the circle marks the task as complete
            Intent completeIntent = new Intent(context, PersonalTaskWidget.class);
            completeIntent.setAction("WIDGET_TASK_COMPLETE");
            completeIntent.putExtra("task_id", taskIds.get(i));
            completeIntent.putExtra("task_index", i);

            PendingIntent completePendingIntent = PendingIntent.getBroadcast(
                    context, i, completeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(getCircleViewId(i), completePendingIntent);
        }

        for (int i = taskTitles.size(); i < 10; i++) {
            // Clear views for tasks that are not present
            views.setViewVisibility(getTextViewId(i), View.GONE);
            views.setViewVisibility(getCircleViewId(i), View.GONE);
            views.setViewVisibility(getDeadViewId(i), View.GONE);
        }

        // Intent to open the app for adding a task
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("briteapp://widgetaction/addtask"));

        PendingIntent pendingIntentPlus = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.add_button, pendingIntentPlus);

        // A full update replaces the whole layout, which resets any strike-through or hiding left
        // by animateTaskCompletion.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    // Method to parse the stored data and extract task ids
    private List<String> getTaskIds(String json) {
        // getString throws if tm_type or tm_entrie_id is missing. The catch sits outside the loop,
        // so parsing stops at that entry and the ids gathered so far are returned. Text that is
        // not a JSON array gives an empty list.
        List<String> taskIds = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject task = jsonArray.getJSONObject(i);
                if (task.getString("tm_type").equals("task")) {
                    taskIds.add(task.getString("tm_entrie_id"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return taskIds;
    }

    // Method to parse the stored data and extract task titles
    private List<String> getTaskTitles(String json) {
        // Same filtering and early stop on a JSON error as getTaskIds, reading tm_title instead.
        List<String> taskTitles = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject task = jsonArray.getJSONObject(i);
                if (task.getString("tm_type").equals("task")) {
                    taskTitles.add(task.getString("tm_title"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return taskTitles;
    }

    // Method to parse the stored data and extract task dates
    private List<String> getTaskDates(String json) {
        // Same filtering and early stop as getTaskIds, reading tm_date_create as a plain string
        // without formatting it.
        List<String> taskDates = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject task = jsonArray.getJSONObject(i);
                if (task.getString("tm_type").equals("task")) {
                    taskDates.add(task.getString("tm_date_create"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return taskDates;
    }

    // Helper method to get the view ID for the completion circle based on index
    private int getCircleViewId(int index) {
        // The generated ids are not in slot order (circle10 sits between circle1 and circle2), so
        // the mapping has to be written out rather than computed by adding the index to a base id.
        // An index outside 0-9 falls back to the first slot.
        switch (index) {
            case 0:
                return R.id.circle1;
            case 1:
                return R.id.circle2;
            case 2:
                return R.id.circle3;
            case 3:
                return R.id.circle4;
            case 4:
                return R.id.circle5;
            case 5:
                return R.id.circle6;
            case 6:
                return R.id.circle7;
            case 7:
                return R.id.circle8;
            case 8:
                return R.id.circle9;
            case 9:
                return R.id.circle10;
            default:
                return R.id.circle1;
        }
    }

    // Helper method to get the view ID for the task title based on index
    private int getTextViewId(int index) {
        // Maps slot 0-9 to the title views task1-task10; an out-of-range index falls back to
        // task1.
        switch (index) {
            case 0:
                return R.id.task1;
            case 1:
                return R.id.task2;
            case 2:
                return R.id.task3;
            case 3:
                return R.id.task4;
            case 4:
                return R.id.task5;
            case 5:
                return R.id.task6;
            case 6:
                return R.id.task7;
            case 7:
                return R.id.task8;
            case 8:
                return R.id.task9;
            case 9:
                return R.id.task10;
            default:
                return R.id.task1;
        }
    }

    // Helper method to get the view ID for the task date based on index
    private int getDeadViewId(int index) {
        // Maps slot 0-9 to the date views dead1-dead10; an out-of-range index falls back to dead1.
        switch (index) {
            case 0:
                return R.id.dead1;
            case 1:
                return R.id.dead2;
            case 2:
                return R.id.dead3;
            case 3:
                return R.id.dead4;
            case 4:
                return R.id.dead5;
            case 5:
                return R.id.dead6;
            case 6:
                return R.id.dead7;
            case 7:
                return R.id.dead8;
            case 8:
                return R.id.dead9;
            case 9:
                return R.id.dead10;
            default:
                return R.id.dead1;
        }
    }
}
