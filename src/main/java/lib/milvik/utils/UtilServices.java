package lib.milvik.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import javax.inject.Inject;

import lib.milvik.dagger.BaseApplication;
import lib.milvik.db.AppDatabase;

import unnamed.StorageClearTask;

/**
 * Bound local service through which the home screen and the data wiper read and write the
 * library's preferences, and wipe the preferences and the database.
 */
public class UtilServices extends Service {
    private final IBinder mBinder = new LocalBinder();

    @Inject
    public PrefManager prefManager;

    @Inject
    public AppDatabase appDatabase;

    public class LocalBinder extends Binder {
        public UtilServices getService() {
            return UtilServices.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public String getStringPref(String key) {
        return prefManager.getStringPref(key);
    }

    public void setStringPref(String key, String val) {
        prefManager.setStringPref(key, val);
    }

    public int getIntPref(String key) {
        return prefManager.getIntPref(key);
    }

    public void setIntPref(String key, int val) {
        prefManager.setIntPref(key, val);
    }

    public boolean getBooleanPref(String key) {
        return prefManager.getBooleanPref(key);
    }

    public void setBooleanPref(String key, boolean val) {
        prefManager.setBooleanPref(key, val);
    }

    /**
     * Clears the preferences and every table, on the disk thread (Room refuses the main thread).
     */
    public void nukeAppData() {
        AppExecutors.getInstance().diskIO().execute(new StorageClearTask(this));
    }
}
