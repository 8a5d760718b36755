/*
 * Drives the talk-to-doctor screen. Call and chat actions are gated on two checks: whether the
 * customer has an active subscription, and whether the current hour falls inside stored working
 * hours. Each blocked case shows a GeneralDialogFragment, and dialog results come back through
 * request codes in onDialogAgree. The host activity supplies navigation, analytics, progress and
 * chat-window callbacks, captured in onAttach or, when there is no view, in makeTheCall. Starting
 * a consultation opens a bottom sheet whose member list and form submission go through
 * CCFormViewModel, and the observers registered in onActivityCreated hide progress, fill the
 * adapter and launch the chat window; a remote-config flag fetched in onCreate picks between the
 * newer chat sheet and the older consultation screen.
 */
package lib.milvik.talktodoctor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.Collections

import javax.inject.Inject

import kotlin.math.roundToInt

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails
import lib.milvik.retrofit.chatconsultationform.CCFormSubmissionDetails
import lib.milvik.talktodoctor.chat.chatform.CCFormViewModel
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowLaunchListener
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.FBTokenListener
import lib.milvik.utils.FacebookInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

import unnamed.Helpers

/**
 * Acts as the click listener for every card on the screen and as the dialog-result listener.
 * Request codes 102 and 104 lead to dialing, 115 closes the consultation sheet, and 107, 108 and
 * 111 have no branch in onDialogAgree.
 */
class TalkToDoctorFragment : BaseFragment(), View.OnClickListener, GeneralDialogFragment.GeneralDialogFragmentListener {

    /**
     * Set in onAttach or makeTheCall and read with !! in most dialog and toast code, so one of
     * those two must run before any of it.
     */
    private var mContext: Context? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    private var mFacebookInstance: FacebookInstanceProvider? = null
    private var mChatWindowLaunchListener: ChatWindowLaunchListener? = null
    /**
     * Assigned in onAttach or makeTheCall. The showProgress calls in createConsultationDialog and
     * in the OK button are each ended by hideProgress in one of the two observers.
     */
    lateinit private var progressListener: ProgressListener
    private var mListener: TalkToDoctorInterface? = null
    /**
     * Filled by updateWorkingHours from prefs and the current hour; callEndHour is treated as
     * exclusive there.
     */
    private var callStartHour: Int = 0
    private var callEndHour: Int = 0
    private var currentHour: Int = 0
    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Recomputed in onStart and makeTheCall; together with isCustActiveOnBimaDoctor it decides
     * which dialog the call and chat cards open.
     */
    private var validWorkingHours: Boolean = false
    private var isCustActiveOnBimaDoctor: Boolean = false
    /**
     * Holds only the consultation-form sheet from createConsultationDialog. startChatDialog uses
     * its own local sheet, so code 115 and the fetch observer act on this one alone.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Recreated on every createConsultationDialog call. The fetch observer fills it, and the OK
     * button reads its selected row and chosen customer id.
     */
    private var createConsAdpater: CreateConsAdpater? = null
    private var createConsViewmodel: CCFormViewModel? = null
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * The host activity must implement this, since onAttach and makeTheCall cast the context to
     * it; navigation requested by the cards and the chat sheet goes through it.
     */
    interface TalkToDoctorInterface {
        fun launchChatConsultationScreen()
        fun launchOngoingChatConsultations()
        fun launchDoctorListingScreen()
        fun launchAskADoctorScreen()
    }

    override fun getPageTitle2(): String = "talk_to_doctor"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig = FirebaseRemoteConfig.getInstance();
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
        remoteConfig?.setConfigSettings(configSettings)

        // Developer mode is turned off just above, so this yields 1800: fetched values are reused
        // for up to 30 minutes before the server is asked again.
        val cacheExpiration: Long = if (remoteConfig?.info?.configSettings?.isDeveloperModeEnabled!!) 0 else 1800

        // Posting with zero delay defers the fetch until the current main-thread message has
        // finished. Only a successful fetch is activated, so the chat UX flags read in onClick
        // keep their earlier active values until then.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                remoteConfig?.fetch(cacheExpiration)?.addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        if (task.isSuccessful) {
                            remoteConfig?.activateFetched()
                        }
                    }
                })
            }
        }, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_talktodoctor, container, false)
        // Injection happens here rather than in onAttach, so prefManager is usable from
        // onViewCreated onward but not in onAttach or onCreate.
        val app = activity!!.application as BaseApplication
        app.appComponent.inject(this)

        // The listener returns false, so it never consumes a touch.
        view.setOnTouchListener { _, _ -> false }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers below are bound to the fragment's lifecycle, so they are registered once.
        if (createConsViewmodel != null) return
        // Created only here, so the ?. calls on it in createConsultationDialog do nothing if that
        // method runs before this one.
        createConsViewmodel = ViewModelProviders.of(this).get(CCFormViewModel::class.java)

        createConsViewmodel?.fetchCustomerFamilyDetails?.observe(this, Observer(
                fun(response: Any?) {
                    // Ends the progress started in createConsultationDialog. The sheet built there
                    // is shown only here, after a successful, non-empty response; an empty list, a
                    // failure or null dismisses it, and the toast is picked by network state.
                    progressListener.hideProgress()
                    val responseData = response as ResponseArrayData<CCFormInitDetails>?
                    if (responseData != null && responseData.isSuccess() && !responseData.responseData.isEmpty()) {
                        bottomSheetDialog?.show()
                        firebaseAnalytics?.logEvent("api_cf_init_success", null)
                        val responseData = (response
                                as ResponseArrayData<CCFormInitDetails>).responseData

                        val off = prefManager.getLongPref("customer_id_pref")
                        var position = -1;

                        // The scan keeps the last matching index and -1 leaves the order alone.
                        // Example: with [A, B, C] and the logged-in customer as C, position is 2
                        // and the swap gives [C, B, A], so B stays put and A moves to the end.
                        for (cc in responseData) {
                            if (cc.customerId.equals(off)) {
                                position = responseData.indexOf(cc)
                            }
                        }

                        // Move the logged-in customer to the top of the list, when listed
                        if (position != -1) Collections.swap(responseData, position, 0)
                        // Goes to the adapter created by the latest createConsultationDialog call;
                        // if none exists yet, the ?. skips it.
                        createConsAdpater?.setActiveChatList((response as ResponseArrayData<CCFormInitDetails>).responseData)
                    } else {
                        firebaseAnalytics?.logEvent("api_cf_init_failure", null)
                        if (!Utils.isNetworkAvailable(mContext!!)) {
                            bottomSheetDialog?.dismiss()
                            Helpers.showToastFromResource(resources, R.string.no_net_content, mContext, 0)
                        } else {
                            bottomSheetDialog?.dismiss()
                            Helpers.showToastFromResource(resources, R.string.server_error_content, mContext, 0)
                        }
                    }
                }
        ))

        createConsViewmodel?.submitForm?.observe(this@TalkToDoctorFragment, Observer(
                fun(response: ResponseData<CCFormSubmissionDetails>?) {
                    // Ends the progress shown by the OK button. A success with data opens the chat
                    // window for the new event. Error code 300100 gets a non-cancelable dialog
                    // with request code 111, which onDialogAgree does not handle. Any other
                    // failure, or a null response, shows a generic error toast.
                    progressListener.hideProgress()

                    if (response != null) {
                        if (response.isSuccess() && response.responseData != null) {

                            firebaseAnalytics?.logEvent("api_cf_submit_success", null)

                            val eventTypeId = (response.responseData as CCFormSubmissionDetails).eventTypeId
                            val eventId = (response.responseData as CCFormSubmissionDetails).id
                            val eventCustomer = (response.responseData
                                    as CCFormSubmissionDetails).eventCustomer
                            // Passes a fixed source string along with the event type id, the event
                            // id and the full name of the event's customer.
                            mChatWindowLaunchListener?.launchChatMessagingWindow(eventTypeId, eventId,
                                    eventCustomer.fullName, "CONSULTATION_FORM_DIALOG")

                        } else if (response.errorCode != null && response.errorCode == 300100) {

                            firebaseAnalytics?.logEvent("api_cf_submit_failure", null)

                            val errorDialog = GeneralDialogFragment()
                            val args = Bundle()
                            args.putString("gen_dialog_title", resources.getString(R.string.cc_form_sub_dialog_title))
                            args.putString("gen_dialog_desc", resources.getString(R.string.cc_form_sub_dialog_desc))
                            args.putString("gen_dialog_oktext", resources.getString(R.string.fnd_default_perm_dialog_oktext))
                            args.putString("gen_dialog_canceltext", "")
                            args.putInt("gen_request_code", 111)
                            errorDialog.arguments = args
                            errorDialog.isCancelable = false
                            errorDialog.show(fragmentManager!!, "error_submission_dialog")
                        } else {
                            firebaseAnalytics?.logEvent("api_cf_submit_failure", null)
                            Helpers.showToastFromResource(resources, R.string.cas_auth_error, mContext, 0)
                        }

                    } else {
                        firebaseAnalytics?.logEvent("api_cf_submit_failure", null)
                        // Null response: show a generic error toast
                        Helpers.showToastFromResource(resources, R.string.cas_auth_error, mContext, 0)
                    }
                }
        ))
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The context must implement all five callback interfaces; a non-matching as cast throws
        // ClassCastException here rather than failing later.
        mListener = context as TalkToDoctorInterface?
        mChatWindowLaunchListener = context as ChatWindowLaunchListener?
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider?
        firebaseAnalytics = mFBAnalyticsListener!!.getFBAnalyticsInstance()
        progressListener = context as ProgressListener
        mFacebookInstance = context as FacebookInstanceProvider?
    }

    override fun onClick(view: View) {
        // Views are told apart by identity against fresh findViewById lookups, and only the views
        // registered in initView reach this method.
        if (view === requireView().findViewById<CardView>(R.id.ttdCallCard)) {
            checkAndCall(fragmentManager)

        } else if (view === requireView().findViewById<CardView>(R.id.ttdChatCard)) {
            // Same three-way gate as checkAndCall. An inactive customer gets the call-center
            // dialog (104), an active one outside working hours gets the off-hours dialog (108),
            // and only an active one inside hours can chat.
            if (isCustActiveOnBimaDoctor) {
                if (validWorkingHours) {

                    firebaseAnalytics!!.logEvent("action_ttd_chat_active_cust", null)

                    // The flag key depends on country id 1, 2 or 13. Any other id yields null, and
                    // the nullable equals then returns false, so those countries take the older
                    // screen. Matching ignores case, so "TRUE" also selects the new sheet.
                    val showNewChatUX = if (prefManager.getIntPref("country_id_pref") == 1)
                        remoteConfig?.getString("chat_v2_ux_bd")
                    else if (prefManager.getIntPref("country_id_pref") == 2)
                        remoteConfig?.getString("chat_v2_ux_gh")
                    else if (prefManager.getIntPref("country_id_pref") == 13)
                        remoteConfig?.getString("chat_v2_ux_id")
                    else null
                    prefManager.getIntPref("country_id_pref")
                    if (showNewChatUX.equals("true", true)) {

                        firebaseAnalytics!!.logEvent("chat_new_ux", null)
                        // The new sheet opens only after a Firebase token is obtained. The token
                        // value is not used here, and a failure shows the generic error toast
                        // instead.
                        Utils.getFirebaseToken(object : FBTokenListener {
                            override fun onSuccess(token: String) {
                                startChatDialog()
                            }

                            override fun onError() {
                                mContext?.toast(mContext!!.resources.getString(R.string.cas_auth_error))
                            }
                        })

                    } else {
                        firebaseAnalytics!!.logEvent("chat_old_ux", null)
                        mListener!!.launchChatConsultationScreen()
                    }

                } else {

                    firebaseAnalytics!!.logEvent("action_ttd_chat_invalid_wh", null)

                    val offHoursDialog = GeneralDialogFragment()
                    val args = Bundle()
                    args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_calldoctor_offhours_dialog_title))
                    args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_chatdoctor_offhours_dialog_desc))
                    args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.cc_emergency_warning_cancel))
                    args.putString("gen_dialog_canceltext", "")
                    args.putInt("gen_request_code", 108)
                    offHoursDialog.arguments = args
                    offHoursDialog.isCancelable = false
                    offHoursDialog.show(fragmentManager!!, "invalid_call_request_dialog")
                }
            } else {

                firebaseAnalytics!!.logEvent("action_ttd_chat_inactive_cust", null)

                val inactiveCustDialog = GeneralDialogFragment()
                val args = Bundle()
                args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_inactive_customer_title))
                args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_inactive_customer_desc))
                args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.ttd_call_now))
                args.putString("gen_dialog_canceltext", mContext!!.resources.getString(R.string.fnd_perm_denied_dialog_canceltext))
                args.putInt("gen_request_code", 104)
                inactiveCustDialog.arguments = args
                inactiveCustDialog.isCancelable = false
                inactiveCustDialog.show(fragmentManager!!, "inactive_customer_dialog")
            }

        } else if (view == requireView().findViewById<LinearLayout>(R.id.learn_doctors)) {
            mListener?.launchDoctorListingScreen()

        } else if (view == requireView().findViewById<CardView>(R.id.cwdNewChat)) {
            createConsultationDialog()

        } else if (view == requireView().findViewById<CardView>(R.id.ask_a_doctor_layout)) {
            mListener?.launchAskADoctorScreen()
        }
    }

    override fun onDialogAgree(requestCode: Int) {
        // 102 comes from the call-doctor dialog and dials the stored doctor number after logging
        // to both analytics. 104 comes from the inactive-customer dialogs and dials the
        // call-center number. 115 comes from the infant and emergency notices, which only exist
        // after createConsultationDialog has set the sheet field, and it closes that sheet.
        if (requestCode == 102) {
            mFacebookInstance!!.getAppEventsLogger().logEvent("action_talk_to_doctor")

            firebaseAnalytics!!.logEvent("action_ttd_cd_dialog_ok", null)

            Utils.launchDialer(mContext!!, prefManager.getStringPref("doctor_phone_no"))
        } else if (requestCode == 104) {
            Utils.launchDialer(mContext!!, prefManager.getStringPref("bima_call_center_no_pref"))

        } else if (requestCode == 115) {
            if (bottomSheetDialog!!.isShowing) {
                bottomSheetDialog?.dismiss()
            }
        }
    }

    override fun onDialogDisagree(requestCode: Int) {
        // Only the call-doctor dialog's cancel is tracked; other cancels have no effect here.
        if (requestCode == 102) {
            firebaseAnalytics!!.logEvent("action_ttd_cd_dialog_cancel", null)
        }
    }

    override fun onResume() {
        super.onResume()

        // Uses the class's simple name both as the screen name and as the class override, on every
        // resume.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, TalkToDoctorFragment::class.java.simpleName, TalkToDoctorFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        updateWorkingHours()

        if (requireView().findViewById<View>(R.id.ttdCallCard) != null && requireView().findViewById<View>(R.id.ttdChatCard) != null) {
            // Cards are dimmed to 0.6 whenever the hour is outside working hours. Full opacity
            // comes back only for an active customer inside hours; an inactive customer inside
            // hours matches neither branch and keeps the 0.6 set in onViewCreated. Casting to
            // FrameLayout works because CardView extends it.
            if (!validWorkingHours) {
                (requireView().findViewById<View>(R.id.ttdCallCard) as FrameLayout).setAlpha(0.6f)
                (requireView().findViewById<View>(R.id.ttdChatCard) as FrameLayout).setAlpha(0.6f)
            } else if (isCustActiveOnBimaDoctor) {
                (requireView().findViewById<View>(R.id.ttdCallCard) as FrameLayout).setAlpha(1.0f)
                (requireView().findViewById<View>(R.id.ttdChatCard) as FrameLayout).setAlpha(1.0f)
            }

            // Hides the chat card regardless of subscription or working hours.
            if (prefManager.getBooleanPref("chat_disable")) {
                (requireView().findViewById<View>(R.id.ttdChatCard) as FrameLayout).setVisibility(View.GONE)
            }

        } else return
    }

    private fun updateWorkingHours() {
        this.callStartHour = prefManager.getIntPref("bm_call_start_time")
        this.callEndHour = prefManager.getIntPref("bm_call_end_hour")
        this.currentHour = Utils.getCurrentHourOfTheDay()

        // && binds tighter than ||. Both hours zero means every hour is valid. Otherwise the start
        // is inclusive and the end exclusive: with start 9 and end 17, hour 16 passes (17 - 1 >=
        // 16) and hour 17 fails.
        validWorkingHours = callStartHour == 0 && callEndHour == 0 || callStartHour <= currentHour && callEndHour - 1 >= currentHour
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView injected prefManager and before onStart, so
        // isCustActiveOnBimaDoctor is set before onStart's opacity logic reads it. The dimming
        // below covers inactive customers, whom onStart never brightens.
        firebaseAnalytics!!.logEvent("screen_view_talktodoctor", null)

        isCustActiveOnBimaDoctor = prefManager.getBooleanPref("cust_has_active_subscription")
        initView()
        if (!isCustActiveOnBimaDoctor) {
            (requireView().findViewById<View>(R.id.ttdCallCard) as FrameLayout).setAlpha(0.6f)
            (requireView().findViewById<View>(R.id.ttdChatCard) as FrameLayout).setAlpha(0.6f)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The call and chat cards are cast without null checks and so must exist in the layout; the
     * other three views are optional and are wired only when present.
     */
    private fun initView() {
        (requireView().findViewById<View>(R.id.ttdCallCard) as CardView).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.ttdChatCard) as CardView).setOnClickListener(this)

        val viewDoctors = requireView().findViewById<View>(R.id.learn_doctors) as LinearLayout?
        viewDoctors?.setOnClickListener(this)

        val createCons = requireView().findViewById<View>(R.id.cwdNewChat) as CardView?
        createCons?.setOnClickListener(this)

        val askADoctor = requireView().findViewById<View>(R.id.ask_a_doctor_layout) as CardView?
        askADoctor?.setOnClickListener(this)
        // The warning line is built in one TextView: an uppercased, bold title in the bimaPink
        // color, then a space, then the description in gray.
        val title1 = resources.getString(R.string.ttd_emergency_title)
        val string = SpannableString(title1).toString()
        // uppercase() uses the invariant locale, not the device locale.
        val upper = string.uppercase()
        val ep = SpannableString(upper)
        val mygray = resources.getColor(R.color.bimaPink)
        ep.setSpan(ForegroundColorSpan(mygray), 0, ep.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ep.setSpan(StyleSpan(Typeface.BOLD), 0, ep.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tvEmergencyWarning).setText(ep)

        val desc1 = mContext!!.resources.getString(R.string.ttd_emergency_desc)
        val leg = SpannableString(desc1)
        val red = Color.GRAY
        leg.setSpan(ForegroundColorSpan(red), 0, leg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tvEmergencyWarning).append(" ")
        requireView().findViewById<TextView>(R.id.tvEmergencyWarning).append(leg)
    }


    private fun startChatDialog() {
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_start_chat, null, false)
        // This sheet is a local and is never stored in the bottomSheetDialog field, so code 115
        // cannot close it; each of its two rows dismisses it before moving on.
        val bottomSheetDialog = BottomSheetDialog(activity!!)
        val startNewChat = sheetView.findViewById<LinearLayout>(R.id.ttd_start_new_chat)
        val activeChat = sheetView.findViewById<LinearLayout>(R.id.ttd_active_chat)


        startNewChat?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                // Starting a new chat replaces this sheet with the consultation-form sheet.
                createConsultationDialog()
            }
        })

        activeChat?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomSheetDialog.dismiss()
                mListener!!.launchOngoingChatConsultations()
            }
        })

        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.show()

    }

    /**
     * The parameter shadows the fragment's own fragmentManager, so makeTheCall can pass a manager
     * while this fragment is not attached. validWorkingHours and isCustActiveOnBimaDoctor are read
     * without refreshing them, so the caller must have set both.
     */
    fun checkAndCall(fragmentManager: FragmentManager?) {
        if (isCustActiveOnBimaDoctor) {
            if (validWorkingHours) {

                firebaseAnalytics!!.logEvent("action_ttd_cd_active_cust", null)

                // Unlike the other dialogs in this class, this one is constructed with the
                // fragment itself; its results arrive under request code 102.
                val callDoctorDialog = GeneralDialogFragment(this@TalkToDoctorFragment)
                val args = Bundle()
                args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_calldoctor_title))
                args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_calldoctor_desc))
                args.putInt("gen_request_code", 102)
                callDoctorDialog.arguments = args
                callDoctorDialog.isCancelable = false
                callDoctorDialog.show(fragmentManager!!, "call_doctor_dialog")
            } else {
                firebaseAnalytics!!.logEvent("action_ttd_cd_invalid_wh", null)
                val offHoursDialog = GeneralDialogFragment()
                val args = Bundle()
                args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_calldoctor_offhours_dialog_title))
                args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_chatdoctor_offhours_dialog_desc))
                args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.cc_emergency_warning_cancel))
                args.putString("gen_dialog_canceltext", "")
                // 107 marks the off-hours call dialog and, like 108 for chat, has no branch in
                // onDialogAgree.
                args.putInt("gen_request_code", 107)
                offHoursDialog.arguments = args
                offHoursDialog.isCancelable = false
                offHoursDialog.show(fragmentManager!!, "invalid_call_request_dialog")
            }
        } else {

            firebaseAnalytics!!.logEvent("action_ttd_cd_inactive_cust", null)

            val inactiveCustDialog = GeneralDialogFragment()
            val args = Bundle()
            args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.ttd_inactive_customer_title))
            args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.ttd_inactive_customer_desc))
            args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.ttd_call_now))
            args.putString("gen_dialog_canceltext", mContext!!.resources.getString(R.string.fnd_perm_denied_dialog_canceltext))
            args.putInt("gen_request_code", 104)
            inactiveCustDialog.arguments = args
            inactiveCustDialog.isCancelable = false
            inactiveCustDialog.show(fragmentManager!!, "inactive_customer_dialog")
        }
    }

    /*
     Sets up the fragment's dependencies from the given context and starts the call-doctor flow
     */
    fun makeTheCall(context: Context, pManager: PrefManager, fm: FragmentManager) {
        // Mirrors onAttach for use when the fragment never attaches. Every cast here is non-null,
        // so the context must implement the same interfaces. prefManager comes from the caller
        // because the injection in onCreateView never runs.
        this.mContext = context
        this.prefManager = pManager
        mListener = context as TalkToDoctorInterface
        mChatWindowLaunchListener = context as ChatWindowLaunchListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener!!.getFBAnalyticsInstance()
        progressListener = context as ProgressListener

        mFacebookInstance = context as FacebookInstanceProvider

        firebaseAnalytics!!.logEvent("screen_view_talktodoctor", null)

        isCustActiveOnBimaDoctor = prefManager.getBooleanPref("cust_has_active_subscription")

        // The working-hours flag is computed before checkAndCall reads it; this fragment has no
        // view, so onStart's card updates do not apply.
        updateWorkingHours()
        checkAndCall(fm)
    }

    companion object {
        private val TAG = TalkToDoctorFragment::class.java.simpleName
        private val ARG_TEXT = "arg_text"
        /**
         * These string flags are the values sent as is_infant and is_emergency in the consultation
         * submission body.
         */
        private val IS_INFANT = "1"
        private val IS_NOT_AN_INFANT = "0"
        private val IS_EMERGENCY = "1"
        private val IS_NOT_AN_EMERGENCY = "0"

        /**
         * Stores the text under ARG_TEXT in the fragment's arguments bundle.
         */
        fun getInstance(text: String): TalkToDoctorFragment {
            val fragment = TalkToDoctorFragment()
            val args = Bundle()
            args.putString(ARG_TEXT, text)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each call builds a new sheet, replaces the sheet field and adapter, shows progress and hands
     * the view model the customer and policy data. It does not show the sheet: the
     * fetchCustomerFamilyDetails observer shows or dismisses it once the response arrives.
     */
    private fun createConsultationDialog() {
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_create_cons, null, false)
        bottomSheetDialog = BottomSheetDialog(activity!!)
        bottomSheetDialog?.setContentView(sheetView)

        val metrics = activity!!.resources.displayMetrics
        val width = metrics.widthPixels
        val i = metrics.heightPixels
        // The sheet peeks at 80% of the screen height, rounded: a 1920-pixel screen gives a
        // 1536-pixel peek. setContentView must run first, since the behavior is taken from the
        // sheet view's parent container.
        val height: Int = (0.8 * i).roundToInt()
        val v: View = sheetView.parent as View
        BottomSheetBehavior.from(v).setPeekHeight(height)

        val recyclerView = sheetView.findViewById<RecyclerView>(R.id.recycler_view)
        val isInfant = sheetView.findViewById<CheckBox>(R.id.is_infant)
        val infantGroup = sheetView.findViewById<Group>(R.id.main_infant_layout)
        val nsvParent = sheetView.findViewById<NestedScrollView>(R.id.nested_scrool_view)
        val emergency = sheetView.findViewById<CheckBox>(R.id.emergency_yes)
        val emergencyNo = sheetView.findViewById<CheckBox>(R.id.emergency_no)
        val okBtn = sheetView.findViewById<Button>(R.id.button_ok)
        val cancelBtn = sheetView.findViewById<Button>(R.id.button_cancel)
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))

        val createConsListener = object : CreateConsListener {
            // Called with the chosen row's customer id. The sheet is fully expanded, and the
            // scroll to the bottom is posted so it runs after the layout change. The infant option
            // is hidden for the logged-in customer and shown for any other family member.
            override fun clickListener(customerID: Long) {
                val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val sheetBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                nsvParent.post(object : Runnable {
                    public override fun run() {
                        nsvParent.fullScroll(View.FOCUS_DOWN)
                    }
                })
                if (customerID == prefManager.getLongPref("customer_id_pref")) {
                    infantGroup.visibility = View.GONE
                } else {
                    infantGroup.visibility = View.VISIBLE
                }
            }
        }
        createConsAdpater = CreateConsAdpater(mContext, createConsListener)
        progressListener.showProgress()
        // Sends the extra data from getAdditionalData along with the msisdn and auth token read
        // from prefs.
        createConsViewmodel?.setInputData(getAdditionalData(), prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
        recyclerView.adapter = createConsAdpater

        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An mSelectedItem of -1 means no row has been picked. After that, one of the two
                // emergency boxes must be checked, and the listeners below keep the pair mutually
                // exclusive.
                if (createConsAdpater?.mSelectedItem == -1) {
                    mContext?.toast(mContext!!.resources.getString(R.string.chat_select_any_one))
                } else if (emergency.isChecked || emergencyNo.isChecked) {

                    // The sheet closes before the request is sent; the progress shown here is
                    // hidden by the submitForm observer.
                    bottomSheetDialog?.dismiss()
                    progressListener.showProgress()

                    val submissionBodyData = HashMap<String, Any?>()
                    submissionBodyData.put("customer_id", prefManager.getLongPref("customer_id_pref"))
                    submissionBodyData.put("for_customer_id", "" + createConsAdpater?.customerIdFor)

                    // policy_id is sent only when at least one active policy is stored, and then
                    // it is the first one.
                    if (prefManager.getListFromSharedPref("cust_active_policies_list").size > 0) {
                        submissionBodyData.put("policy_id", prefManager.getListFromSharedPref("cust_active_policies_list").get(0))
                    }

                    submissionBodyData.put("country_id", prefManager.getIntPref("country_id_pref"))
                    submissionBodyData.put("mobile_version", prefManager.getIntPref("mobile_version"))
                    submissionBodyData.put("note_consultation", "")

                    // isShown requires the group and all its ancestors to be visible. A box left
                    // checked while another member was selected is therefore ignored once the
                    // logged-in customer is picked and the group is gone: "0" is sent.
                    val isInfantSubmitted = if (infantGroup.isShown) {
                        if (isInfant.isChecked) IS_INFANT else IS_NOT_AN_INFANT
                    } else {
                        IS_NOT_AN_INFANT
                    }
                    submissionBodyData.put("is_infant", isInfantSubmitted)

                    // A non-emergency request sends an explicit null doctor_gender_preferences,
                    // while an emergency one omits that key.
                    if (emergency.isChecked) {
                        submissionBodyData.put("is_emergency", IS_EMERGENCY)

                    } else {
                        submissionBodyData.put("is_emergency", IS_NOT_AN_EMERGENCY)
                        submissionBodyData.put("doctor_gender_preferences", null)
                    }

                    val authToken = prefManager.getStringPref("auth_token_pref")
                    val msisdn = prefManager.getStringPref("msisdn_pref")

                    createConsViewmodel?.setSubmitFormDetails(submissionBodyData, msisdn, authToken)
                } else {
                    mContext?.toast(mContext!!.resources.getString(R.string.chat_eme_type))
                }
            }
        })

        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                bottomSheetDialog?.dismiss()
            }
        })

        // Checking the infant box logs an event and shows a non-cancelable notice with code 115;
        // agreeing with it dismisses the whole consultation sheet through onDialogAgree.
        // Unchecking does nothing.
        isInfant.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    firebaseAnalytics!!.logEvent("action_cfs_is_infant_clicked", null)
                    val errorDialog = GeneralDialogFragment()
                    val args = Bundle()
                    args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.chat_regulatory_notice_dialog_title))
                    args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.infant_validation_message))
                    args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.cc_emergency_warning_cancel))
                    args.putString("gen_dialog_canceltext", "")
                    args.putInt("gen_request_code", 115)
                    errorDialog.arguments = args
                    errorDialog.isCancelable = false
                    errorDialog.show(fragmentManager!!, "is_infant_dialog")
                }
            }
        })

        // Checking either box unchecks the other. That programmatic uncheck fires the other
        // listener with isChecked false, which it ignores, so the pair cannot loop. The emergency
        // choice also shows a code-115 warning, which closes the sheet when agreed.
        emergency.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    firebaseAnalytics!!.logEvent("action_cfs_emerg_cf_submitted", null)
                    emergencyNo.isChecked = false
                    val errorDialog = GeneralDialogFragment()
                    val args = Bundle()
                    args.putString("gen_dialog_title", mContext!!.resources.getString(R.string.chat_emergency_warning_dialog_title))
                    args.putString("gen_dialog_desc", mContext!!.resources.getString(R.string.cc_emergency_warning_desc))
                    args.putString("gen_dialog_oktext", mContext!!.resources.getString(R.string.cc_emergency_warning_cancel))
                    args.putString("gen_dialog_canceltext", "")
                    args.putInt("gen_request_code", 115)
                    errorDialog.arguments = args
                    errorDialog.isCancelable = false
                    errorDialog.show(fragmentManager!!, "is_emergency_dialog")
                }
            }
        })

        emergencyNo.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    firebaseAnalytics!!.logEvent("action_cfs_normal_cf_submitted", null)
                    emergency.isChecked = false
                }
            }
        })
    }

    /**
     * Builds the extra data given to setInputData: the first active policy when there is one,
     * country id and mobile version copied by Helpers.copyIntPref under new keys, and the customer
     * id as a Long.
     */
    private fun getAdditionalData(): HashMap<String, Any> {
        val additionalInfo = HashMap<String, Any>()
        if (prefManager.getListFromSharedPref("cust_active_policies_list").size > 0) {
            val policyId = prefManager.getListFromSharedPref("cust_active_policies_list").get(0)
            additionalInfo.put("policy_id", policyId)
        }

        Helpers.copyIntPref(prefManager, "country_id_pref", additionalInfo, "country_id")
        Helpers.copyIntPref(prefManager, "mobile_version", additionalInfo, "mobile_version")
        additionalInfo.put("customer_id", prefManager.getLongPref("customer_id_pref"))
        return additionalInfo
    }
}
