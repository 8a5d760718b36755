/*
 * Small Context and EditText helpers: a short toast, and inline validation that sets the field's
 * error message or clears it when the check passes.
 */
package lib.milvik.utils

import android.content.Context
import android.widget.EditText
import android.widget.Toast

/**
 * Extension functions for Context and EditText.
 */

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun EditText.validate(validator: (String) -> Boolean, message: String) {
    error = if (validator(this.text.toString())) {
        null
    } else {
        message
    }
}
