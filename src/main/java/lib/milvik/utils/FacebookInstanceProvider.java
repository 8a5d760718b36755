package lib.milvik.utils;

import com.facebook.appevents.AppEventsLogger;

/**
 * Implemented by the activity that hands its Facebook app-events logger to its fragments.
 */
public interface FacebookInstanceProvider {
    AppEventsLogger getAppEventsLogger();
}
