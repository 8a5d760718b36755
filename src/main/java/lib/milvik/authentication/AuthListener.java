package lib.milvik.authentication;

/**
 * Implemented by the host activity: the outcome of the lock screens (the device lock or the app's
 * PIN) shown before the consultation notes.
 */
public interface AuthListener {

    /** The customer unlocked (or turned the lock off). */
    void authSuccess();

    /** The customer left the device-lock screen without unlocking. */
    void authFailure();

    /** The device-lock screen could not be shown. */
    void authError();

    /** The device has no secure lock: the app's own PIN screen is to be used. */
    void defaultAuthError();
}
