/*
 * Renders today's events into each widget instance. It reads the JSON array stored under
 * briteStorage in the CapacitorStorage preferences and keeps the event entries whose
 * tm_date_create starts with the current local date. It sorts them by start time and appends one
 * row per event to events_grid, showing an HH:mm time and the title. Parse failures are logged and
 * leave fewer rows or an empty time instead of a crash.
 */
package io.zalnotix.timo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarWidget extends AppWidgetProvider {
    private static final String TAG = "EventsWidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // An absent key yields "[]", which parses to an empty list and leaves the grid with no
        // rows.
        String todayEventsData = context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE).getString("briteStorage", "[]");
        List<Event> todayEvents = getTodayEvents(todayEventsData);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calendar_widget_layout);
        views.removeAllViews(R.id.events_grid);
        for (Event event : todayEvents) {
            RemoteViews eventView = new RemoteViews(context.getPackageName(), R.layout.event_widget_item);
            eventView.setTextViewText(R.id.eventTime, formatTime(event.getStartTime()));
            eventView.setTextViewText(R.id.eventTitle, event.getTitle());
            views.addView(R.id.events_grid, eventView);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private List<Event> getTodayEvents(String jsonData) {
        List<Event> events = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            // Formatted in the device's default time zone, so matching is a plain prefix test: a
            // timestamp matches when its first ten characters equal today's yyyy-MM-dd.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("event") && itemObject.getString("tm_date_create").startsWith(today)) {
                    Event event = new Event(itemObject.getString("tm_entrie_id"), itemObject.getString("tm_title"), itemObject.getString("tm_date_create"), itemObject.getString("tm_type"));
                    events.add(event);
                }
            }
        } catch (JSONException e) {
            // A missing key or a non-object entry ends the loop here; events collected before it
            // are still sorted and returned.
            e.printStackTrace();
        }
        // Compares the start-time strings lexicographically, which matches chronological order for
        // zero-padded yyyy-MM-ddTHH:mm:ss values.
        Collections.sort(events, (event1, event2) -> {
            return event1.getStartTime().compareTo(event2.getStartTime());
        });
        return events;
    }

    private String formatTime(String timeString) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
            // parse reads only a leading match, so any text after the seconds is ignored; a time
            // part of 09:05:00 becomes 09:05.
            Date date = inputFormat.parse(timeString);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
