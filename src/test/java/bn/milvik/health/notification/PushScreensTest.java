/*
 * Runs once per push type. Each run signs in, sets a PIN and the health-program flag, puts the app
 * in the background and delivers a single push. It then taps the only notification posted and
 * checks which fragment HomeActivity shows, along with the extras that fragment received. The
 * static helpers push, leaveApp and tap are shared with PushJobsTest, so they must not rely on
 * this class's instance state.
 */
package bn.milvik.health.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.aabdreminder.AaBDReminderFragment;
import lib.milvik.askadoctor.chat.AskADoctorChatFragment;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.common.WebviewActivity;
import testsupport.SignedInHome;
import lib.milvik.healthprogram.HealthProgramActivity;
import lib.milvik.healthprogram.HealthProgramFragment;
import lib.milvik.subhome.SubhomeFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;

/**
 * Each push type, delivered while the app is in the background, posts a notification
 * whose tap starts the app (through the splash and its extras) on the screen the type names.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PushScreensTest {
    /**
     * A separate backend server for each parameterized run.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * A one-element array shared by both rich health types. Its title and description hold
     * CUSTOMER_NAME and HEALTH_TOPIC placeholders; the V2 case expects HEALTH_TOPIC to become
     * page_topic_name, giving "Read about Sleep". The landing URL points at loopback.
     */
    private static final String HEALTH = "[{\"id\":0,\"lang_id\":\"2\",\"notification_title\":\"Hi CUSTOMER_NAME\","
            + "\"notification_desc\":\"Read about HEALTH_TOPIC\",\"page_title\":\"Sleep well\",\"notification_image\":\"\","
            + "\"landing_page_url\":\"http://127.0.0.1/pages/sleep.html\",\"page_topic_name\":\"Sleep\","
            + "\"page_message_brief\":\"Seven hours\",\"page_long_text\":\"Sleep seven hours a night.\",\"program_id\":\"4\","
            + "\"topic_id\":\"9\",\"content_id\":\"12\"}]";

    /**
     * The name pattern "{0}" labels each run with its push type. Each row pairs a type with raw
     * JSON for notificationData, which push splices in unquoted: GENERAL's data is therefore a
     * quoted JSON string, and RESET_PIN's is JSON null.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pushes() {
        // The AABD row holds two language entries. The test expects the title from the lang_id "2"
        // entry ("Ask a doctor"), not from the first entry.
        return Arrays.asList(new Object[][]{
                {"CHAT", "{\"eventTypeId\":7001,\"eventChatMessage\":{\"eventChatId\":8001,\"senderId\":55,"
                        + "\"senderName\":\"Dr Karim\",\"messageText\":\"Please drink water\",\"createdDate\":1700000000000}}"},
                {"GENERAL", "\"Clinics are closed on Friday\""},
                {"RESET_PIN", "null"},
                {"RICH_HEALTH_NOTIFICATION", HEALTH},
                {"RICH_HEALTH_NOTIFICATION_V2", HEALTH},
                {"CONSULTATION_COMPLETE", "{\"eventTypeId\":7001}"},
                {"AAD_EVENT_ANSWERED", "{\"status\":3,\"aadEventItems\":[{\"eventId\":3301,\"answer\":\"Rest and drink water\"}]}"},
                {"AABD_REMINDER_NOTIFICATION", "[{\"lang_id\":\"3\",\"notification_title\":\"Prosno korun\"},"
                        + "{\"lang_id\":\"2\",\"notification_title\":\"Ask a doctor\",\"notification_desc\":\"Doctors answer in a day\","
                        + "\"notification_image\":\"\"}]"},
        });
    }

    private final String type;
    private final String data;
    private final Application app = RuntimeEnvironment.getApplication();

    public PushScreensTest(String type, String data) {
        this.type = type;
        this.data = data;
    }

    /** A data message as Firebase delivers it: the whole payload is JSON under "message". */
    static RemoteMessage push(String type, String data) {
        Bundle bundle = new Bundle();
        // data is inserted without escaping, so it must already be valid JSON. For example, type
        // GENERAL with data "\"x\"" yields {"notificationType":"GENERAL","notificationData":"x"}.
        bundle.putString("message", "{\"notificationType\":\"" + type + "\",\"notificationData\":" + data + "}");
        return new RemoteMessage(bundle);
    }

    /** The user has left the app: its process is no longer in the foreground. */
    static void leaveApp(Application app) {
        // One process entry, using the app's package and the test's pid at IMPORTANCE_CACHED,
        // replaces every process the shadow listed before.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /** Taps the one notification posted: Android starts its intent; the app goes on from there. */
    static Activity tap(Application app, Notification notification) throws Exception {
        // getSavedIntent returns the intent the notification's PendingIntent wraps, which is what
        // Android would start on a tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Clears earlier recorded starts, so the peek below sees only the activity started by this
        // tap.
        shadowOf(app).clearNextStartedActivities();
        // The target class comes from the intent's explicit component; asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(target, intent).setup().get();
        // A notification that opens HomeActivity directly ends here. Otherwise the first activity
        // (the splash) is left to run until it starts another, and AppDriver.startNext builds that
        // one.
        if (first instanceof HomeActivity) return first;
        SignedInHome.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return AppDriver.startNext();
    }

    /**
     * Returns the first shown fragment of the type that has a view, or null. Requiring a view
     * skips a fragment that has been added but not yet created.
     */
    static <T extends Fragment> T shown(Activity home, Class<T> type) {
        for (Fragment f : AppDriver.shownFragments(home)) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void tappingTheNotificationOpensTheScreenOfItsType() throws Exception {
        SignedInHome.signIn(backend.server);
        PrefManager prefs = new PrefManager(app);
        // The PIN and password flag give RESET_PIN something to clear, and put the
        // CONSULTATION_COMPLETE destination behind the PIN screen.
        prefs.setStringPref("cust_auth_pin", "1234");
        prefs.setBooleanPref("password_enabled", true);
        // Turns the health-program flag on, which the two rich health cases rely on to reach
        // HealthProgramFragment.
        prefs.setBooleanPref("rc_health_program_value", true);
        leaveApp(app);

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push(type, data));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Every type posts exactly one notification, so index 0 below is the one to tap.
        assertEquals(1, posted.size());
        // An answered question raises the badge count from 0 to 1 as the push arrives, before any
        // tap.
        if (type.equals("AAD_EVENT_ANSWERED")) assertEquals(1, prefs.getIntPref("aad_badge_count"));
        Activity home = tap(app, posted.get(0));
        assertTrue(home instanceof HomeActivity);

        switch (type) {
            case "CHAT":
                assertTrue(SignedInHome.until(() -> shown(home, ChatWindowFragment.class) != null));
                // The ids reach the chat fragment as strings: 7001 from eventTypeId and 8001 from
                // eventChatId.
                assertEquals("7001", shown(home, ChatWindowFragment.class).getArguments().getString("consReqId"));
                assertEquals("8001", shown(home, ChatWindowFragment.class).getArguments().getString("consEventId"));
                break;
            case "GENERAL":
                assertEquals("Clinics are closed on Friday", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
                assertTrue(SignedInHome.until(() -> AppDriver.shownFragments(home).stream().anyMatch(SubhomeFragment.class::isInstance)));
                break;
            case "RESET_PIN":
                assertFalse(prefs.getBooleanPref("password_enabled"));
                assertNull(prefs.getStringPref("cust_auth_pin"));
                assertTrue(SignedInHome.until(() -> AppDriver.shownFragments(home).stream().anyMatch(SubhomeFragment.class::isInstance)));
                break;
            case "RICH_HEALTH_NOTIFICATION": {
                assertTrue(SignedInHome.until(() -> shown(home, HealthProgramFragment.class) != null));
                // getNextStartedActivity removes the intent it returns. The health fragment is
                // expected to have started a web page with the URL and title taken from the push.
                Intent page = shadowOf(app).getNextStartedActivity();
                assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals("http://127.0.0.1/pages/sleep.html", page.getStringExtra("webview_url"));
                assertEquals("Sleep well", page.getStringExtra("webview_title"));
                break;
            }
            case "RICH_HEALTH_NOTIFICATION_V2": {
                assertEquals("Read about Sleep", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
                assertTrue(SignedInHome.until(() -> shown(home, HealthProgramFragment.class) != null));
                Intent page = shadowOf(app).getNextStartedActivity();
                // Unlike the first version, V2 opens HealthProgramActivity with the topic name and
                // long text instead of a web view.
                assertEquals(HealthProgramActivity.class.getName(), page.getComponent().getClassName());
                assertEquals("Sleep", page.getStringExtra("not_hp_topic_name"));
                assertEquals("Sleep seven hours a night.", page.getStringExtra("not_hp_long_text"));
                break;
            }
            case "CONSULTATION_COMPLETE":
                // Notes are behind the app's PIN.
                assertTrue(SignedInHome.until(() -> shown(home, CustomAuthFragment.class) != null));
                break;
            case "AAD_EVENT_ANSWERED":
                assertTrue(SignedInHome.until(() -> shown(home, AskADoctorChatFragment.class) != null));
                // The event id, 3301, comes from the first entry of aadEventItems.
                assertEquals(3301L, shown(home, AskADoctorChatFragment.class).getArguments().getLong("event_id"));
                break;
            case "AABD_REMINDER_NOTIFICATION":
                assertEquals("Ask a doctor", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
                assertTrue(SignedInHome.until(() -> shown(home, AaBDReminderFragment.class) != null));
                assertNotNull(shown(home, AaBDReminderFragment.class).getArguments().getParcelable("notification_data"));
                break;
            default:
                // A type added to the parameters without a case here fails, naming the type.
                throw new AssertionError(type);
        }
    }
}
