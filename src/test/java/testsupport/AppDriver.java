package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.regions.RegionUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import standin.AwsEndpoint;
import standin.BackendServer;

/** Drives the app under Robolectric as Android and a user would: the tests' and the start's support. */
public final class AppDriver {
    private AppDriver() {
    }

    /** A JUnit rule that starts the backend stand-in for each test and points the app at it. */
    public static final class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws Exception {
            server = new BackendServer(new File("stubs/server")).start(0);
            System.setProperty("milvik.backend.url", server.baseUrl());
            startProviders();
        }

        @Override
        protected void after() {
            closeAll();
            server.stop();
        }
    }

    private static AwsEndpoint aws;

    /**
     * The S3 and Cognito stand-in, one a JVM like the services it stands for, which the AWS SDK is
     * pointed at (its regions file; HTTPS trusting the stand-in) before the first app starts.
     */
    public static synchronized AwsEndpoint aws() {
        if (aws == null) {
            try {
                aws = new AwsEndpoint();
                System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", aws.regionsFile().getPath());
                RegionUtils.init();
                HttpsURLConnection.setDefaultSSLSocketFactory(aws.clientContext().getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return aws;
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /**
     * Runs the main looper, its clock moving on with the time, letting background threads work,
     * until the condition holds (true) or the time is up (false).
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app run for the given time (looper and background threads). */
    public static void settle(long ms) {
        waitUntil(() -> false, ms);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates and resumes the activity as Android would, remembering it for {@link #closeAll()}. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends the activities started here, as Android does when the task goes: the app keeps some
     * fragments as single instances, which a later test's activities must be able to add.
     */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
    }

    /** The next activity the app started, created and resumed as Android would, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        try {
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app starts an activity, then starts it (see {@link #startNext()}). */
    public static <T extends Activity> T waitForNext(long timeoutMs) {
        Intent[] seen = new Intent[1];
        waitUntil(() -> (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null, timeoutMs);
        return seen[0] == null ? null : startNext();
    }

    /** The texts of every shown TextView (buttons too) under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragments the activity shows (added and visible), top level and nested. */
    public static List<Fragment> shownFragments(Activity activity) {
        List<Fragment> shown = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            addShown(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), shown);
        }
        return shown;
    }

    private static void addShown(List<Fragment> fragments, List<Fragment> shown) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                shown.add(f);
                addShown(f.getChildFragmentManager().getFragments(), shown);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
