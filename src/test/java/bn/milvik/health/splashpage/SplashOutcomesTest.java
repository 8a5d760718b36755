/*
 * Runs SplashActivity against the test backend and checks each place it can lead. It can open
 * login and store the country details from app init, or open home with the launch notification
 * passed on. It can also open the update screen, or show a toast and finish when the server cannot
 * be reached. runSplash advances the main looper in 100 ms steps until the splash starts an
 * activity or finishes, then returns the started intent.
 */
package bn.milvik.health.splashpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.loginscreen.LoginActivity;
import lib.milvik.R;
import lib.milvik.common.AppUpdateActivity;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;

/** Each outcome of the splash, from SplashActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashOutcomesTest {
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash, lets the app-init call and the splash's minimum time pass, returns the started intent. */
    private Intent runSplash(Intent launch) {
        // setup takes the activity through create, start and resume, which sends off the app-init
        // call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppDriver.waitUntil(() -> {
            // Advancing the paused main looper by 100 ms lets the splash's delayed posts run
            // alongside the network reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(app).peekNextStartedActivity() != null || splash.isFinishing();
        }, 10000);
        // Removes and returns the recorded start; it is null when the splash finished without
        // starting anything.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notLoggedInOpensLoginAndStoresCountryDetails() {
        Intent next = runSplash(new Intent(app, SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        PrefManager prefs = new PrefManager(app);
        // The base URL is the backend's address with "pages/" appended, stored from the app-init
        // reply.
        assertEquals(backend.server.baseUrl() + "pages/", prefs.getStringPref("base_url_pref"));
        assertEquals(2, prefs.getLanguages("lang_pref").size());
        assertEquals(10, prefs.getIntPref("msisdn_length_pref"));
        assertEquals(21, prefs.getIntPref("bm_call_end_hour"));
    }

    @Test
    public void loggedInOpensHomeCarryingTheNotification() {
        new PrefManager(app).setBooleanPref("login_done", true);
        // The launch uses the lowercase type "chat"; HomeActivity is expected to receive it
        // uppercased, with both ids passed through as longs.
        Intent launch = new Intent(app, SplashActivity.class)
                .putExtra("notification_type", "chat")
                .putExtra("not_cons_req_id", 42L)
                .putExtra("not_event_id", 7L);
        Intent next = runSplash(launch);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CHAT", next.getStringExtra("notification_type"));
        assertEquals(42L, next.getLongExtra("not_cons_req_id", 0));
        assertEquals(7L, next.getLongExtra("not_event_id", 0));
    }

    @Test
    public void serverAskingForUpdateOpensTheUpdateScreen() {
        // Setting min_mobile_version in the app-init data is enough to send the splash to the
        // update screen.
        backend.server.data("appinit").addProperty("min_mobile_version", 12);
        Intent next = runSplash(new Intent(app, SplashActivity.class));
        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerTellsAndClosesWhenNotLoggedIn() {
        // The server is stopped before the splash starts, so the app-init call fails.
        backend.server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        }, 10000);
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.server_error_content), ShadowToast.getTextOfLatestToast());
        // A failure while logged out starts no activity at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
