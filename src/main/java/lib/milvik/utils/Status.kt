/*
 * States of an operation: finished, failed, offline, or still in progress.
 */
package lib.milvik.utils

enum class Status {
    SUCCESS,
    ERROR,
    NO_INTERNET,
    LOADING
}
