/*
 * A bound service that wipes the app's stored data. On creation it binds to UtilServices, and a
 * client that binds here calls nukeAppData with a listener. The wipe runs once both the request
 * and the binding exist, whichever comes second. It clears both preference stores, asks
 * UtilServices to wipe its data, reports to the listener and stops itself.
 */
package bn.milvik.health.utils;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import lib.milvik.utils.PrefManager;
import lib.milvik.utils.UtilServices;

public class DataWiperService extends Service {

    private final String TAG = DataWiperService.class.getSimpleName();

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    private UtilServices mService;
    private boolean mBound;
    /**
     * Set only by nukeAppData, so clearAppData never runs with mListener unset.
     */
    private boolean wipeData = false;

    private DataWipeListener mListener;
    private int notificationType;

    // Class used for the client Binder.
    public class LocalBinder extends Binder {
        public DataWiperService getService() {
            // Return this instance so clients can call public methods
            return DataWiperService.this;
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            UtilServices.LocalBinder binder = (UtilServices.LocalBinder) iBinder;
            mService = binder.getService();
            mBound = true;

            // Handles a request that arrived before the binding completed.
            if (wipeData)
                clearAppData();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    private void clearAppData(){
        new BanglaPrefManager(this).clearPrefs();
        new PrefManager(this).clear();
        mService.nukeAppData();

        mListener.dataWipeSuccessful(notificationType);
        stopSelf();
    }

    public void nukeAppData(DataWipeListener listener, int type){
        mListener = listener;
        notificationType = type;
        wipeData = true;

        // If UtilServices is not yet bound, the wipe waits for onServiceConnected.
        if (mBound)
            clearAppData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        bindService(new Intent(this, UtilServices.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binding made in onCreate.
        unbindService(serviceConnection);
        mBound = false;
    }

    public interface DataWipeListener{
        void dataWipeSuccessful(int notificationType);
    }
}
