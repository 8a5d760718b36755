/*
 * Collects the device position from the GPS and network providers as soon as it is built. The
 * newest last known fix is kept at once, and each later update from either provider replaces it
 * and is passed to the listener. getLatitude and getLongitude read that one shared position.
 * Updates keep coming until stopListener removes this object from the LocationManager.
 */
package lib.milvik.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The customer's position from the device's location providers: the last known position at once,
 * and each later one handed to the LocationChangeListener until stopListener is called. Without
 * location permission or an enabled provider, canGetLocation is false and the position is 0, 0.
 */
public class LocationTracking implements LocationListener {

    // Updates at most every minute, and only after a move of 100 m.
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    /**
     * Distance in metres that a new fix must be from the last one before the manager reports it.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 100;

    private final Context mContext;
    private final LocationChangeListener mListener;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    /**
     * getLocation runs inside the constructor, so the getters and canGetLocation hold their values
     * as soon as the object exists.
     */
    public LocationTracking(Context context, LocationChangeListener listener) {
        this.mContext = context;
        this.mListener = listener;
        getLocation();
    }

    /**
     * The lint check is silenced because both permissions are checked by hand just below, before
     * any LocationManager call.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (mContext == null) {
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough to go on; coarse alone still allows the network provider.
        if (locationManager == null || (!fine && !coarse)) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // GPS is used only with fine permission, and a disabled provider is skipped, so with
            // only coarse permission just the network provider is tried.
            if ((provider.equals(LocationManager.GPS_PROVIDER) && !fine) || !locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set as soon as one provider is accepted; it stays false only when both are skipped.
            canGetLocation = true;
            // Updates are delivered on the main looper, so onLocationChanged and the listener
            // callback run on the main thread.
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
            // Example: a GPS fix taken at time 1000 and a network fix at 2000 leave the network
            // fix in location, since 2000 is later.
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            // The newest fix of the providers wins.
            if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                location = lastKnown;
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0.0 stands in until a fix arrives, so a caller should check canGetLocation or the
        // listener first.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * One removeUpdates call cancels the requests made for both providers, because the same
     * listener object was registered for each.
     */
    public void stopListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Any update replaces the stored fix, whichever provider sent it and whatever its time.
        location = newLocation;
        if (mListener != null) {
            mListener.locationChangeCallback(newLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
