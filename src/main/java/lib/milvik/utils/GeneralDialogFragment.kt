package lib.milvik.utils

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import lib.milvik.R

/**
 * A title and description dialog with an OK and a cancel button, driven by its arguments
 * (gen_dialog_title, gen_dialog_desc, gen_dialog_oktext, gen_dialog_canceltext, gen_request_code).
 * An empty cancel text shows the OK button alone.
 *
 * The answer goes, with the request code, to the listener given to the constructor; else to the
 * target fragment's onActivityResult (RESULT_OK or RESULT_CANCELED with targetRequestCode); else to
 * the parent fragment or the host activity when they implement [GeneralDialogFragmentListener].
 */
class GeneralDialogFragment() : DialogFragment(), View.OnClickListener {

    interface GeneralDialogFragmentListener {
        fun onDialogAgree(requestCode: Int)

        fun onDialogDisagree(requestCode: Int)
    }

    private var listener: GeneralDialogFragmentListener? = null
    private var requestCode: Int = 0

    constructor(listener: GeneralDialogFragmentListener) : this() {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_general_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        requestCode = args.getInt("gen_request_code", 0)
        val ok = args.getString("gen_dialog_oktext")
        val cancel = args.getString("gen_dialog_canceltext")

        view.findViewById<TextView>(R.id.tvTitle).text = args.getString("gen_dialog_title", "")
        view.findViewById<TextView>(R.id.tvDesc).text = args.getString("gen_dialog_desc", "")
        val okButton = view.findViewById<Button>(R.id.b_ok)
        val cancelButton = view.findViewById<Button>(R.id.b_cancel)
        if (ok != null && ok != "") {
            okButton.text = ok
        }
        if (cancel != null && cancel != "") {
            cancelButton.text = cancel
        }
        // An empty cancel text asks for a single button.
        if (cancel == "") {
            cancelButton.visibility = View.GONE
        }
        okButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val agreed = view.id == R.id.b_ok
        val target = targetFragment
        val receiver = listener
            ?: parentFragment as? GeneralDialogFragmentListener
            ?: activity as? GeneralDialogFragmentListener
        dismiss()
        if (listener == null && target != null) {
            target.onActivityResult(
                targetRequestCode,
                if (agreed) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                null
            )
        } else if (agreed) {
            receiver?.onDialogAgree(requestCode)
        } else {
            receiver?.onDialogDisagree(requestCode)
        }
    }
}
