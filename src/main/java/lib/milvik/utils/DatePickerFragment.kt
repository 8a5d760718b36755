/*
 * Shows a date-of-birth picker that opens on today and caps the latest selectable date. It then
 * writes the chosen date twice: as readable text into the host activity's ur_dob_editext field,
 * and as a year-month-day string sent to the target fragment. On Samsung devices running API 21 to
 * 22, the dialog is wrapped in a Holo light dialog theme. The fragment is its own
 * OnDateSetListener, so onDateSet runs when the user confirms a date.
 */
package lib.milvik.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import lib.milvik.R.id as ViewIds

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private fun isBetweenAndroidVersions(min:Int,max:Int):Boolean{
        return Build.VERSION.SDK_INT in min..max
    }

    private fun isBrokenSamsungDevice():Boolean{
        return (Build.MANUFACTURER.equals("samsung",true)
                && isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP,Build.VERSION_CODES.LOLLIPOP_MR1))
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        // Return a new instance of DatePickerDialog
        // Affected Samsung devices get a Holo dialog theme
        val context = if(isBrokenSamsungDevice()) ContextThemeWrapper(activity,
            android.R.style.Theme_Holo_Light_Dialog
        ) else activity
        val datepickerdialog = DatePickerDialog(context!!, this, year, month, day)

        val date = System.currentTimeMillis()
        val one_sec = 1000
        val one_day = 24 * 60 * 60 * 1000
        val actualdate: Long
        //latest selectable date is one day before now.
        actualdate = date - one_sec
        val cal = datepickerdialog.datePicker
        // After the one-second and one-day offsets, maxDate is now minus 86,401,000 ms, so today
        // itself cannot be picked.
        cal.maxDate =
            actualdate - one_day
        return datepickerdialog

    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val dob_editText = activity!!.findViewById<View>(ViewIds.ur_dob_editext) as EditText
        var daystr = day.toString()
        // DatePicker months are zero-based, so adding 1 turns January's 0 into 1 for both the sent
        // and the displayed month.
        var monthstr = (month + 1).toString()
        if (month < 10) {
            monthstr = monthstr.padStart(2, '0');
        }

        daystr = if (day < 10) {
            day.toString().padStart(2, '0')
        } else {
            day.toString()
        }
        // The displayed text uses the unpadded day: 5 March 1990 shows as 5, then the name
        // Utils.getMonth gives for 3, then 1990, while dateToSend becomes 1990-03-05.
        var dateToDisplay = day.toString() +
                " " +Utils.getMonth(month+1)+
                " " +year
        dob_editText.setText(dateToDisplay)
        var dateToSend = "$year-$monthstr-$daystr"
        val intent = Intent().putExtra("date_picker_value", dateToSend)

        // Without a target fragment, the date is only shown in the field and never returned.
        if (targetFragment != null) {
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }



}
