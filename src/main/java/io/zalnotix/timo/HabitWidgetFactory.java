/*
 * Supplies rows for a collection-backed habit widget. The host calls onDataSetChanged to refresh
 * the cached list of daily entries from the briteStorage JSON, then getCount and getViewAt read
 * that list, and onDestroy clears it. Each row shows the title, a randomly picked progress
 * drawable and a fill-in intent carrying the entry id.
 */
package io.zalnotix.timo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * Filled only by loadHabitItems, so getCount returns 0 until the first onDataSetChanged.
     */
    private List<HabitItem> habitItems = new ArrayList<>();

    public HabitWidgetFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        loadHabitItems();
    }

    private void loadHabitItems() {
        // Cleared first so repeated refreshes replace entries rather than append them.
        this.habitItems.clear();
        SharedPreferences prefs = this.context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        String briteStorage = prefs.getString("briteStorage", "[]");
        Log.d("HabitWidgetFactory", "Loading habit items");
        try {
            JSONArray dataArray = new JSONArray(briteStorage);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObject = dataArray.getJSONObject(i);
                if (itemObject.getString("tm_type").equals("daily")) {
                    HabitItem habitItem = new HabitItem(itemObject.getString("tm_entrie_id"), itemObject.getString("tm_title"));
                    this.habitItems.add(habitItem);
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry; items read before it stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.habitItems.clear();
    }

    @Override
    public int getCount() {
        return this.habitItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < this.habitItems.size()) {
            HabitItem item = this.habitItems.get(position);
            RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.habit_widget_item);
            views.setTextViewText(R.id.habit_text, item.getTitle());
            // One drawable serves both images, so they match, but a new one is drawn on every
            // bind.
            int backgroundResource = getRandomBackgroundResource();
            views.setImageViewResource(R.id.habit_progres, backgroundResource);
            views.setImageViewResource(R.id.habit_icon, backgroundResource);
            Bundle extras = new Bundle();
            extras.putString("habit_id", item.getId());
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // Per the RemoteViews API, a fill-in intent only takes effect when merged into a
            // pending-intent template set on the collection view; here it contributes the habit_id
            // extra.
            views.setOnClickFillInIntent(R.id.habit_container, fillInIntent);
            return views;
        }
        return null;
    }

    private int getRandomBackgroundResource() {
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, one per colour.
        int index = random.nextInt(3);
        Log.d("HabitWidgetFactory", "Random color index: " + index);
        switch (index) {
            case 0:
                return R.drawable.custom_progress_bar_blue;
            case 1:
                return R.drawable.custom_progress_bar_red;
            case 2:
                return R.drawable.custom_progress_bar_green;
            default:
                return R.drawable.custom_progress_bar_blue;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, which stay stable only while the list order is unchanged
        // between refreshes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
