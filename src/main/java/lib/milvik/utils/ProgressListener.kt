package lib.milvik.utils

/**
 * Implemented by the host activities (splash, login, registration, home); their fragments call it
 * around each network request to show and hide the activity's progress bar.
 */
interface ProgressListener {
    fun showProgress()

    fun hideProgress()
}
