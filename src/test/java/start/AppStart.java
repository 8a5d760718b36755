/*
 * A single test with no assertions that reports only by printing. Control passes from activity to
 * activity as the app requests, each next one created through AppDriver, and only the last one
 * reached is described and drawn.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import testsupport.AppDriver;

/**
 * The README's start (not part of the test run): starts the backend stand-in, launches the
 * manifest's launcher activity under Robolectric, lets the app's own flow run, then prints the
 * showing activity, its fragments and visible texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity current = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + current.getClass().getName());
        // Each pass waits up to 8 s for the current activity to start another, starts that one and
        // makes it current; the loop ends at the first 8 s with no new activity.
        for (Activity next; (next = AppDriver.waitForNext(8000)) != null; current = next) {
            System.out.println("The app opened " + next.getClass().getName());
        }
        // 1.5 s more of looper and background work, so the last screen's loading shows in the
        // texts and the image.
        AppDriver.settle(1500);
        System.out.println("Showing activity: " + current.getClass().getName());
        for (Fragment fragment : AppDriver.shownFragments(current)) {
            System.out.println("Showing fragment: " + fragment.getClass().getName());
        }
        System.out.println("Visible texts: " + AppDriver.visibleTexts(current.getWindow().getDecorView()));
        File png = new File("target/start.png");
        AppDriver.screenshot(current, png);
        System.out.println("Screen written to " + png.getPath());
    }
}
