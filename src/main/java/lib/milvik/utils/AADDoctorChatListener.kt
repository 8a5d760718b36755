/*
 * Callback contract for opening a doctor chat screen from a Bundle of arguments.
 */
package lib.milvik.utils

import android.os.Bundle

interface AADDoctorChatListener {
    fun launchAskDoctorChat(bundle: Bundle)
}
