package lib.milvik.dagger;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import lib.milvik.db.AppDatabase;
import testsupport.AppDriver;

/**
 * The application under Robolectric (which picks a Test-prefixed subclass by name): Android runs
 * one application a process, Robolectric many in one JVM, so the process-wide instances the
 * previous test's app left (WorkManager's, the view-model factory's, the database's) are dropped
 * before this app starts. The Amazon stand-in is in place before the first app starts.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        clear(AppDatabase.class, "sInstance");
        AppDriver.aws();
        super.onCreate();
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
