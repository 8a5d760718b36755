/*
 * Shows an ask-a-doctor bottom sheet that opens on either an emergency prompt or a learn-more
 * section, then leads the user to ask a question, place a call, or close. The host must implement
 * both AADHomeListener and FBAnalyticsInstanceProvider, because onAttach casts the context to
 * each. getInstance stores isQuestion in the arguments, and onAttach reads it back. prefManager is
 * injected in onCreateView before intiView reads it from onViewCreated. The aadInitHome result
 * from NewQuestionViewModel closes the sheet and reports success or failure through the listener.
 */
package lib.milvik.askadoctor

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel
import lib.milvik.dagger.BaseApplication
import lib.milvik.talktodoctor.TalkToDoctorFragment
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

/**
 * Bottom sheet whose screen changes only by toggling visibility inside one inflated layout.
 */
class AADBottomSheetFragmentBangladesh : BottomSheetDialogFragment() {
    private var mContext: Context? = null
    private var mListener: AADHomeListener? = null
    private var newQuestionViewModel: NewQuestionViewModel? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    @Inject
    lateinit var prefManager: PrefManager
    private var sendQuestion: ImageView? = null
    private var progressDialog: ProgressDialog? = null
    private var isQuestion: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // This cast throws ClassCastException if the host does not implement AADHomeListener.
        mListener = context as AADHomeListener
        firebaseAnalytics =
            (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()
        // Without arguments, isQuestion keeps its default of false, so the learn-more section is
        // shown.
        if (arguments != null) {
            isQuestion = arguments!!.getBoolean("isQuestion")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AskADoctorBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ask_doctor_home_lay_bangladesh, container, false)
        (activity?.application as BaseApplication).appComponent.inject(this)
        // Returning true consumes every touch that reaches the root, so touches no child handles
        // stop at the sheet.
        view.setOnTouchListener { _, _ -> true }
        firebaseAnalytics?.logEvent("action_ask_doctor_homepage", null)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // References to the host are dropped on detach; analytics calls use ?. and become no-ops,
        // while mListener!! would throw if the observer fired afterwards.
        mListener = null
        firebaseAnalytics = null
    }

    override fun onResume() {
        super.onResume()

        firebaseAnalytics?.setCurrentScreen(activity as Activity, AADBottomSheetFragmentBangladesh::class.java.simpleName, AADBottomSheetFragmentBangladesh::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newQuestionViewModel = ViewModelProviders.of(this).get(NewQuestionViewModel::class.java)
        // Success needs a non-null resource with status SUCCESS and data whose isSuccess is true;
        // any other value, including a non-null non-SUCCESS status, takes the failure branch. Both
        // branches dismiss any progress dialog and the sheet before calling the listener.
        newQuestionViewModel!!.aadInitHome.observe(this, Observer { resource ->
            if (resource != null && resource.status === Status.SUCCESS && resource.data != null && resource.data.isSuccess) {
                sendQuestion!!.isEnabled = true
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                dismiss()
                firebaseAnalytics?.logEvent("action_ask_doctor_question_send_homepage", null)
                mListener!!.aadSuccess()
            } else {
                sendQuestion!!.isEnabled = true
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                dismiss()
                mListener!!.aadFailure()
            }
        })
        initProgressBar()
        intiView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Applies the title, the message, non-cancelable behaviour and spinner style to progressDialog
     * only when one has been assigned.
     */
    private fun initProgressBar() {
        if (progressDialog != null) {
            progressDialog!!.setTitle(resources.getString(R.string.pb_title))
            progressDialog!!.setMessage(resources.getString(R.string.pb_message))
            progressDialog!!.setCancelable(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun intiView(sheetView: View) {
        val askDoctorHeading = sheetView.findViewById<TextView>(R.id.ask_doctor_heading)
        val askDoctorLearnMore = sheetView.findViewById<TextView>(R.id.ask_doctor_learn_more)
        val talkToDoctorLayout = sheetView.findViewById<LinearLayout>(R.id.ask_or_call_doctor_layout)
        val phoneDoctorLayout = sheetView.findViewById<ConstraintLayout>(R.id.phone_a_doctor_layout)
        val askDoctorYesFixedLayout = sheetView.findViewById<ConstraintLayout>(R.id.ask_a_doctor_yes_layout)
        val emergencyLayout = sheetView.findViewById<ConstraintLayout>(R.id.emergency_layout)
        val learnMoreLayout = sheetView.findViewById<LinearLayout>(R.id.learn_more_lay)
        val learnMoreText1 = sheetView.findViewById<TextView>(R.id.learn_more_one)
        val learnMoreText2 = sheetView.findViewById<TextView>(R.id.learn_more_two)
        val emergencyT = sheetView.findViewById<TextView>(R.id.emergency_text)
        val noEmergency = sheetView.findViewById<Button>(R.id.no_emergency)
        val yesEmergency = sheetView.findViewById<Button>(R.id.yes_emergency)
        val iconClose = sheetView.findViewById<ImageView>(R.id.icon_close)
        val mainSpace = sheetView.findViewById<Space>(R.id.space)
        val learnSpace = sheetView.findViewById<Space>(R.id.learn_more_space)
        val emergencyTextHeading = sheetView.findViewById<TextView>(R.id.warning_heading)
        val emergencyTextInfo = sheetView.findViewById<TextView>(R.id.warning_text)
        val emergencyTextClose = sheetView.findViewById<Button>(R.id.warning_close)
        val learnMoreLinkClose = sheetView.findViewById<Button>(R.id.learn_more_close)

        // true only on the very first opening of this sheet
        var firstClick = false
        // On the first opening, isQuestion is forced to false so the learn-more section shows, and
        // the flag is saved so that later openings follow the argument.
        if (!prefManager.getBooleanPref("aad_first_time_click")) {
            isQuestion = false
            prefManager.setBooleanPref("aad_first_time_click", true)
            firstClick = true
        }

        // Html.fromHtml output is turned into a plain String first, dropping styling, so that
        // String.format can fill its placeholders.
        val learnMoreFormat = "" + Html.fromHtml(resources.getString(R.string.aad_learn_more_one))
        // The stored ETA string is parsed with toLong, which throws NumberFormatException if it is
        // not a whole number; for example, "3600" becomes 3600L and goes to Utils.secondsToHRS,
        // whose result fills the format.
        learnMoreText1.text = String.format(learnMoreFormat, "" + Utils.secondsToHRS(prefManager.getStringPref("aad_doctor_eta").toLong()))
        learnMoreText2.text = Html.fromHtml(resources.getString(R.string.aad_learn_more_two))


        // isQuestion shows the emergency prompt, otherwise the learn-more section is shown
        iconClose.visibility = View.VISIBLE
        talkToDoctorLayout.visibility = View.GONE
        if (isQuestion) {
            emergencyLayout.visibility = View.VISIBLE
            emergencyT.visibility = View.VISIBLE
            yesEmergency.visibility = View.VISIBLE
            noEmergency.visibility = View.VISIBLE
        } else {
            learnMoreLayout.visibility = View.VISIBLE
            learnSpace.visibility = View.VISIBLE
        }
        askDoctorLearnMore.visibility = View.GONE

        // One handler is shared by the warning's close button and the X icon, and both simply
        // dismiss.
        val closeEmergencyClick: (View) -> Unit = {
            dismiss()
        }
        emergencyTextClose.setOnClickListener(closeEmergencyClick)
        iconClose.setOnClickListener(closeEmergencyClick)

        // Only on the first opening does closing learn-more move on to the emergency prompt;
        // otherwise it dismisses the sheet.
        learnMoreLinkClose.setOnClickListener {
            if (firstClick) {
                learnMoreLayout.visibility = View.GONE
                learnSpace.visibility = View.GONE
                emergencyLayout.visibility = View.VISIBLE
                emergencyT.visibility = View.VISIBLE
                yesEmergency.visibility = View.VISIBLE
                noEmergency.visibility = View.VISIBLE
            } else
                dismiss()
        }
        // Answering yes replaces the yes/no buttons with the warning heading, its text and a close
        // button, so the user cannot continue to ask.
        yesEmergency.setOnClickListener {
            askDoctorLearnMore.visibility = View.GONE
            mainSpace.visibility = View.VISIBLE
            emergencyT.visibility = View.GONE
            yesEmergency.visibility = View.GONE
            noEmergency.visibility = View.GONE
            emergencyTextHeading.visibility = View.VISIBLE
            emergencyTextInfo.visibility = View.VISIBLE
            emergencyTextClose.visibility = View.VISIBLE
        }
        // Answering no hides the emergency section and shows the ask-or-call choices, with the
        // heading at full opacity.
        val noEmergencyListener = View.OnClickListener {
            askDoctorHeading.alpha = 1f
            mainSpace.visibility = View.VISIBLE
            emergencyLayout.visibility = View.GONE
            askDoctorLearnMore.visibility = View.GONE
            talkToDoctorLayout.visibility = View.VISIBLE
        }
        noEmergency.setOnClickListener(noEmergencyListener)
        // Swaps the emergency prompt back for the learn-more section, the reverse of what the
        // learn-more close does on a first opening.
        askDoctorLearnMore.setOnClickListener {
            emergencyLayout.visibility = View.GONE
            emergencyT.visibility = View.GONE
            yesEmergency.visibility = View.GONE
            noEmergency.visibility = View.GONE
            learnMoreLayout.visibility = View.VISIBLE
            learnSpace.visibility = View.VISIBLE
        }
        phoneDoctorLayout.setOnClickListener {
        }

        // The sheet is dismissed before the host is told, so the host's next screen is not shown
        // under it.
        askDoctorYesFixedLayout.setOnClickListener {
            dismiss()
            mListener!!.onAskMilivikDoctorClicked()
        }

        // Dismisses the sheet, then hands the call to TalkToDoctorFragment.makeTheCall; context!!
        // and fragmentManager!! throw if the fragment is no longer attached.
        requireView().findViewById<ConstraintLayout>(R.id.phone_a_doctor_layout).setOnClickListener {
            dismiss()

            val phoneBottomSheet = TalkToDoctorFragment()
            phoneBottomSheet.makeTheCall(context!!, prefManager, fragmentManager!!)
        }
    }

    /**
     * Implemented by the host activity: onAskMilivikDoctorClicked comes from the ask layout, while
     * aadSuccess and aadFailure come from the view model result.
     */
    interface AADHomeListener {
        fun onAskMilivikDoctorClicked()
        fun aadSuccess()
        fun aadFailure()
    }

    companion object {
        @JvmStatic
        fun getInstance(isQuestion: Boolean): AADBottomSheetFragmentBangladesh {
            val fragmentAADHome = AADBottomSheetFragmentBangladesh()
            val args = Bundle()
            args.putBoolean("isQuestion", isQuestion)
            fragmentAADHome.arguments = args
            return fragmentAADHome
        }
    }
}
