package lib.milvik.utils;

import android.location.Location;

/**
 * Told of each new position that LocationTracking receives.
 */
public interface LocationChangeListener {
    void locationChangeCallback(Location location);
}
