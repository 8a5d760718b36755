/*
 * Receives the result of getRemoteConfigBasedOnCountry: a success flag and the collected values.
 */
package lib.milvik.utils

interface RemoteConfigListener {
    fun getRemoteValues(configStatus: Boolean, map: Map<Any, Any>)
}
