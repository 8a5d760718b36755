/*
 * Shows a screen where the customer first says whether they have an emergency and then either
 * types a question for a doctor or is sent towards calling one. onAttach reads the launch mode
 * from the arguments and takes the listener and analytics objects from the host. onActivityCreated
 * wires the views and observes the view model's aadInit result. The send button calls callAPI,
 * which builds the request from preferences and hands it to NewQuestionViewModel; a successful
 * result passes the new event id to the host so it can open the chat. Dialogs report back through
 * onDialogAgree and onDialogDisagree, keyed by request code.
 */
package lib.milvik.askadoctor.home.new_question

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.talktodoctor.TalkToDoctorFragment
import lib.milvik.utils.AADDoctorChatListener
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

import unnamed.Helpers

/**
 * Implements GeneralDialogFragmentListener so that dialogs built with `this` can call back with
 * the request code they were shown with.
 */
class NewQuestionFragment : BaseFragment(), GeneralDialogFragment.GeneralDialogFragmentListener {

    /**
     * Filled by appComponent.inject(this) in onCreateView, so reading it before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Set in onAttach and never cleared; the many `mContext!!` uses throw if they run before the
     * fragment is attached.
     */
    private var mContext: Context? = null
    private var mListener: AADDoctorChatListener? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var newQuestionViewModel: NewQuestionViewModel
    /**
     * Sent as is_emergency in callAPI. The yes button sets it to 1, and showQuestionLayout resets
     * it to 0.
     */
    private var isEmergency = 0
    /**
     * Read from the "askEmergencyQuestion" argument. With 1, the "no" button shows the ask-or-call
     * layout instead of the question form. With 2, the "no" button is clicked automatically during
     * setup. Any other value makes "no" go straight to the question form.
     */
    private var askEmergencyQuestion = 0
    /**
     * Gathers mobile version, country, customer id and name from preferences, plus the current
     * question text and isEmergency. It passes them to the view model with the AAD_INIT request
     * id, msisdn and auth token. The answer comes back through the aadInit observer, not as a
     * return value. This needs the view and newQuestionViewModel, so it can only run after
     * onActivityCreated.
     */
    private fun callAPI() {
        val manager = PrefManager(mContext)
        val requestParams = HashMap<String, Any>()
        requestParams["mobile_version"] = manager.getIntPref("mobile_version")
        requestParams["country_id"] = manager.getIntPref("country_id_pref")
        requestParams["is_emergency"] = isEmergency
        requestParams["customer_id"] = manager.getLongPref("customer_id_pref")
        val question = requireView().findViewById<EditText>(R.id.customer_question)
        requestParams["question_text"] = question.text.toString()
        requestParams["customer_name"] = manager.getStringPref("customer_name")
        val minstanceId = Utils.REQUEST_ID.AAD_INIT
        val mmsisdn = manager.getStringPref("msisdn_pref")
        val mjwtAuthToken = manager.getStringPref("auth_token_pref")
        newQuestionViewModel.setInputData(minstanceId, requestParams, mmsisdn, mjwtAuthToken)
    }

    /**
     * Shows a warning dialog that the user cannot dismiss by tapping outside it. Its request code
     * is 114, which onDialogAgree does not handle, so agreeing does nothing in this fragment. It
     * throws if fragmentManager is null.
     */
    private fun emergencyDialog() {
        val fm: FragmentManager? = fragmentManager
        val dialogFragment: GeneralDialogFragment = GeneralDialogFragment()
        val args = Bundle()
        args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.aad_warning))
        args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.aad_emergency_desc))
        args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.home_ttd_holiday_dialog_ok))

        args.putInt("gen_request_code", 114)
        dialogFragment.arguments = args
        dialogFragment.isCancelable = false
        val tag = "call_doctor_dialog"
        dialogFragment.show(fm!!, tag)

    }

    /**
     * Hides the emergency and ask-or-call layouts with a 200 ms ChangeBounds animation. A second
     * delayed transition, using the default transition, then reveals the question form. It also
     * clears any emergency flag set earlier.
     */
    private fun showQuestionLayout() {
        isEmergency = 0
        val transition: Transition = ChangeBounds()
        transition.setDuration(200)
        TransitionManager.beginDelayedTransition(requireView().findViewById<NestedScrollView>(R.id.new_question_scrool_view), transition)
        requireView().findViewById<ConstraintLayout>(R.id.emergency_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ask_or_call_doctor_layout).visibility = View.GONE
        TransitionManager.beginDelayedTransition(requireView().findViewById<NestedScrollView>(R.id.new_question_scrool_view))
        requireView().findViewById<ConstraintLayout>(R.id.question_layout).visibility = View.VISIBLE
    }

    /**
     * The fragmentManager parameter shadows the fragment's own property and is used to show every
     * dialog here. Dialog choice: subscribed and in hours uses request code 102 (dial the doctor
     * on agree). Subscribed but off hours uses 107 (no action on agree). Not subscribed uses 104.
     */
    fun checkAndCall(fragmentManager: FragmentManager?) {
        val custHasActiveSubscription = prefManager.getBooleanPref("cust_has_active_subscription")
        val bmCallStartHr = prefManager.getIntPref("bm_call_start_time")
        val bmCallEndHr = prefManager.getIntPref("bm_call_end_hour")
        // In-hours example with start 9 and end 17: at hour 16 neither 9 > 16 nor 16 < 16 holds,
        // so the doctor is available. At hour 17, 16 < 17 holds, so the doctor is unavailable; the
        // end hour itself counts as outside.
        val currentHour = Utils.getCurrentHourOfTheDay()
        // No configured hours (both 0) means the doctor is always reachable
        val doctorInWorkingHours = bmCallStartHr == 0 && bmCallEndHr == 0 || !(bmCallStartHr > currentHour || bmCallEndHr - 1 < currentHour)
        // The call and chat cards are only adjusted if both exist in this view. Off hours dims
        // both cards to 0.6. They are restored to full opacity only when in hours and subscribed;
        // otherwise they keep whatever alpha they had.
        if (requireView().findViewById<CardView?>(R.id.ttdCallCard) != null && requireView().findViewById<CardView?>(R.id.ttdChatCard) != null) {
            if (!doctorInWorkingHours) {
                requireView().findViewById<CardView>(R.id.ttdCallCard).alpha = 0.6f
                requireView().findViewById<CardView>(R.id.ttdChatCard).alpha = 0.6f
            } else if (custHasActiveSubscription) {
                requireView().findViewById<CardView>(R.id.ttdCallCard).alpha = 1.0f
                requireView().findViewById<CardView>(R.id.ttdChatCard).alpha = 1.0f
            }
            if (prefManager.getBooleanPref("chat_disable")) {
                requireView().findViewById<CardView>(R.id.ttdChatCard).visibility = View.GONE
            }
        }
        if (custHasActiveSubscription) {
            if (doctorInWorkingHours) {
                firebaseAnalytics!!.logEvent("action_ttd_cd_active_cust", null)
                val fm: FragmentManager? = fragmentManager
                val dialogFragment: GeneralDialogFragment = GeneralDialogFragment(this)
                val args = Bundle()
                args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_calldoctor_title))
                args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_calldoctor_desc))
                args.putInt("gen_request_code", 102)
                dialogFragment.arguments = args
                dialogFragment.isCancelable = false
                val tag = "call_doctor_dialog"
                dialogFragment.show(fm!!, tag)
            } else {
                firebaseAnalytics!!.logEvent("action_ttd_cd_invalid_wh", null)
                val fm: FragmentManager? = fragmentManager
                val dialogFragment: GeneralDialogFragment = GeneralDialogFragment(this)
                val args = Bundle()
                args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_calldoctor_offhours_dialog_title))
                args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_chatdoctor_offhours_dialog_desc))
                args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.cc_emergency_warning_cancel))
                args.putString("gen_dialog_canceltext", "")
                args.putInt("gen_request_code", 107)
                dialogFragment.arguments = args
                dialogFragment.isCancelable = false
                val tag = "invalid_call_request_dialog"
                dialogFragment.show(fm!!, tag)
            }

        } else {
            firebaseAnalytics!!.logEvent("action_ttd_cd_inactive_cust", null)
            val fm: FragmentManager? = fragmentManager
            // Unlike the other two dialogs, this one is built without `this`, yet code 104 is
            // still handled in onDialogAgree.
            val dialogFragment: GeneralDialogFragment? = GeneralDialogFragment()
            val args = Bundle()
            args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_inactive_customer_title))
            args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_inactive_customer_desc))
            args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.ttd_call_now))
            args.putString("gen_dialog_canceltext", mContext!!.resources.getString(R.string.fnd_perm_denied_dialog_canceltext))
            args.putInt("gen_request_code", 104)
            dialogFragment!!.arguments = args
            dialogFragment.isCancelable = false
            val tag = "inactive_customer_dialog"
            dialogFragment.show(fm!!, tag)
        }

    }

    /**
     * Runs the whole view setup. It needs mContext from onAttach and prefManager from onCreateView
     * to already be set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val question = requireView().findViewById<EditText>(R.id.customer_question)
        // Limits the question to 250 characters and applies the emoji filter from Utils.
        question?.filters = arrayOf(InputFilter.LengthFilter(250), Utils.EmojiExcludeFilter)
        val doctorReplyTime = requireView().findViewById<TextView>(R.id.doctor_time_text)
        val eta = mContext!!.resources.getString(R.string.aad_bima_reply_time)
        val t1 = StringBuilder("")
        // The stored ETA is parsed with toLong(), so a missing or non-numeric preference throws
        // NumberFormatException here.
        t1.append(Utils.secondsToHRS(prefManager.getStringPref("aad_doctor_eta").toLong()))
        val e = String.format(eta, t1.toString())
        doctorReplyTime.text = e

        // Must be created before the send button can fire, because callAPI uses this view model.
        newQuestionViewModel = ViewModelProviders.of(this).get(NewQuestionViewModel::class.java)
        requireView().findViewById<LinearLayout>(R.id.ask_or_call_doctor_layout).visibility = View.GONE
        // Every branch re-enables the send button that the click handler disabled. Only a SUCCESS
        // status with isSuccess data switches back to the emergency layout, clears the question
        // and passes event_id to the host listener. Any other result, including null, shows the
        // same auth error toast.
        newQuestionViewModel.aadInit.observe(this, Observer {
            if (it != null) {
                if (it.status == Status.SUCCESS) {
                    if (it.data != null && it.data!!.isSuccess) {
                        it.data!!.responseData!!.id
                        val bundle = Bundle()
                        bundle.putLong("event_id", it.data!!.responseData!!.id)


                        requireView().findViewById<ConstraintLayout>(R.id.emergency_layout).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.question_layout).visibility = View.GONE
                        requireView().findViewById<EditText>(R.id.customer_question)?.setText("")
                        requireView().findViewById<Button>(R.id.send_button).isEnabled = true
                        mListener?.launchAskDoctorChat(bundle)
                    } else {
                        requireView().findViewById<Button>(R.id.send_button).isEnabled = true
                        mContext!!.toast(mContext!!.resources.getString(R.string.cas_auth_error))
                    }
                } else {
                    requireView().findViewById<Button>(R.id.send_button).isEnabled = true
                    mContext!!.toast(mContext!!.resources.getString(R.string.cas_auth_error))
                }
            } else {
                requireView().findViewById<Button>(R.id.send_button).isEnabled = true
                mContext!!.toast(mContext!!.resources.getString(R.string.cas_auth_error))
            }

        })

        requireView().findViewById<EditText>(R.id.customer_question).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Shows the raw length of the text, spaces included. Because of the input filter it
            // never exceeds 250.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val count = requireView().findViewById<TextView>(R.id.text_count)
                val size = resources.getString(R.string.aad_ques_char_count)
                val words = String.format(size, s.toString().length.toString())
                count.text = words

            }
        })
        // Checks the network first. The question must be longer than 2 characters after trimming;
        // for example, "  hi " trims to "hi" with length 2 and is rejected. The button is disabled
        // before callAPI so repeated taps cannot send duplicates while a request is pending.
        requireView().findViewById<Button>(R.id.send_button).setOnClickListener {

            if (Utils.isNetworkAvailable(mContext)) {
                val questionText = requireView().findViewById<EditText>(R.id.customer_question).text.toString()
                if (questionText.trim().length > 2) {
                    val imm = mContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.customer_question).windowToken, 0)
                    firebaseAnalytics?.logEvent("action_ask_doctor_question_send", null)
                    requireView().findViewById<Button>(R.id.send_button).isEnabled = false
                    callAPI()
                } else {
                    mContext!!.toast(mContext!!.resources.getString(R.string.aad_enter_valid_question))
                }
            } else {
                Helpers.showToastFromResource(mContext!!.resources, R.string.no_net_content, mContext, 0)
            }
        }
        // Marks the question as an emergency and shows the warning dialog.
        requireView().findViewById<Button>(R.id.yes_emergency).setOnClickListener {
            isEmergency = 1
            emergencyDialog()
        }
        // Depends on askEmergencyQuestion: with 1 it swaps the emergency layout for the
        // ask-or-call choice; otherwise it opens the question form.
        requireView().findViewById<Button>(R.id.no_emergency).setOnClickListener {
            if (askEmergencyQuestion == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.emergency_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ask_or_call_doctor_layout).visibility = View.VISIBLE
            } else {
                showQuestionLayout()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.ask_a_doctor_yes_layout).setOnClickListener {
            showQuestionLayout()
        }
        requireView().findViewById<ConstraintLayout>(R.id.phone_a_doctor_layout).setOnClickListener {
            TalkToDoctorFragment().makeTheCall(requireContext(), prefManager, fragmentManager!!)
        }
        // Must stay after the "no" listener is registered, since performClick runs that listener
        // to skip the emergency prompt.
        if (askEmergencyQuestion == 2) {
            requireView().findViewById<Button>(R.id.no_emergency).performClick()
        }
        requireView().findViewById<TextView>(R.id.attention_text).text = Html.fromHtml(mContext!!.resources.getString(R.string.aad_attention_text))
    }

    /**
     * The host context must implement both AADDoctorChatListener and FBAnalyticsInstanceProvider,
     * or these casts throw ClassCastException. When the key is absent, getInt returns 0.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (arguments != null) {
            askEmergencyQuestion = arguments!!.getInt("askEmergencyQuestion")
        }

        mListener = context as AADDoctorChatListener
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()

    }

    /**
     * Injection happens here, after onAttach, so prefManager becomes usable only from this point
     * on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.new_question_fragment, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // Consume all touches so they don't reach views underneath this fragment
        rootView.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        firebaseAnalytics?.logEvent("action_ask_doctor", null)
        return rootView
    }


    /**
     * After this, the `firebaseAnalytics!!` calls in checkAndCall and the dialog callbacks would
     * throw, and the chat listener is no longer called.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        firebaseAnalytics = null
    }

    /**
     * getInstance stores the mode in the fragment arguments, so it is kept when the fragment is
     * recreated and is read back in onAttach.
     */
    companion object {
        private val TAG = TalkToDoctorFragment::class.java.simpleName
        @JvmStatic
        fun getInstance(askEmergencyQuestion:Int): NewQuestionFragment {
            val fragment = NewQuestionFragment()
            val args = Bundle()
            args.putInt("askEmergencyQuestion", askEmergencyQuestion)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Code 102 dials the stored doctor number, and code 104 dials the call-centre number. Codes
     * 107 and 114 reach here but cause no action.
     */
    override fun onDialogAgree(code: Int) {
        if (code == 102) {
            firebaseAnalytics!!.logEvent("action_ttd_cd_dialog_ok", null)
            Utils.launchDialer(mContext!!, prefManager.getStringPref("doctor_phone_no"))
        } else if (code == 104) {
            Utils.launchDialer(mContext!!, prefManager.getStringPref("bima_call_center_no_pref"))
        }
    }

    /**
     * Only code 102 is tracked here; refusing other dialogs does nothing.
     */
    override fun onDialogDisagree(code: Int) {
        if (code == 102) {
            firebaseAnalytics!!.logEvent("action_ttd_cd_dialog_cancel", null)
        }
    }

    /**
     * Moves focus from the question field to the dummy layout, so the field does not keep focus
     * while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<EditText>(R.id.customer_question).clearFocus()
        requireView().findViewById<LinearLayout>(R.id.dummy).requestFocus()
    }

    /**
     * Repeats the focus move on return so the question field starts unfocused, and reports this
     * screen to analytics while it is still attached.
     */
    override fun onResume() {
        super.onResume()
        if (firebaseAnalytics != null) {
            firebaseAnalytics?.setCurrentScreen(requireActivity(), NewQuestionFragment::class.java.simpleName, NewQuestionFragment::class.java.simpleName)
        }
        requireView().findViewById<EditText>(R.id.customer_question).clearFocus()
        requireView().findViewById<LinearLayout>(R.id.dummy).requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns a fixed identifier for this page to BaseFragment.
     */
    override fun getPageTitle2(): String {
        return "new_question_fragment"
    }

}
