/*
 * Gives the app one shared instance holding two executors. getInstance creates that instance
 * lazily under the class lock, so concurrent first calls still build only one. diskIO runs tasks
 * one at a time, in the order they were submitted, on a single background thread. mainThread posts
 * tasks to the main looper's queue.
 */
package lib.milvik.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: one background thread for database work, and the main thread.
 */
public class AppExecutors {
    private static AppExecutors sInstance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
    }

    public static synchronized AppExecutors getInstance() {
        if (sInstance == null) {
            // The single-thread executor's worker thread is created lazily on the first task and
            // is never shut down.
            sInstance = new AppExecutors(Executors.newSingleThreadExecutor(), new MainThreadExecutor());
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post always queues the task, even when called on the main thread, so it runs later
            // and never inline.
            mainThreadHandler.post(command);
        }
    }
}
