/*
 * Hands the widget host a new HabitWidgetFactory, built on the application context, each time a
 * collection view asks for one.
 */
package io.zalnotix.timo;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class HabitWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HabitWidgetFactory(getApplicationContext(), intent);
    }
}
