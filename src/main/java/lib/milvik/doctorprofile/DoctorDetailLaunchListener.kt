package lib.milvik.doctorprofile

import android.os.Bundle

/**
 * Implemented by the host activity: opens the detail page of the doctor tapped in the list, with
 * the doctor's values under the ARG_DOC_* keys.
 */
interface DoctorDetailLaunchListener {
    fun launchDoctorDetailPage(args: Bundle)
}
