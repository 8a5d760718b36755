package lib.milvik.dagger;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;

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
        // The chat window's image upload reads its bucket and credentials from AWSMobileClient
        // (res/raw/awsconfiguration.json: Cognito guest credentials, the S3 bucket).
        AWSMobileClient.getInstance().initialize(this, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails details) {
            }

            @Override
            public void onError(Exception e) {
                Log.e("BaseApplication", "AWSMobileClient not initialised", e);
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
