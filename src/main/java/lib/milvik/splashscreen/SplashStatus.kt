package lib.milvik.splashscreen

/**
 * What the splash does next, posted by SplashViewModel: SHOW_ERROR_MESSAGE may come first, then
 * one of the other values decides the screen.
 */
enum class SplashStatus {
    SUCCESS_CUSTOMER_LOGGEDIN,
    SUCCESS_CUSTOMER_NOT_LOGGEDIN,
    NEW_APP_UPDATE,
    SHOW_ERROR_MESSAGE,
    ERROR_CUSTOMER_LOGGEDIN,
    ERROR_CUSTOMER_NOT_LOGGEDIN
}
