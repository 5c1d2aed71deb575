/*
 * Checks each of the six home-screen widgets against entries saved in the CapacitorStorage
 * preferences under briteStorage, as a JSON array in the same form the web app uses. Helpers build
 * entries with tm_ fields and save them. Other helpers create a widget through the
 * AppWidgetManager shadow and return its views, and tap a view to capture the deep link of the
 * activity it starts. The tests cover which entry types each widget shows and in what order,
 * storage that is not JSON, colour tints, the habit collection service, note previews, task rows,
 * the pomodoro and quote widgets, and the manifest entries that let launchers find the providers.
 */
package io.zalnotix.timo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Today's date in the default time zone as yyyy-MM-dd; entries given this date, alone or with
     * a time after a T, count as today.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The date value may be a plain day ("2026-12-11") or a day and time ("…T14:00:00"), and both
     * forms appear in the tests.
     */
    static JSONObject entry(String id, String type, String title, String date) throws Exception {
        return new JSONObject().put("tm_entrie_id", id).put("tm_type", type).put("tm_title", title)
                .put("tm_date_create", date);
    }

    /** Saves the entries as the web app does. */
    static void save(Context context, String briteStorage) {
        // commit writes synchronously, so the widget created right afterwards already reads the
        // new value.
        context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE).edit().putString("briteStorage", briteStorage).commit();
    }

    static void save(Context context, JSONObject... entries) {
        // The entries become one JSON array string, which replaces whatever was stored before.
        save(context, new JSONArray(Arrays.asList(entries)).toString());
    }

    static View openWidget(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget runs the provider's update for the new id, and getViewFor returns the views
        // it produced.
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, layout));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the deep link of the activity it starts. */
    String tap(View view) {
        assertTrue(view.performClick());
        // Takes the next activity started after the click and returns its data URI, which is the
        // deep link.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void calendarShowsTodaysEventsInStartOrder() throws Exception {
        // Two of today's events are saved out of start order, together with a future event, a
        // daily and an all-day event that has a date but no time.
        save(app, entry("e1", "event", "Lunch", TODAY + "T14:00:00"),
                entry("e2", "event", "Standup", TODAY + "T09:30:00"),
                entry("e3", "event", "Tomorrow", "2999-01-01T08:00:00"),
                entry("d1", "daily", "Run", TODAY + "T07:00:00"),
                entry("e4", "event", "All day", TODAY));

        ViewGroup grid = openWidget(CalendarWidget.class, R.layout.calendar_widget_layout).findViewById(R.id.events_grid);

        // Three rows: the 2999 event and the daily are left out.
        assertEquals(3, grid.getChildCount());
        // The all-day entry comes first with an empty time; 09:30 Standup then precedes 14:00
        // Lunch even though Lunch was saved first, and times show as HH:mm.
        String[][] rows = {{"", "All day"}, {"09:30", "Standup"}, {"14:00", "Lunch"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(grid.getChildAt(i), R.id.eventTime));
            assertEquals(rows[i][1], text(grid.getChildAt(i), R.id.eventTitle));
        }
    }

    @Test
    public void storageThatIsNotJsonShowsNoEntries() {
        // A value that is not JSON must leave the grid empty instead of failing the update.
        save(app, "not json");

        ViewGroup grid = openWidget(CalendarWidget.class, R.layout.calendar_widget_layout).findViewById(R.id.events_grid);

        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void habitsFillTheGridTintedByTheirColours() throws Exception {
        // Colours come in two notations, #rrggbb and rgb(r, g, b); the page entry is not a habit
        // and must be skipped.
        save(app, entry("h1", "daily", "Read", TODAY).put("tm_color", "#ff0000"),
                entry("p1", "page", "Note", TODAY),
                entry("h2", "daily", "Walk", TODAY).put("tm_color", "rgb(0, 128, 255)"));

        ViewGroup grid = openWidget(HabitWidget.class, R.layout.habit_widget_layout).findViewById(R.id.habits_grid);

        assertEquals(2, grid.getChildCount());
        String[] titles = {"Read", "Walk"};
        // #ff0000 equals Color.RED, and rgb(0, 128, 255) must parse to the same int as
        // Color.rgb(0, 128, 255).
        int[] colors = {Color.RED, Color.rgb(0, 128, 255)};
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(titles[i], text(cell, R.id.habit_text));
            // PorterDuffColorFilter equality compares colour and mode, so both the icon and the
            // progress image must be tinted in SRC_ATOP with the habit's colour.
            PorterDuffColorFilter tint = new PorterDuffColorFilter(colors[i], PorterDuff.Mode.SRC_ATOP);
            assertEquals(tint, ((ImageView) cell.findViewById(R.id.habit_icon)).getColorFilter());
            assertEquals(tint, ((ImageView) cell.findViewById(R.id.habit_progres)).getColorFilter());
            assertNotNull(((ImageView) cell.findViewById(R.id.habit_progres)).getDrawable());
        }
        assertEquals("briteapp://singleget/h2", tap(grid.getChildAt(1).findViewById(R.id.habit_container)));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("briteapp://singleget/h2"));
        // Resolving the link through the package manager shows that the manifest routes this
        // scheme to MainActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void habitServiceGivesTheDailiesToTheHost() throws Exception {
        // Two dailies around a task, so the service has to filter by type as well as keep order.
        save(app, entry("h1", "daily", "Read", TODAY), entry("t1", "task", "Pay", TODAY),
                entry("h2", "daily", "Walk", TODAY));
        Intent bind = new Intent(app, HabitWidgetService.class);
        // The host may bind the service only if it is declared with BIND_REMOTEVIEWS, so the
        // manifest entry is checked too.
        ServiceInfo declared = app.getPackageManager().getServiceInfo(bind.getComponent(), 0);
        assertEquals(android.Manifest.permission.BIND_REMOTEVIEWS, declared.permission);
        HabitWidgetService service = Robolectric.buildService(HabitWidgetService.class, bind).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(bind);
        factory.onCreate();
        // Called in the same order the host uses: onCreate, then onDataSetChanged to load the
        // entries.
        factory.onDataSetChanged();

        // Two items: only the dailies are counted.
        assertEquals(2, factory.getCount());
        RemoteViews item = factory.getViewAt(1);
        // Marks the item as a collection child, as the host does for list items, so its click is
        // attached as a fill-in response on the view.
        item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View view = item.apply(app, new FrameLayout(app));
        assertEquals("Walk", text(view, R.id.habit_text));
        View container = view.findViewById(R.id.habit_container);
        // The fill-in response is stored as a tag under the framework's fillInIntent id.
        RemoteViews.RemoteResponse click = (RemoteViews.RemoteResponse) container.getTag(com.android.internal.R.id.fillInIntent);
        // The first element of the launch options is the fill-in intent that the host merges into
        // the collection's click template.
        Intent fillIn = click.getLaunchOptions(container).first;
        assertEquals("h2", fillIn.getStringExtra("habit_id"));
        // An index past the last item yields null.
        assertNull(factory.getViewAt(2));
    }

    @Test
    public void notesShowPagesAsPlainTextPreviews() throws Exception {
        // A plain body padded with spaces, and an HTML body of 30 repeats of "word " (150
        // characters of text inside the tags).
        save(app, entry("n1", "page", "Plain", "2026-12-01").put("tm_body", "  Buy milk  "),
                entry("t1", "task", "Pay", TODAY),
                entry("n2", "page", "Rich", "2026-12-02").put("tm_body", "<p>" + "word ".repeat(30) + "</p>"));

        View widget = openWidget(NotesWidget.class, R.layout.notes_widget_layout);

        assertEquals("Plain", text(widget, R.id.note_title_1));
        // Surrounding spaces are trimmed from the plain body.
        assertEquals("Buy milk", text(widget, R.id.note_desc_1));
        assertEquals("2026-12-01", text(widget, R.id.note_date_1));
        assertEquals("Rich", text(widget, R.id.note_title_2));
        // Tags are removed and the preview is cut to 100 characters, which is 20 repeats of "word
        // " including the final space, so no trim happens after the cut.
        assertEquals("word ".repeat(20), text(widget, R.id.note_desc_2));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.note_card_2).getVisibility());
        // Only two pages exist, so cards 3 to 6 are hidden; the task entry is not a note.
        for (int card : new int[] {R.id.note_card_3, R.id.note_card_4, R.id.note_card_5, R.id.note_card_6}) {
            assertEquals(View.GONE, widget.findViewById(card).getVisibility());
        }
        assertEquals("briteapp://singleget/n2", tap(widget.findViewById(R.id.note_card_2)));
    }

    @Test
    public void personalTasksShowTitlesDatesAndLinks() throws Exception {
        // Two tasks with a daily between them, so task rows must skip other types and stay in
        // order.
        save(app, entry("t1", "task", "Pay rent", "2026-12-11"), entry("h1", "daily", "Run", TODAY),
                entry("t2", "task", "Call mum", "2026-12-12"));

        View widget = openWidget(PersonalTaskWidget.class, R.layout.private_task_widget_layout);

        assertEquals("Pay rent", text(widget, R.id.task1));
        assertEquals("2026-12-11", text(widget, R.id.dead1));
        assertEquals("Call mum", text(widget, R.id.task2));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.circle2).getVisibility());
        // The completion circle of a filled row is visible and has an image.
        assertNotNull(((ImageView) widget.findViewById(R.id.circle2)).getDrawable());
        // Unused rows hide their title, circle and date, up to task10, which suggests rows run at
        // least that far.
        for (int id : new int[] {R.id.task3, R.id.circle3, R.id.dead3, R.id.task10}) {
            assertEquals(View.GONE, widget.findViewById(id).getVisibility());
        }
        assertEquals("briteapp://singleget/t2", tap(widget.findViewById(R.id.task2)));
        // The add button opens a widget-action link rather than a single entry.
        assertEquals("briteapp://widgetaction/addtask", tap(widget.findViewById(R.id.add_button)));
    }

    @Test
    public void pomodoroStartOpensTheTimer() {
        // No entries are saved, since the start button does not depend on storage.
        View widget = openWidget(PomodoroWidget.class, R.layout.pomodoro_widget_layout);

        assertEquals("Start", text(widget, R.id.start_button));
        assertEquals("briteapp://singleget/pomodoro", tap(widget.findViewById(R.id.start_button)));
    }

    @Test
    public void quotesShowAQuoteAndScheduleTheNextOneADayAhead() throws Exception {
        View widget = openWidget(QuotesWidget.class, R.layout.quotes_widget_layout);

        assertFalse(text(widget, R.id.widget_center_text).isEmpty());
        assertFalse(text(widget, R.id.widget_bottom_text).isEmpty());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The next quote alarm must fall between one minute short of 24 hours and exactly 24 hours
        // from now; the minute allows for time spent since scheduling, e.g. 86,399,000 ms passes.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 24 * 3600_000L - 60_000 && ahead <= 24 * 3600_000L);
        // The alarm's pending intent broadcasts APPWIDGET_UPDATE to QuotesWidget, so the
        // provider's own update runs when it fires.
        Intent update = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(QuotesWidget.class.getName(), update.getComponent().getClassName());

        // when the alarm fires, the widget is updated and the next change is scheduled
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        // Sending the pending intent delivers the update broadcast, and idling the main looper
        // runs the receiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alarm remains, so the update scheduled the next quote.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void launcherFindsTheSixWidgets() {
        // An update broadcast limited to this package finds every widget provider the app
        // declares.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        // GET_META_DATA is needed, otherwise metaData would not be loaded and the provider info
        // could not be read.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);

        Map<String, Integer> infos = new HashMap<>();
        for (ResolveInfo receiver : receivers) {
            // Maps each receiver class name to the resource id of its appwidget provider info.
            infos.put(receiver.activityInfo.name, receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put(CalendarWidget.class.getName(), R.xml.calendar_widget_info);
        expected.put(HabitWidget.class.getName(), R.xml.habit_widget_info);
        expected.put(NotesWidget.class.getName(), R.xml.note_widget_info);
        expected.put(PersonalTaskWidget.class.getName(), R.xml.private_task_widget_info);
        expected.put(PomodoroWidget.class.getName(), R.xml.pomodoro_widget_info);
        expected.put(QuotesWidget.class.getName(), R.xml.quotes_widget_info);
        // Map equality requires exactly these six providers, none extra, each linked to its own
        // info XML.
        assertEquals(expected, infos);
    }
}
