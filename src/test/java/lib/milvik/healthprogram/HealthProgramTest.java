/*
 * Drives a pushed health-program message through the signed-in app. The first test builds the data
 * a server would push and hands it to the messaging service, then follows the backend's audit
 * record, the inbox list and the message page. Its audit status is expected to be 1 after the
 * push, 2 once the page shows the feedback block, and the feedback answer arrives as
 * feedbackStatus. The second test swipes the inbox row away, waits for both stored language rows
 * to be deleted, then taps Undo while disk jobs are slowed and expects the rows back. After each
 * test the disk executor delegate is dropped and the kept find-nearest screen is forgotten.
 */
package lib.milvik.healthprogram;

import static testsupport.SignedInHome.choose;
import static lib.milvik.findnearest.PlacesApp.rowTexts;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.tapRow;
import static lib.milvik.findnearest.PlacesApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.notification.MyFirebaseMessagingService;
import lib.milvik.R;
import lib.milvik.db.AppDatabase;
import lib.milvik.findnearest.PlacesApp;
import testsupport.AppDriver;

/** A health-program message, from its push to the customer's feedback. */
@RunWith(RobolectricTestRunner.class)
public class HealthProgramTest {
    /**
     * The backend whose "places" data holds the audits these tests read.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    @After
    public void endProcess() throws Exception {
        // Without this reset the 300 ms disk delay installed by the undo test would keep slowing
        // every later test's database work in the same JVM.
        ArchTaskExecutor.getInstance().setDelegate(null);
        PlacesApp.newProcess();
    }

    /**
     * Written into both language versions and used as the key that stored() counts rows by, so the
     * push and the query must share this one value.
     */
    private static final long SENT = 1765958400000L;

    /** The push the server sends: the message in English (language 2) and Bangla (language 3). */
    private static RemoteMessage push() {
        JsonArray versions = new JsonArray();
        // Both items differ only in lang_id and page_title, so one push is expected to leave
        // exactly 2 rows in the notification table.
        for (String lang : new String[]{"2", "3"}) {
            JsonObject item = new JsonObject();
            item.addProperty("lang_id", lang);
            item.addProperty("page_title", lang.equals("2") ? "Drink clean water" : "নিরাপদ পানি পান করুন");
            item.addProperty("page_topic_name", "Healthy living");
            item.addProperty("page_message_brief", "Boil water for ten minutes before drinking.");
            item.addProperty("page_long_text", "Boiling water for ten minutes kills the germs that cause diarrhoea.");
            item.addProperty("page_image_url", "");
            item.addProperty("timestamp", SENT);
            item.addProperty("sentDate", "2025-12-17 08:00:00");
            item.addProperty("content_id", "c-17");
            item.addProperty("program_id", "p-3");
            item.addProperty("topic_id", "t-5");
            item.addProperty("eventType", "HP");
            versions.add(item);
        }
        JsonObject message = new JsonObject();
        // The versions array sits under "notificationData" beside the type string, and the whole
        // object is then serialized into the single "message" entry of the push data.
        message.addProperty("notificationType", "RICH_HEALTH_NOTIFICATION_V2");
        message.add("notificationData", versions);
        return new RemoteMessage.Builder("health@fcm.googleapis.com").setData(Map.of("message", message.toString())).build();
    }

    private JsonObject audit() {
        // Yields the audit only when exactly one exists; with none or with duplicates it returns
        // null, so a second audit for the same push fails the first wait instead of passing on the
        // wrong record.
        JsonArray audits = backend.server.data("places").getAsJsonArray("hp_audits");
        return audits.size() == 1 ? audits.get(0).getAsJsonObject() : null;
    }

    private static List<String> inbox(HomeActivity home) {
        // An empty list while the inbox is not shown lets until() keep polling across the
        // navigation instead of failing on a null fragment.
        HealthProgramFragment inbox = shown(home, HealthProgramFragment.class);
        return inbox == null ? List.of() : rowTexts(inbox.getView().findViewById(R.id.rv_health_program), R.id.health_title);
    }

    @Test
    public void aPushedMessageReachesTheInboxOpensAndTakesFeedback() {
        // The health program is switched on in the country's remote config (the stand-in's file).
        HomeActivity home = PlacesApp.signIn(backend.server);
        // The service is created and onMessageReceived is called on it directly, with no real
        // delivery from the messaging platform.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push());
        // audit() is evaluated twice; the first call guards the second against null.
        assertTrue(until(() -> audit() != null && audit().get("status").getAsInt() == 1));
        assertEquals("Drink clean water", audit().get("pageTitle").getAsString());

        choose(home, R.id.nav_health_program);
        assertTrue(until(() -> inbox(home).equals(List.of("Drink clean water"))));
        RecyclerView list = shown(home, HealthProgramFragment.class).getView().findViewById(R.id.rv_health_program);
        tapRow(list, 0);
        // Waits up to 15 s for the activity started by the row tap.
        HealthProgramActivity page = AppDriver.waitForNext(15000);
        assertEquals("Drink clean water", ((TextView) page.findViewById(R.id.tv_rh_topic_name)).getText().toString());
        // The feedback block is awaited before the status, and by then the audit is expected to
        // read 2.
        assertTrue(until(() -> page.findViewById(R.id.hp_feedback_lay).getVisibility() == View.VISIBLE));
        assertTrue(until(() -> audit().get("status").getAsInt() == 2));

        // Answering yes should record feedbackStatus 1 and then hide the block.
        page.findViewById(R.id.hp_feedback_yes).performClick();
        assertTrue(until(() -> audit().get("feedbackStatus").getAsInt() == 1));
        assertTrue(until(() -> page.findViewById(R.id.hp_feedback_lay).getVisibility() == View.GONE));
    }

    @Test
    public void undoAfterASwipeRestoresTheMessage() {
        HomeActivity home = PlacesApp.signIn(backend.server);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push());
        // Both language rows (2) must be stored before the inbox is opened, so the swipe acts on a
        // message that is really in the database.
        assertTrue(until(() -> stored() == 2));
        choose(home, R.id.nav_health_program);
        assertTrue(until(() -> inbox(home).equals(List.of("Drink clean water"))));
        // A slow disk: the app's database reads start 300 ms late.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable read) {
                // Every job handed to the disk executor sleeps 300 ms on the disk thread first, so
                // Undo is tapped while the list's database work still lags behind.
                super.executeOnDiskIO(() -> {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and still runs the job, so an interrupted
                        // sleep only shortens the delay.
                        Thread.currentThread().interrupt();
                    }
                    read.run();
                });
            }
        });
        swipeLeft(shown(home, HealthProgramFragment.class).getView().findViewById(R.id.rv_health_program));
        // One wait covers both facts: the rows are deleted and an "Undo" view is somewhere in the
        // window.
        assertTrue(until(() -> stored() == 0 && AppDriver.viewWithText(home.getWindow().getDecorView(), "Undo") != null));
        AppDriver.viewWithText(home.getWindow().getDecorView(), "Undo").performClick();
        assertTrue(until(() -> stored() == 2 && inbox(home).equals(List.of("Drink clean water"))));
    }

    /** The rows of the pushed message (its English and Bangla versions) in the app's database. */
    private static int stored() {
        // Reads through the database's open helper with SENT bound as a parameter; a COUNT query
        // always returns one row, so the 0 fallback is never expected to be reached.
        try (android.database.Cursor c = AppDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM health_notification_list WHERE timestamp = ?", new Object[]{SENT})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Drags the first row leftwards across the list, as a finger would. */
    private static void swipeLeft(RecyclerView list) {
        View row = list.getChildAt(0);
        // Starts 5 px inside the row's right edge at its vertical middle; for a row 1080 wide, 200
        // high and at top 0, that is x = 1075, y = 100.
        float x = row.getRight() - 5, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each a tenth of the width further left; with width 1080 the
        // tenth move reaches 1075 − 1080 = −5, and the up event at t + 220 lands there too.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
    }
}
