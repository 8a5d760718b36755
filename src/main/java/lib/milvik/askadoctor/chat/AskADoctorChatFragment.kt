/*
 * Shows one ask-a-doctor question thread and lets the user rate the answer, cancel the question,
 * call a doctor or go back home. onAttach stores the context and analytics instance, and
 * onCreateView injects dependencies. onActivityCreated then binds three LiveData streams of
 * NewQuestionViewModel (aadInit, aadFeedBack, aadDelete) to view visibility and calls callAPI to
 * load the thread. callAPI, cancelAPI and feedBackAPI each send the same PrefManager-based request
 * map plus eventId through the view model, and the results arrive only through those observers.
 * Cancelling takes two steps: a confirm dialog targets this fragment, and cancelAPI runs from
 * onActivityResult.
 */
package lib.milvik.askadoctor.chat

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

import lib.milvik.R
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

class AskADoctorChatFragment : BaseFragment(){
    private lateinit var viewModel: NewQuestionViewModel
    /**
     * Set in onAttach; later code dereferences it with !!, so those paths assume the fragment is
     * attached.
     */
    private var mContext: Context? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Stays null until onCreate reads it from the arguments; the request builders use eventId!!
     * and throw if it was never set.
     */
    private var eventId: Long? = null

    override fun getPageTitle2() : String = ""

    companion object {
        @JvmStatic
        fun getInstance(tag: String): AskADoctorChatFragment {
            val fragment = AskADoctorChatFragment()
            val args = Bundle()
            args.putInt("event_id", 0)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, eventId stays null.
        arguments?.let {
            eventId = arguments?.getLong("event_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.ask_a_doctor_chat_fragment, container, false)
        // The hosting application must be a BaseApplication so the component can inject this
        // fragment before any injected field is used.
        val baseApplication: BaseApplication = activity!!.application as BaseApplication
        baseApplication.appComponent.inject(this)
        // Consume touches so they do not reach views underneath
        view!!.setOnTouchListener { _, _ -> true }
        // firebaseAnalytics is already set here because onAttach runs before onCreateView.
        firebaseAnalytics?.logEvent("action_ask_doctor_answer_read", null)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val cancelText: TextView = requireView().findViewById(R.id.cancel_text)
        // Builds the attention text from an HTML string resource so its markup renders in the
        // TextView.
        cancelText.text = Html.fromHtml(mContext!!.resources.getString(R.string.aad_attention_text))
        val preferenceManager = PrefManager(mContext)
        // The adapter's second argument comes from the stored aad_req_cons flag, read once when
        // the view is created.
        val adapter= AskADoctorChatAdapter(mContext!!, preferenceManager.getBooleanPref("aad_req_cons"))
        viewModel=ViewModelProviders.of(this).get(NewQuestionViewModel::class.java)
        //data observable
        viewModel.aadInit.observe(viewLifecycleOwner, Observer { data ->
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
            if(data!=null) {
                when {
                    // Only a SUCCESS status whose payload also reports isSuccess fills the chat; a
                    // SUCCESS with a failed payload falls through to the server-error screen.
                    data.status === Status.SUCCESS && data.data != null && data.data!!.isSuccess -> {
                        val aadEventInfo = data.data!!.responseData
                        requireView().findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.VISIBLE
                        // The stored aad_doctor_eta string must parse as a Long, or toLong throws
                        // here.
                        adapter.setAADChat(aadEventInfo.aadEventItems, preferenceManager.getStringPref(
                            "aad_doctor_eta").toLong(), aadEventInfo.status, aadEventInfo.createdDate)
                        // Statuses 2, 5 and 6 take the feedback path, where customerFeedback picks
                        // the bottom panel; any other status shows the cancel panel.
                        if (aadEventInfo.status == 2 || aadEventInfo.status == 5 || aadEventInfo.status == 6) {
                            // A value of 0 shows the full feedback panel with its yes/no buttons.
                            if (aadEventInfo.customerFeedback == 0) {
                                requireView().findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.thank_you_layout).visibility = View.GONE
                            } else if (aadEventInfo.customerFeedback == 1 || aadEventInfo.customerFeedback == 2)
                            {
                                // A value of 1 or 2 keeps the feedback panel but sets its height
                                // to a fixed 250 pixels at full width, and hides its prompt and
                                // buttons.
                                requireView().findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
                                val params = requireView().findViewById<LinearLayout>(R.id.feedback_layout).layoutParams
                                params.height = 250
                                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                requireView().findViewById<LinearLayout>(R.id.feedback_layout).layoutParams = params
                                requireView().findViewById<TextView>(R.id.text_feedback).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.button_feedback_lay).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.thank_you_layout).visibility = View.GONE
                            }
                            else
                            {
                                // Any other feedback value hides feedback and shows the cancel
                                // panel.
                                requireView().findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.thank_you_layout).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.VISIBLE
                            }
                        }
                        else
                        {
                            requireView().findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.thank_you_layout).visibility = View.GONE
                        }
                    }
                    data.status === Status.NO_INTERNET -> {
                        // The main layout is not touched here; the no-internet screen is shown on
                        // top of whatever state it is in.
                        requireView().findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.VISIBLE
                    }
                    else -> {
                        requireView().findViewById<RelativeLayout>(R.id.server_error).visibility = View.VISIBLE
                    }
                }
            }

        })
        //Feedback API
        viewModel.aadFeedBack.observe(viewLifecycleOwner, Observer { data ->

            if (data != null && data.data!=null && data.data!!.isSuccess) {
                // On success, the chat list and both bottom panels are hidden so that only the
                // thank-you view remains.
                requireView().findViewById<RecyclerView>(R.id.recycler_view_aad_chat).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.thank_you_layout).visibility = View.VISIBLE
                val tickImage: ImageView = requireView().findViewById(R.id.tick_image)
                // Turns the tick image one full turn, from 0 to 360 degrees, over 300 ms.
                val imageAnimator = ObjectAnimator.ofFloat(tickImage, View.ROTATION, 0F, 360F).setDuration(300)
                imageAnimator.start()
            }
            else
            {
                mContext!!.toast(mContext!!.resources.getString(R.string.cas_auth_error))
            }
        })
        //Cancel button
        requireView().findViewById<Button>(R.id.aad_cancel).setOnClickListener {
            run {
                cancelConfirm()
            }
        }
        // Non-success emissions are ignored, so the screen simply stays as it is.
        viewModel.aadDelete.observe(viewLifecycleOwner, Observer { data ->
            if(data!=null && data.status===Status.SUCCESS) {
                Utils.showSnackMessage(requireView().findViewById<ConstraintLayout>(R.id.chat_main_lay),resources.getString(R.string.aad_cancel_success))
                // Uses !!, so a result that arrives after onDetach has cleared firebaseAnalytics
                // would throw.
                firebaseAnalytics!!.logEvent("action_ask_doctor_question_cancel", null)
                (activity as FragmentActivity).supportFragmentManager.popBackStack()
                (activity as FragmentActivity).supportFragmentManager.popBackStack()
            }
        })

        //Feedback yes
        requireView().findViewById<TextView>(R.id.feedback_yes).setOnClickListener {
            firebaseAnalytics?.logEvent("action_ask_doctor_answer_thumb_up", null)
            // The feedback code sent is 1 for yes and 2 for no, the same values the aadInit
            // observer checks in customerFeedback.
            feedBackAPI(1)
        }
        //Feedback no
        requireView().findViewById<TextView>(R.id.feedback_no).setOnClickListener {
            firebaseAnalytics?.logEvent("action_ask_doctor_answer_thumb_down", null)
            feedBackAPI(2)
        }

        //Home button
        requireView().findViewById<Button>(R.id.home_screen_button).setOnClickListener {
            // Presses back until a single back-stack entry is left; it does nothing when there is
            // one or none.
            if((activity as FragmentActivity).supportFragmentManager.backStackEntryCount > 1) {
                // The count is read once when the loop starts; with 4 entries, i runs 4, 3, 2,
                // giving three back presses.
                for(i in (activity as FragmentActivity).supportFragmentManager.backStackEntryCount downTo 2){
                    activity!!.onBackPressed()
                }
            }
        }
        requireView().findViewById<Button>(R.id.aad_talk_to_doctor).setOnClickListener {
            firebaseAnalytics?.logEvent("action_ask_doctor_answer_call_back", null)
            // Opens the dialer with the number stored under doctor_phone_no.
            Utils.launchDialer(mContext!!, preferenceManager.getStringPref("doctor_phone_no"))
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_aad_chat)
        // The observers above are registered before the first request, which starts right after
        // the adapter is attached.
        recyclerView.adapter = adapter
        callAPI()

        requireView().findViewById<Button>(R.id.server_error_retry_button).setOnClickListener {
            // Resets to the loading state: the error and main views are hidden and the shimmer
            // restarts until the aadInit observer stops it again.
            requireView().findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            callAPI()
        }
        // Same reset as the server-error retry, starting from the no-internet screen.
        requireView().findViewById<Button>(R.id.no_net_retry_button).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.main_layout).visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            callAPI()
        }
    }

    private fun callAPI()
    {
        // Each request map holds mobile_version, country_id, customer_id and event_id, read from
        // preferences at call time.
        val preferenceManager = PrefManager(mContext)
        val dataToSend = HashMap<String, Any>()
        dataToSend["mobile_version"] = preferenceManager.getIntPref("mobile_version")
        dataToSend["country_id"] = preferenceManager.getIntPref("country_id_pref")
        dataToSend["customer_id"] = preferenceManager.getLongPref("customer_id_pref")
        dataToSend["event_id"] = eventId!!
        // The msisdn and auth token go with the map; the result comes back through aadInit.
        viewModel.setInputData(Utils.REQUEST_ID.AAD_CHAT, dataToSend,
            preferenceManager.getStringPref("msisdn_pref"), preferenceManager.getStringPref("auth_token_pref"))
    }
    private fun cancelAPI()
    {
        val preferenceManager = PrefManager(mContext)
        val dataToSend = HashMap<String, Any>()
        dataToSend["mobile_version"] = preferenceManager.getIntPref("mobile_version")
        dataToSend["country_id"] = preferenceManager.getIntPref("country_id_pref")
        dataToSend["customer_id"] = preferenceManager.getLongPref("customer_id_pref")
        dataToSend["event_id"] = eventId!!
        // Its result arrives through aadDelete, whose observer pops the back stack twice on
        // success.
        viewModel.setDeleteInputData(Utils.REQUEST_ID.AAD_CANCEL, dataToSend, preferenceManager.getStringPref(
            "msisdn_pref"), preferenceManager.getStringPref("auth_token_pref"))
    }
    private fun feedBackAPI(feedback: Int)
    {
        val preferenceManager = PrefManager(mContext)
        val dataToSend = HashMap<String, Any>()
        dataToSend["mobile_version"] = preferenceManager.getIntPref("mobile_version")
        dataToSend["country_id"] = preferenceManager.getIntPref("country_id_pref")
        dataToSend["customer_id"] = preferenceManager.getLongPref("customer_id_pref")
        dataToSend["event_id"] = eventId!!
        // feedback is 1 or 2, set by the yes or no click handlers; the result arrives through
        // aadFeedBack.
        dataToSend["feedback"] = feedback
        viewModel.setFeedbackInputData(Utils.REQUEST_ID.AAD_FEEDBACK, dataToSend,
            preferenceManager.getStringPref("msisdn_pref"), preferenceManager.getStringPref("auth_token_pref"))
    }
    /**
     * The dialog receives its texts and request code 119 through arguments, and this fragment as
     * its target with code 22222, which onActivityResult checks.
     */
    private fun cancelConfirm() {
        val frag = activity!!.supportFragmentManager
        val fragment: GeneralDialogFragment = GeneralDialogFragment()
        val args: Bundle = Bundle()
        args.putString("gen_dialog_title", resources.getString(R.string.cancel))
        args.putString("gen_dialog_desc", resources.getString(R.string.aad_cancel_confirm))
        args.putString("gen_dialog_oktext", resources.getString(R.string.text_yes))
        args.putString("gen_dialog_canceltext", resources.getString(R.string.text_no))
        args.putInt("gen_request_code", 119)
        fragment.setTargetFragment(this, 22222)
        fragment.arguments = args
        // Back press or tapping outside cannot dismiss the dialog; the user must pick one of its
        // two buttons.
        fragment.isCancelable = false
        fragment.show(frag, "aad_delete_frag")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancel confirmation dialog accepted
        if (requestCode === 22222 && resultCode === Activity.RESULT_OK) {
            cancelAPI()
        }

    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The host context must implement FBAnalyticsInstanceProvider.FBAnalyticsInstanceProvider,
        // or this cast throws.
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).fbAnalyticsInstance
    }

    override fun onDetach() {
        super.onDetach()
        // After this, the analytics calls that use ?. are skipped.
        firebaseAnalytics = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // Reports the class's simple name as both the screen name and the screen class each time
        // the fragment resumes.
        firebaseAnalytics?.setCurrentScreen(activity as FragmentActivity, AskADoctorChatFragment::class.java.simpleName,
            AskADoctorChatFragment::class.java.simpleName)
    }
}
