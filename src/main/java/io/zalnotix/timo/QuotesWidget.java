/*
 * Shows a quote with its attribution over a background image, both picked at random, and
 * reschedules its own refresh once a day. onUpdate redraws every instance and then sets a single
 * alarm. That alarm later delivers an update broadcast back to this provider, which calls onUpdate
 * again and so keeps a daily cycle going.
 */
package io.zalnotix.timo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Random;

public class QuotesWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }

        // Runs once per onUpdate, after all instances are drawn; because each alarm triggers
        // onUpdate, this call keeps the daily cycle going.
        scheduleNextUpdate(context);
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quotes_widget_layout);

        // Each instance draws its own picks, so two widgets updated in the same pass can show
        // different quotes.
        RandomContent randomContent = getRandomContent();

        views.setImageViewResource(R.id.widget_background, randomContent.backgroundResId);
        views.setTextViewText(R.id.widget_center_text, randomContent.centerText);
        views.setTextViewText(R.id.widget_bottom_text, randomContent.bottomText);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Background and quote are chosen independently: 7 images and 10 quotes give 70 equally likely
     * combinations.
     */
    private RandomContent getRandomContent() {
        Random random = new Random();

        int[] backgrounds = {
            R.drawable.quotes_beach,
            R.drawable.quotes_mountain,
            R.drawable.quotes_sand,
            R.drawable.quotes_mountain_sun_over,
            R.drawable.quotes_mountain_trees,
            R.drawable.quotes_mountain_sun_rise,
            R.drawable.quotes_water_tree
        };

        TextPair[] texts = {
            new TextPair(
                "Twenty years from now you will be more disappointed by the things that you didn't do than by the ones you did do. So throw off the bowlines. Catch the trade winds in your sails. Explore. Dream. Discover.",
                "Mark Twain"
            ),
            new TextPair(
                "Great minds discuss ideas. Average minds discuss events. Small minds discuss people.",
                "Eleanor Roosevelt"
            ),
            new TextPair(
                "May you live all the days of your life",
                "Jonathan Swift"
            ),
            new TextPair(
                "An optimist is a man who is chased up a tree by a lion but enjoys the scenery anyway.",
                "Walter Winchell"
            ),
            new TextPair(
                "Don't let yesterday take up too much of today",
                "Will Rogers"
            ),
            new TextPair(
                "Whether you think you can or think you can't, you're right.",
                "Henry Ford"
            ),
            new TextPair(
                "Creativity is intelligence having fun.",
                "Albert Einstein"
            ),
            new TextPair(
                "You are never too old to set another goal or to dream a new dream",
                "Clive Staples Lewis"
            ),
            new TextPair(
                "Life is like riding a bicycle. To keep your balance, you must keep moving",
                "Albert Einstein"
            ),
            new TextPair(
                "Today's accomplishments were yesterday's impossibilities",
                "Robert H. Schuller"
            )
        };

        // nextInt(n) returns a value from 0 to n-1, so the indexes always fall within their
        // arrays.
        int bgIndex = random.nextInt(backgrounds.length);
        int textIndex = random.nextInt(texts.length);

        return new RandomContent(backgrounds[bgIndex], texts[textIndex].centerText, texts[textIndex].bottomText);
    }

    private void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The explicit component sends the broadcast only to this provider, where the standard
        // update action routes it to onUpdate.
        Intent intent = new Intent(context, QuotesWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, QuotesWidget.class)));

        // Request code 0 and the same intent each time give an equal PendingIntent, so the new
        // alarm replaces any pending one and only one refresh is queued.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            pendingIntent
        );
    }

    /**
     * Result of one random pick, passed from getRandomContent to updateWidget.
     */
    private static class RandomContent {
        final int backgroundResId;
        final String centerText;
        final String bottomText;

        RandomContent(int backgroundResId, String centerText, String bottomText) {
            this.backgroundResId = backgroundResId;
            this.centerText = centerText;
            this.bottomText = bottomText;
        }
    }

    /**
     * One quote: centerText is the quote and bottomText the attribution shown under it.
     */
    private static class TextPair {
        final String centerText;
        final String bottomText;

        TextPair(String centerText, String bottomText) {
            this.centerText = centerText;
            this.bottomText = bottomText;
        }
    }
}
