package lib.milvik.utils

/**
 * Callback for a token fetch; onError carries no cause.
 */
interface FBTokenListener {
    // Invoked once the token has been fetched
    fun onSuccess(token : String)

    // Invoked if fetching the token failed
    fun onError()
}
