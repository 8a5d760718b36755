package lib.milvik.dagger;

import android.app.Application;

/**
 * The application: builds the one AppComponent that activities, fragments, view models and
 * services inject themselves from.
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
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
