/*
 * Outcome codes for a network request: success, failure or no data.
 */
package lib.milvik.utils

enum class NetworkStatus {
    SUCCESS,
    NETWORK_ERROR,
    NO_NETWORK,
    INVALID_API_RESPONSE,
    NO_DATA_FOUND
}
