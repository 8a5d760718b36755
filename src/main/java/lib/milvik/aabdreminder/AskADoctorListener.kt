package lib.milvik.aabdreminder

/**
 * Implemented by the host activity: the reminder's button asks it to open ask-a-doctor.
 */
interface AskADoctorListener {
    fun onTryButtonPressed()
}
