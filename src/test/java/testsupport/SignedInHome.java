package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.loginscreen.LoginActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import bn.milvik.health.utils.DataWiperService;
import lib.milvik.R;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.UtilServices;
import standin.BackendServer;

/** The tests' way into the app: signing in as the stand-in's customer, and a user's taps. */
public final class SignedInHome {
    private SignedInHome() {
    }

    /** Ends the activities the tests started ({@link AppDriver#closeAll()}). */
    public static void closeAll() {
        AppDriver.closeAll();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppDriver.start(type, intent);
    }

    private static <T extends Activity> T startNext() {
        return AppDriver.startNext();
    }

    /**
     * Polls with the looper running for up to 10 s; callers wrap it in assertTrue, so a step that
     * never happens fails the test instead of hanging it.
     */
    public static boolean until(BooleanSupplier condition) {
        return AppDriver.waitUntil(condition, 10000);
    }

    /** Splash, language, number and the OTP the stand-in issued: the app opens HomeActivity. */
    public static HomeActivity openHome(BackendServer server) {
        Application app = RuntimeEnvironment.getApplication();
        new BanglaPrefManager(app).setBooleanPref("is_consecutive_launch_pref", true);
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Assumes the splash opened LoginActivity; any other next activity fails here with a
        // ClassCastException.
        LoginActivity login = startNext();
        login.findViewById(R.id.bConfirm).performClick();
        assertTrue(until(() -> login.findViewById(R.id.etMobileNumber) != null));
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText("1711000001");
        login.findViewById(R.id.bGetCode).performClick();
        assertTrue(until(() -> login.findViewById(R.id.etEnterCode) != null && otp(server) != null));
        ((EditText) login.findViewById(R.id.etEnterCode)).setText(otp(server));
        login.findViewById(R.id.bLogin).performClick();
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Comes before startNext, so the binds that HomeActivity makes when it starts reach these
        // instances.
        hostServices(app);
        return startNext();
    }

    /** Android's side of the services the app binds to (HomeActivity, the messaging service). */
    public static void hostServices(Application app) {
        UtilServices util = Robolectric.buildService(UtilServices.class).create().get();
        // Registers the service's own binder for this intent, so the app's bindService for
        // UtilServices receives this instance's binder, as Android's service host would deliver
        // it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UtilServices.class),
                new ComponentName(app, UtilServices.class), util.onBind(null));
        DataWiperService wiper = Robolectric.buildService(DataWiperService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DataWiperService.class),
                new ComponentName(app, DataWiperService.class), wiper.onBind(null));
    }

    /** Signs in ({@link #openHome}) and waits until home has stored the customer's active subscription. */
    public static HomeActivity signIn(BackendServer server) {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        HomeActivity home = openHome(server);
        assertTrue(until(() -> prefs.getBooleanPref("cust_has_active_subscription")));
        return home;
    }

    private static String otp(BackendServer server) {
        for (Map.Entry<String, JsonElement> e : server.data("login").getAsJsonObject("otps").entrySet()) {
            JsonObject pending = e.getValue().getAsJsonObject();
            if (pending.get("msisdn").getAsString().equals("01711000001")) return pending.get("otp").getAsString();
        }
        return null;
    }

    /** Picks an entry of the drawer. */
    public static void choose(HomeActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the menu item's action as if it were tapped, without opening the drawer; the flags
        // argument is 0.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    /** The shown fragment of the type whose view exists, or null. */
    public static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        for (Fragment f : AppDriver.shownFragments(home)) {
            // Returns the first match in shownFragments order, top level before nested children; a
            // fragment that is not resumed or has no view is skipped.
            if (type.isInstance(f) && f.getView() != null && f.isResumed()) return type.cast(f);
        }
        return null;
    }

    public static List<String> texts(Fragment fragment) {
        return AppDriver.visibleTexts(fragment.getView());
    }

    /** Taps the row at the position as a finger would (the list reads taps through a gesture detector). */
    public static void tapRow(RecyclerView list, int position) {
        // Only rows that are laid out have a holder; an off-screen position gives null here and
        // then a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, the same frame as the list's touch events,
        // so this is the row's centre in list coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
