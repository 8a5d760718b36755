package lib.milvik.findnearest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.loginscreen.LoginActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import bn.milvik.health.utils.DataWiperService;
import lib.milvik.R;
import lib.milvik.utils.UtilServices;
import standin.BackendServer;
import testsupport.AppDriver;
import testsupport.SignedInHome;

/** The find-nearest, health-question and health-program tests' way into the app and the texts of its lists. */
public final class PlacesApp {
    private PlacesApp() {
    }

    public static boolean until(BooleanSupplier condition) {
        return AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 15000);
    }

    /** Signs in through the app's own screens (the shared sign-in). */
    public static HomeActivity signIn(BackendServer server) {
        return SignedInHome.signIn(server);
    }

    /**
     * Forgets the one find-nearest screen a process keeps between two tests, as a device starts
     * each test in a process of its own (the test application drops the other singletons).
     */
    public static void newProcess() throws Exception {
        clear(lib.milvik.findnearest.fntopics.FNTopicFragment.class, "instance");
    }

    private static void clear(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The texts of the list's rows' views of the id, in row order. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof android.widget.TextView) texts.add(((android.widget.TextView) text).getText().toString());
        }
        return texts;
    }
}
