package lib.milvik.dagger;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

/**
 * The application: builds the one AppComponent that activities, fragments, view models and
 * services inject themselves from, and starts WorkManager with the graph's worker factory.
 */
public class BaseApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
        // The graph's factory is fetched when a worker is due rather than here, so the repository and
        // the network stack behind it are built on first use, as everywhere else.
        WorkManager.initialize(this, new Configuration.Builder().setWorkerFactory(new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
                return appComponent.workerFactory().createWorker(context, workerClassName, workerParameters);
            }
        }).build());
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
