/*
 * Shows a reminder screen whose image, heading, description and button label come from its
 * arguments bundle, and sends its two taps back to the host. onCreateView inflates the layout,
 * then onViewCreated runs init before setListener. Both look views up through view!!, so they must
 * only run after inflation. The host context is kept as an AskADoctorListener for the ask-a-doctor
 * button.
 */
package lib.milvik.aabdreminder

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import lib.milvik.R
import lib.milvik.aabdreminder.datamodel.AABDReminderNotificationDataItem
import lib.milvik.base.BaseFragment
import lib.milvik.utils.loadImage

class AaBDReminderFragment : BaseFragment() {

    private var mAskDoctorListener: AskADoctorListener ?= null

    companion object {
        fun getInstance(): AaBDReminderFragment {
            return AaBDReminderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_aabd_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun init() {
        // The host context must implement AskADoctorListener, or this cast throws
        // ClassCastException as soon as the view is created.
        mAskDoctorListener = context as AskADoctorListener
        // With no arguments bundle the views keep their layout text and image, and only the
        // scrolling below is applied.
        arguments?.let { bundle ->
            bundle.getParcelable<AABDReminderNotificationDataItem>("notification_data")?.let {
                view!!.findViewById<ImageView>(R.id.img_view_top)?.apply {
                    loadImage(it.notificationImage, this@AaBDReminderFragment.context)
                }
                view!!.findViewById<TextView>(R.id.tv_heading)?.apply {
                    text = it.notificationTitle
                }
                view!!.findViewById<TextView>(R.id.tv_desc)?.apply {
                    text = it.notificationDesc
                }
            }

            // The button label is replaced only when this key is present; otherwise the layout's
            // own text stays.
            if (bundle.containsKey("aadb_button_title")) {
                view!!.findViewById<Button>(R.id.btn_ask_a_doctor).apply {
                    text = bundle.getString("aadb_button_title")
                }
            }
        }

        // Applied whether or not arguments exist, so a long description scrolls inside the
        // TextView.
        view!!.findViewById<TextView>(R.id.tv_desc)?.apply {
            // Make the description scrollable
            movementMethod = ScrollingMovementMethod()
        }
    }

    private fun setListener() {
        view!!.findViewById<Button>(R.id.btn_ask_a_doctor)?.apply {
            setOnClickListener {
                mAskDoctorListener?.onTryButtonPressed()
            }
        }

        view!!.findViewById<TextView>(R.id.tv_close)?.apply {
            setOnClickListener {
                // Close behaves like the system back button, so the host's back handling decides
                // what happens to this fragment.
                activity?.onBackPressed()
            }
        }
    }

    override fun getPageTitle2(): String {
        return ""
    }
}
