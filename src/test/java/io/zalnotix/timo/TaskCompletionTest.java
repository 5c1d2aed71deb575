/*
 * Drives the personal task widget end to end. Tapping a task's circle posts the completion to a
 * local HTTP backend; the widget then strikes the task through and, shortly after, hides its row.
 * Each test starts the backend on a free port, saves two tasks where the web app keeps them, and
 * creates the widget. The backend address reaches the widget through the timo.backend.url system
 * property. A shadow AppWidgetManager applies partial updates onto the live views, so assertions
 * read the widget's current state. The request runs off the main thread, so await polls until its
 * effects appear.
 */
package io.zalnotix.timo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import example.tasks.BackPhpServer;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskCompletionTest.WidgetHost.class)
public class TaskCompletionTest {
    /** The host's part that Robolectric lacks: a partial update is applied over each widget's views. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            for (int id : appWidgetIds) {
                // reapply runs the update's actions on the existing view instead of inflating a
                // new one, so everything the partial update leaves alone keeps its state.
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
            }
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    BackPhpServer backend;
    int widgetId;

    @Before
    public void openWidget() throws Exception {
        // Port 0 lets the system choose a free port, which getPort later reads back.
        backend = new BackPhpServer(0);
        // Saved before the widget is created, so its first update fills rows 1 and 2 with these
        // tasks.
        WidgetsTest.save(app, WidgetsTest.entry("t1", "task", "Pay rent", "2026-12-11"),
                WidgetsTest.entry("t2", "task", "Call mum", "2026-12-12"));
        // a full update replaces the widget's views, as the host does when it rebuilds them
        shadowOf(manager()).setAlwaysRecreateViewsDuringUpdate(true);
        // createWidget runs the provider's update and returns the widget id that widget() looks
        // up.
        widgetId = shadowOf(manager()).createWidget(PersonalTaskWidget.class, R.layout.private_task_widget_layout);
    }

    @After
    public void stopBackend() {
        // Cleared so that no later test sends requests to this backend after it is stopped.
        System.clearProperty("timo.backend.url");
        backend.stop();
    }

    AppWidgetManager manager() {
        return AppWidgetManager.getInstance(app);
    }

    View widget() {
        return shadowOf(manager()).getViewFor(widgetId);
    }

    /**
     * Strike-through and underline are bits in the text view's paint flags, so tests mask these
     * flags to inspect them.
     */
    int paintFlags(int id) {
        return ((TextView) widget().findViewById(id)).getPaintFlags();
    }

    void tapCircle2(int port) {
        // Set before the click, so the request goes to the given port.
        System.setProperty("timo.backend.url", "http://127.0.0.1:" + port + "/api/back.php");
        assertTrue(widget().findViewById(R.id.circle2).performClick());
        // Runs the click handling queued on the main looper; the HTTP call itself completes on
        // another thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds, then checks once more, so a condition still false
        // at the deadline fails the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void completedTaskIsStruckThroughThenHidden() throws Exception {
        tapCircle2(backend.getPort());

        // The strike-through bit appears only after the backend has answered.
        await(() -> (paintFlags(R.id.task2) & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(Collections.singletonList("t2"), backend.getCompleted());
        // Only the strike-through bit may be set; the completed text must not also be underlined.
        assertEquals(0, paintFlags(R.id.task2) & Paint.UNDERLINE_TEXT_FLAG);
        // the request thread posts the removal to the main looper just after the strike-through
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Advancing the looper clock by 2 seconds runs the delayed removal without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Every view of row 2 (title, circle and date) must be hidden, not just its title.
        for (int id : new int[] {R.id.task2, R.id.circle2, R.id.dead2}) {
            assertEquals(View.GONE, widget().findViewById(id).getVisibility());
        }
        // Row 1 must keep its place and its text, so hiding touched only the completed row.
        assertEquals(View.VISIBLE, widget().findViewById(R.id.task1).getVisibility());
        assertEquals("Pay rent", WidgetsTest.text(widget(), R.id.task1));
    }

    @Test
    public void taskStaysWhenTheBackendCannotBeReached() throws Exception {
        // The port is read before stopping, so the tap targets a closed port and the request
        // fails.
        int closedPort = backend.getPort();
        backend.stop();
        tapCircle2(closedPort);

        // The failure is observed through the widget's log message, because no view change follows
        // it.
        await(() -> ShadowLog.getLogsForTag("TaskWidgetProvider").stream().anyMatch(log -> log.msg.equals("HTTP request failed")));
        // Moving the clock past any delayed removal shows that nothing is struck through or hidden
        // after a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, paintFlags(R.id.task2) & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.task2).getVisibility());
    }
}
