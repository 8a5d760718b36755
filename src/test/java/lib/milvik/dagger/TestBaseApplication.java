package lib.milvik.dagger;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * The application under Robolectric (which picks a Test-prefixed subclass by name): Android runs
 * one application a process, Robolectric many in one JVM, so WorkManager's process-wide instance
 * of the previous test is dropped before the app starts its own.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
    }
}
