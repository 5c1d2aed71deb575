/*
 * Binds the start button on each pomodoro widget instance to a deep link that opens the app's
 * timer. It sets no other content.
 */
package io.zalnotix.timo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

public class PomodoroWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Intent to open the app's pomodoro timer
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("briteapp://singleget/pomodoro"));

            // Every instance uses request code 0 with an identical intent, so they all share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pomodoro_widget_layout);
            views.setOnClickPendingIntent(R.id.start_button, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
