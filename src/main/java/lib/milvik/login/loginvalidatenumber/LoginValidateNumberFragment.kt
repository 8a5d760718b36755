/*
 * Runs the screen where a user confirms a phone number with a one-time code, read from an SMS or
 * typed in by hand. onCreate reads the arguments packed by getInstance, starts the SMS Retriever
 * and registers SMSBroadcastReceiver, which calls onOTPReceived to fill the code field. Login and
 * resend clicks build input maps for LoginValidateNumberViewModel. The observers added in
 * onActivityCreated handle the results, and verifyOtp routes on the error code and the stored
 * country id to the host's numberVerified or to a dialog. The duplicateCustomer flag, set after
 * error 300014, stops the checkbox and the one-minute timeout from enabling login or resend again.
 */
package lib.milvik.login.loginvalidatenumber

import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.receivers.SMSBroadcastReceiver
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails
import lib.milvik.utils.AppSignatureHelper
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Status
import lib.milvik.utils.Utils
import lib.milvik.utils.WebViewLaunchBeforeLogin

import unnamed.Helpers

/**
 * Serves as the click listener for its own buttons, the listener for GeneralDialogFragment results
 * and the OTP sink for smsReciever. onAttach requires the host context to implement the interfaces
 * it casts to.
 */
class LoginValidateNumberFragment : BaseFragment(), View.OnClickListener, GeneralDialogFragment.GeneralDialogFragmentListener,
    SMSBroadcastReceiver.OTPReceiveListener {

    private var resendOTP: Button? = null
    private var callBimaAgent: Button? = null
    /**
     * The number being verified, read from the arguments. It is shown in tvMobileNumber, sent with
     * both requests and stored in preferences by verifyOtp.
     */
    private var msisdn: String? = null
    /**
     * Starts as the argument value and is replaced by the uuid in a successful resend response, so
     * a later login sends the newest one.
     */
    private var uuid: String? = null
    /**
     * May be null until loadComponent sets "en". It picks the span ranges in initView and forms
     * part of every legal-page path.
     */
    private var language: String? = null
    private var countryCode: String? = null
    /**
     * Set only by verifyOtp on error 300014 and never cleared, so the lock it puts on login and
     * resend lasts for this instance.
     */
    private var duplicateCustomer: Boolean = false

    /**
     * Host activity, cast in onAttach. Most uses dereference it with !!, so they need the fragment
     * to be attached.
     */
    private var mListener: onVerifyNumberListener? = null


    /**
     * Assigned in onAttach, which runs before onCreate, so the receiver registration in onCreate
     * already has a context.
     */
    private var mContext: Context? = null
    /**
     * Assigned in onActivityCreated. onClick calls it without a null check, so it must be set
     * before any login or resend click arrives.
     */
    lateinit var loginValidateNumberViewModel: LoginValidateNumberViewModel

    private var coordinatorLayout: CoordinatorLayout? = null
    private var tvHeading: TextView? = null
    private var tvMobileNumber: TextView? = null
    private var tvEditMobileNumber: TextView? = null
    private var etVerificationCode: EditText? = null
    private var tvProgressText: TextView? = null
    private var pbProgressBar: ProgressBar? = null
    private var cbTermsOfUse: CheckBox? = null
    private var bLogin: Button? = null
    private var footerLayout: LinearLayout? = null
    private var termsOfUse: TextView? = null
    private var footerHeading: TextView? = null

    /**
     * Created only when resend finds no cached sms_key_hash preference.
     */
    private var appSignature: AppSignatureHelper? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Injected in onCreateView, so span clicks, onClick and verifyOtp may only run after the view
     * exists.
     */
    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Host progress indicator. It is shown before each request and hidden through showMessage,
     * showSnackMessage, resetOtp or verifyOtp.
     */
    private var progressListener: ProgressListener? = null

    /**
     * A single receiver per fragment, so the register call in onCreate and the unregister call in
     * onDestroy act on the same object.
     */
    private val smsReciever = SMSBroadcastReceiver()


    companion object {

        private val TAG: String = LoginValidateNumberFragment::class.java.simpleName

        // Bundle keys shared by getInstance, which writes them, and onCreate, which reads them
        // back.
        private val MSISDN: String = "msisdn"
        private val UUID: String = "uuid"
        private val LANGUAGE: String = "language"
        private val COUNTRY_CODE: String = "country_code"

        // Passes the values as fragment arguments instead of constructor parameters, so the
        // framework can restore them when it recreates the fragment. Only language may be null.
        fun getInstance(
            msisdn: String, uuid: String, language: String?,
            countryCode: String
        ): LoginValidateNumberFragment {
            val loginNumberValidatePinFragment: LoginValidateNumberFragment = LoginValidateNumberFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(MSISDN, msisdn)
            bundle.putString(UUID, uuid)
            bundle.putString(LANGUAGE, language)
            bundle.putString(COUNTRY_CODE, countryCode)
            loginNumberValidatePinFragment.arguments = bundle
            return loginNumberValidatePinFragment
        }


    }

    /**
     * Called from onCreateView. It binds every view, sends taps on the edit, login, call-agent and
     * resend views to onClick, builds the two clickable links inside the terms text and starts the
     * one-minute wait for an automatic code.
     */
    private fun initView(view: View) {
        this.coordinatorLayout = view.findViewById(R.id.coordinatorLayout) as CoordinatorLayout?
        this.tvHeading = view.findViewById(R.id.verifyMobileNumber) as TextView?
        this.tvMobileNumber = view.findViewById(R.id.tvMobileNumberDisplay) as TextView?
        this.tvEditMobileNumber = view.findViewById(R.id.tvEditMobileNumber) as TextView?
        this.etVerificationCode = view.findViewById(R.id.etEnterCode) as EditText?
        this.tvProgressText = view.findViewById(R.id.tvProgressText) as TextView?
        this.pbProgressBar = view.findViewById(R.id.pbProgressBar) as ProgressBar?
        this.cbTermsOfUse = view.findViewById(R.id.cbTermsOfUse) as CheckBox?
        this.bLogin = view.findViewById(R.id.bLogin) as Button?
        this.footerLayout = view.findViewById(R.id.llFooter) as LinearLayout?
        this.termsOfUse = view.findViewById(R.id.tvTermsOfUse) as TextView?
        this.footerHeading = view.findViewById(R.id.loginText) as TextView?
        this.callBimaAgent = view.findViewById(R.id.bbCallBimaAgent) as Button?
        this.resendOTP = view.findViewById(R.id.bResendOTP) as Button?

        tvEditMobileNumber?.setOnClickListener(this)
        bLogin?.setOnClickListener(this)
        callBimaAgent?.setOnClickListener(this)
        resendOTP?.setOnClickListener(this)

        // The spans are laid over whatever text the layout gave tvTermsOfUse, so the ranges below
        // are offsets into that text.
        var strUnderlineColored: SpannableString? = null
        val termsOfUseString: String = termsOfUse?.text.toString()
        strUnderlineColored = SpannableString(termsOfUseString)

        // Used only by the default branch to find where each link phrase sits in the text.
        val tnc = resources.getString(R.string.verifyscreen_termsNdconditions_text)
        val pp = resources.getString(R.string.verifyscreen_privacyPolicyText)
        var startIndextnc = 0
        var endIndextnc = 0;
        var startIndexPP = 0
        var endIndexPP = 0;


        // For "ur" and "bn" the ranges are fixed offsets into the layout text. Any other language,
        // null included, searches for the resource strings instead. For example, if the text is
        // "Read Terms and Privacy" and tnc is "Terms", the start is 5 and the end is 10. That
        // branch needs the text to contain both strings.
        when (language) {
            "ur" -> {
                startIndextnc = 5;
                endIndextnc = 26;
                startIndexPP = 30;
                // The privacy link stops 16 characters before the end. For example, a 60-character
                // text gives an end of 44.
                endIndexPP = termsOfUseString.length - 16;
            }
            "bn" -> {
                startIndextnc = 8;
                endIndextnc = 26;
                startIndexPP = 30;
                endIndexPP = termsOfUseString.length;
            }
            else -> {
                startIndextnc = termsOfUseString.indexOf(tnc);
                endIndextnc = startIndextnc + tnc.length;
                startIndexPP = termsOfUseString.indexOf(pp);
                endIndexPP = startIndexPP + pp.length;
            }
        }


        // Tapping the terms link logs an event, then opens the page in the host's web view when
        // the network is up and a base URL is stored. With base "B", country segment "C" and
        // language "en", the URL is "BC/en/terms_conditions.html". language is read at tap time,
        // so the "en" default from loadComponent applies.
        var clickableSpanTnC: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                firebaseAnalytics?.logEvent("action_login_termsofuse_clicked", null)
                if (Utils.isNetworkAvailable(mContext)) {

                    // With no stored base URL the tap does nothing visible: no page and no
                    // message.
                    if (prefManager.getStringPref("base_url_pref") != null) {
                        val termsofUSeURL: String
                        termsofUSeURL = prefManager.getStringPref("base_url_pref") + Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref")) + "/" + language +
                                "/terms_conditions.html"

                        Utils.getLocaleString(
                            mContext,
                            resources,
                            language,
                            countryCode,
                            R.string.verifyscreen_termsNdconditions_text
                        )

                        webviewLaunchListener?.launchWebviewBeforeLogin(mContext!!.resources.getString(R.string.verifyscreen_termsNdconditions_text), termsofUSeURL, language)
                    }

                } else {
                    // When offline, a network error toast replaces the page.
                    Helpers.showToastFromResource(
                        mContext!!.resources,
                        R.string.network_error,
                        mContext!!,
                        0
                    )
                }

            }

            // Drops the underline that ClickableSpan draws by default and paints the link in the
            // primary color.
            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
                drawState.color = resources.getColor(R.color.colorPrimary)
            }
        }


        // Same flow as the terms link, with a different analytics event and the
        // privacy_policy.html page.
        var clickableSpanPP: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                firebaseAnalytics?.logEvent("action_login_priv_policy_clicked", null)
                if (Utils.isNetworkAvailable(mContext)) {

                    if (prefManager.getStringPref("base_url_pref") != null) {
                        val termsofUSeURL: String
                        termsofUSeURL = prefManager.getStringPref("base_url_pref") + Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref")) + "/" + language +
                                "/privacy_policy.html"

                        Utils.getLocaleString(
                            mContext,
                            resources,
                            language,
                            countryCode,
                            R.string.verifyscreen_privacyPolicyText
                        )

                        webviewLaunchListener?.launchWebviewBeforeLogin(mContext!!.resources.getString(R.string.verifyscreen_privacyPolicyText), termsofUSeURL, language)
                    }

                } else {
                    Helpers.showToastFromResource(
                        mContext!!.resources,
                        R.string.network_error,
                        mContext!!,
                        0
                    )
                }

            }

            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
                drawState.color = resources.getColor(R.color.colorPrimary)
            }
        }


        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of a range from joining the link.
        strUnderlineColored.setSpan(clickableSpanTnC, startIndextnc, endIndextnc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        strUnderlineColored.setSpan(clickableSpanPP, startIndexPP, endIndexPP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsOfUse?.setText(strUnderlineColored)
        // Without LinkMovementMethod, a TextView does not pass taps to its ClickableSpans. The
        // transparent highlight hides the press flash.
        termsOfUse?.setMovementMethod(LinkMovementMethod.getInstance())
        termsOfUse?.setHighlightColor(Color.TRANSPARENT)

        //Show the bottom UI if no OTP has arrived within a minute
        otpLoader()
    }

    /**
     * Also called directly from onViewCreated with the chosen locale's configuration. It re-reads
     * the heading, edit, waiting and login strings through mContext, so it needs an attached
     * fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        tvHeading?.text = mContext!!.getString(R.string.loginscreen_verify_mobile_heading)
        tvEditMobileNumber?.text = mContext!!.getString(R.string.verifyscreen_edit_number)
        etVerificationCode?.setHintTextColor(resources.getColor(R.color.colorPrimary))
        tvProgressText?.text = mContext!!.getString(R.string.verifyscreen_waiting_message)
        bLogin?.text = mContext!!.getString(R.string.verifyscreen_login_button_text)
        super.onConfigurationChanged(newConfig)
    }


    /**
     * Copies the arguments into fields, then starts the retriever and registers the receiver for
     * the SMS_RETRIEVED broadcast so a code can arrive while the view is still being built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.msisdn = arguments?.getString(MSISDN)
        this.uuid = arguments?.getString(UUID)
        this.language = arguments?.getString(LANGUAGE)
        this.countryCode = arguments?.getString(COUNTRY_CODE)

        startSMSListener()
        smsReciever?.initOTPListener(this)
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        mContext?.registerReceiver(smsReciever, intentFilter)
    }

    /**
     * Injection happens here, after onCreate, so prefManager cannot be used in onCreate. The
     * application must be a BaseApplication for the cast to succeed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView: View
        rootView = inflater.inflate(R.layout.fragment_verify_phone_no, container, false)
        (activity?.application as BaseApplication).appComponent.inject(this)
        // Consume touches so they don't reach the views behind this fragment
        rootView.setOnTouchListener { _, _ -> true }
        initView(rootView)
        return rootView
    }

    /**
     * Unregisters the receiver registered in onCreate. onDestroyView leaves it in place, so codes
     * are still delivered while the view is being recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        mContext?.unregisterReceiver(smsReciever)
    }

    /**
     * Runs from onViewCreated, after initView has already chosen the span ranges with the
     * original, possibly null, language.
     */
    private fun loadComponent() {


        if (this.language == null) {
            this.language = "en"
        }
        tvMobileNumber!!.text = msisdn
        // The box starts checked. Unchecking it disables login and dims it to alpha 80 of 255.
        // Checking it again restores full alpha only when the number is not a duplicate.
        cbTermsOfUse!!.isChecked = true
        cbTermsOfUse!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (!isChecked) {
                    bLogin!!.isEnabled = false
                    bLogin!!.background.alpha = 80
                } else {
                    if (!duplicateCustomer) {
                        bLogin!!.isEnabled = true
                        bLogin!!.background.alpha = 255
                    }
                }
            }
        })

    }

    /**
     * After 60000 ms with the fragment still attached, it swaps the waiting text for the
     * manual-entry prompt and hides the spinner. Each call posts its own delayed task, and resend
     * calls it again.
     */
    private fun otpLoader() {

        pbProgressBar?.postDelayed({
            if (activity != null) {
                if (tvProgressText != null) {
                    tvProgressText?.text = mContext!!.resources.getString(R.string.verifyscreen_enter_code_manually)
                }
                tvProgressText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_16sp))
                pbProgressBar?.visibility = View.GONE
                // Only a timeout that finds the footer hidden logs the timeout event and reveals
                // it. A successful resend hides the footer again, so the next timeout reveals it
                // once more.
                if (footerLayout?.visibility!! != View.VISIBLE) {
                    firebaseAnalytics?.logEvent("action_login_sms_timeout", null)
                    footerLayout!!.visibility = View.VISIBLE
                    if (duplicateCustomer) {
                        resendOTP!!.isEnabled = false
                    }
                    var msg: String
                    // On screens where Utils.getScreenWidth reports 360 or less, it also shows the
                    // trouble-logging-in snackbar.
                    if (Utils.getScreenWidth(activity!!) <= 360) {
                        msg = mContext!!.resources.getString(R.string.verifyscreen_message_trouble_login)
                        showMessage(msg)
                    }

                }

            }
        }, 60000)
    }


    /**
     * The view model is scoped to this fragment, and both observers use the fragment as lifecycle
     * owner, so they stop when it is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        loginValidateNumberViewModel = ViewModelProviders.of(this).get(LoginValidateNumberViewModel::class.java)

        loginValidateNumberViewModel?.verifyOTP
            ?.observe(this, object : Observer<Resource<out ResponseData<OTPAuthDetails>?>> {
                override fun onChanged(verifyOTPDetails: Resource<out ResponseData<OTPAuthDetails>?>) {

                    // Any response with data re-enables login, which onClick disabled. A success
                    // carrying a token stores the token, the number and the health notification
                    // flag. Every response with data then goes to verifyOtp, failures included.
                    if (verifyOTPDetails.data != null) {
                        bLogin!!.isEnabled = true
                        if (verifyOTPDetails.status === Status.SUCCESS && verifyOTPDetails.data.isSuccess && verifyOTPDetails.data.getResponseData() != null) {
                            if (verifyOTPDetails.data.getResponseData().getAuthToken() != null) {
                                firebaseAnalytics?.logEvent("api_resend_otp_success", null)

                                prefManager.setStringPref(
                                    "auth_token_pref",
                                    verifyOTPDetails.data.getResponseData().getAuthToken()
                                )

                                prefManager.setStringPref(
                                    "msisdn_pref",
                                    verifyOTPDetails.data.getResponseData().getMsisdn()
                                )

                                prefManager.setBooleanPref("notiffication_health_enabled", true)
                            }
                        }
                        verifyOtp(verifyOTPDetails.data.getErrorCode())
                    } else if (verifyOTPDetails.status === Status.NO_INTERNET) {
                        bLogin!!.isEnabled = true
                        var msg = ""
                        msg = mContext!!.resources.getString(R.string.network_error)
                        showSnackMessage(msg)
                        firebaseAnalytics?.logEvent("api_resend_otp_failure", null)

                    } else {
                        bLogin!!.isEnabled = true
                        var msg = ""
                        msg = mContext!!.resources.getString(R.string.cas_auth_error)
                        showSnackMessage(msg)
                        firebaseAnalytics?.logEvent("api_resend_otp_failure", null)

                    }
                }
            })


        // Resend handling. Only a successful response whose error code is exactly 0 counts as a
        // resend. It stores the number, adopts the new uuid, clears the code field, hides the
        // footer, shows the spinner and restarts the one-minute timer.
        loginValidateNumberViewModel.resendOTP
            ?.observe(this, object : Observer<Resource<out ResponseData<OTPAuthDetails>?>> {
                override fun onChanged(resendOTPDetails: Resource<out ResponseData<OTPAuthDetails>?>?) {

                    if (resendOTPDetails?.data != null && resendOTPDetails.status === Status.SUCCESS && resendOTPDetails.data.isSuccess) {
                        if (resendOTPDetails.data.getErrorCode() != null && resendOTPDetails.data.getErrorCode() == 0) {
                            firebaseAnalytics?.logEvent("api_resend_otp_success", null)
                            val prefmanager = PrefManager(mContext)
                            prefmanager.setStringPref("msisdn_pref", resendOTPDetails.data.getResponseData().getMsisdn())
                            uuid = resendOTPDetails.data.getResponseData().getUuid()
                            resetOtp(uuid)
                            etVerificationCode?.setText("")
                            footerLayout!!.visibility = View.GONE
                            tvProgressText?.text = mContext!!.getString(R.string.verifyscreen_waiting_message)
                            pbProgressBar?.visibility = View.VISIBLE
                            otpLoader()
                            return
                        }
                    }
                    // Everything else falls through here, including a success with a non-zero or
                    // null code, which shows cas_auth_error.
                    if (resendOTPDetails?.status === Status.NO_INTERNET) {
                        firebaseAnalytics?.logEvent("api_resend_otp_failure", null)
                        var msg = ""
                        msg = mContext!!.resources.getString(R.string.network_error)
                        showSnackMessage(msg)
                    } else {
                        var msg = ""
                        msg = mContext!!.resources.getString(R.string.cas_auth_error)
                        showSnackMessage(msg)
                        firebaseAnalytics?.logEvent("api_resend_otp_failure", null)
                    }
                }
            })
    }

    //To show OTP resent message on a Snackbar
    private fun resetOtp(uuid: String?) {
        // Sets the uuid the observer already assigned, hides progress and restarts the SMS
        // Retriever so the new code can be read automatically.
        this@LoginValidateNumberFragment.uuid = uuid
        progressListener?.hideProgress()
        startSMSListener()

        var msg = ""
        // Uses the localized string only when both language and country code are known. Otherwise
        // it falls back to the default resources.
        if (language != null && countryCode != null) {
            msg = Utils.getLocaleString(activity, resources, language, countryCode, R.string.verifyscreen_otp_resent)
            showMessage(msg)
        } else {
            msg = mContext?.resources?.getString(R.string.verifyscreen_otp_resent)!!
            showMessage(msg)
        }
        // Fully enables login again, undoing both the disable done in onClick and the alpha 80
        // dim.
        activity!!.runOnUiThread(Runnable {
            bLogin!!.isEnabled = true
            bLogin!!.background.alpha = 255
        })

    }

    //To set the auto-read OTP on the View
    private fun setOtpCode(receievedCode: String?) {
        // An automatic code only fills the field. The user still has to press login to send it.
        etVerificationCode?.setText(receievedCode)
        pbProgressBar?.visibility = View.GONE
    }

    /**
     * Implemented by the host activity. numberVerified receives the server's error code as
     * errorCode.
     */
    interface onVerifyNumberListener {
        fun editNumber()
        fun numberVerified(phoneNo: String?, uuid: String?, errorCode: Int)
        fun showSnackMessage(message: String)
        fun showReceiveSmsPermissionDialog()

    }

    /**
     * Dispatches on the identity of the tapped view, since one listener serves every clickable
     * view.
     */
    override fun onClick(view: View) {
        if (view === tvEditMobileNumber) {
            firebaseAnalytics?.logEvent("action_login_edit_mobile_no", null)

            mListener!!.editNumber()

        } else if (view === bLogin) {

            val enteredOTPVal = etVerificationCode?.text.toString()
            // A code that is empty after trimming characters up to the space character shows the
            // manual-entry prompt and sends nothing.
            if (enteredOTPVal.trim { it <= ' ' }.isEmpty()) {

                if (mListener != null) {
                    mListener!!.showSnackMessage(mContext?.resources?.getString(R.string.verifyscreen_enter_code_manually)!!)
                }

                return
            }

            // With the terms box unchecked, only the agree-to-terms message appears.
            if (!cbTermsOfUse?.isChecked!!) {
                if (mListener != null) {
                    mListener!!.showSnackMessage(mContext?.resources?.getString(R.string.verifyscreen_agree_termsofuse)!!)

                }
                return
            }

            // When offline, the network error is shown and nothing is sent.
            if (!Utils.isNetworkAvailable(mContext!!)) {
                var msg = ""
                msg = mContext!!.resources.getString(R.string.network_error)
                showSnackMessage(msg)
                return
            }

            // Blocks repeat taps until the verifyOTP observer re-enables the button.
            bLogin!!.isEnabled = false

            progressListener?.showProgress()
            // This local PrefManager hides the injected field within this branch.
            val prefManager: PrefManager = PrefManager(mContext!!)
            val inputMap = HashMap<String, Any>()
            inputMap.put("mobile_version", prefManager.getIntPref("mobile_version"))
            // String concatenation turns a null msisdn or uuid into the text "null".
            inputMap.put("msisdn", "" + msisdn)
            inputMap.put("uuid", "" + uuid)
            inputMap.put("otp", etVerificationCode!!.text.toString().trim { it <= ' ' })
            Helpers.copyIntPref(prefManager, "country_id_pref", inputMap, "country_id")
            loginValidateNumberViewModel.setVerifyOTPInputData(inputMap)
        } else if (view === termsOfUse) {
            firebaseAnalytics?.logEvent("action_login_termsofuse_clicked", null)
            if (Utils.isNetworkAvailable(mContext)) {

                if (prefManager.getStringPref("base_url_pref") != null) {
                    val termsofUSeURL: String
                    termsofUSeURL = prefManager.getStringPref("base_url_pref") + Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref")) + "/" + language + "/" + "terms_conditions" + ".html"

                    if (webviewLaunchListener != null) {
                        webviewLaunchListener!!.launchWebviewBeforeLogin(
                            mContext?.resources?.getString(
                                R.string.verifyscreen_termsNdconditions_text
                            )!!, termsofUSeURL, language
                        )
                    }
                }


            } else {
                Helpers.showToastFromResource(
                    mContext!!.resources,
                    R.string.network_error,
                    mContext!!,
                    0
                )
            }
        } else if (view === callBimaAgent) {
            // Dials the number stored under bima_call_center_no_pref.
            firebaseAnalytics?.logEvent("action_login_callagent_problem", null)
            Utils.launchDialer(mContext!!, prefManager.getStringPref("bima_call_center_no_pref"))
        } else if (view === resendOTP) {
            firebaseAnalytics?.logEvent("action_login_resend_code", null)
            // Progress stays shown until the resendOTP observer calls resetOtp or
            // showSnackMessage.
            progressListener?.showProgress()
            val smskeyHash: String? = prefManager.getStringPref("sms_key_hash")
            // The app signature hash is computed once and cached. joinToString uses ", " by
            // default, so the signatures "h1" and "h2" are stored as "h1, h2".
            if (smskeyHash == null || smskeyHash?.length == 0) {
                appSignature = AppSignatureHelper(mContext as Context)
                val signatures: ArrayList<String>? =
                    appSignature?.appSignatures
                val hashcode: String? = signatures?.joinToString { it -> it }
                prefManager.setStringPref("sms_key_hash", hashcode)

            }
            val inputMap = HashMap<String, Any>()
            Helpers.copyIntPref(prefManager, "country_id_pref", inputMap, "country_id")
            inputMap.put("mobile_version", prefManager.getIntPref("mobile_version"))
            inputMap.put("msisdn", "" + msisdn)
            val smsKeyHash = prefManager.getStringPref("sms_key_hash")
            inputMap.put("app_hash", smsKeyHash);
            loginValidateNumberViewModel.setResendOTPInputData(inputMap)
        }
    }

    //To watch out if user meets with any errors while logging in
    private fun verifyOtp(supplmentryErrorCode: Int?) {
        progressListener?.hideProgress()
        prefManager.setStringPref("mobile_no_pref", msisdn)
        if (supplmentryErrorCode != null && supplmentryErrorCode == 10002) {
            mListener?.showSnackMessage(mContext?.resources?.getString(R.string.verifyscreen_invalid_otp)!!)
        } else if (supplmentryErrorCode != null && supplmentryErrorCode == 300014) {
            val fireBaseBundle = Bundle()
            fireBaseBundle.putString("mobile_no_entered", msisdn)
            firebaseAnalytics?.logEvent("action_login_user_mult_msisdn", fireBaseBundle)
            val duplicateCustomerDialog = GeneralDialogFragment()
            val args = Bundle()
            args.putString(
                "gen_dialog_title", mContext!!.resources
                    .getString(R.string.loginscreen_duplicate_dialog_title)
            )
            args.putString(
                "gen_dialog_desc", mContext!!.resources
                    .getString(R.string.loginscreen_duplicate_dialog_desc)
            )
            args.putString(
                "gen_dialog_oktext", mContext!!.resources
                    .getString(R.string.loginscreen_dialog_call_agent)
            )
            args.putString(
                "gen_dialog_canceltext", mContext!!.resources
                    .getString(R.string.loginscreen_dialog_cancel_dialog)
            )
            // onDialogAgree dials the call center for request code 105.
            args.putInt("gen_request_code", 105)
            duplicateCustomerDialog.arguments = args
            // Not cancelable, so the dialog closes only through its own buttons.
            duplicateCustomerDialog.isCancelable = false
            duplicateCustomerDialog.show(fragmentManager!!, "duplicate_customer_dialog")

            // The flag stops later checkbox toggles and timeouts from enabling login or resend.
            // The footer shows the duplicate description in place of the waiting text.
            this.duplicateCustomer = true
            pbProgressBar?.visibility = View.GONE
            footerLayout?.visibility = View.VISIBLE
            tvProgressText?.visibility = View.GONE
            footerHeading?.text = resources.getString(R.string.loginscreen_duplicate_dialog_desc)
            resendOTP?.setTextColor(resources.getColor(R.color.greyTint35))
            resendOTP?.isEnabled = false

            bLogin?.isEnabled = false
            // Alpha 48 dims the button more than the unchecked-terms state does.
            bLogin?.background?.alpha = 48

        } else {
            // Country ids 1, 13 and 4 pass any code to numberVerified, and these branches need a
            // non-null code. Country id 2 accepts only 0: for example, code 5 opens the 106
            // dialog. Any other country id does nothing further.
            if (prefManager.getIntPref("country_id_pref") == 1) {
                val fireBaseBundle = Bundle()
                fireBaseBundle.putString("mobile_no_verified", msisdn)
                firebaseAnalytics?.logEvent("action_otp_verified_successful", fireBaseBundle)
                mListener?.numberVerified(msisdn, uuid, supplmentryErrorCode!!)
            } else if (prefManager.getIntPref("country_id_pref") == 13 || prefManager.getIntPref("country_id_pref") == 4) {
                val fireBaseBundle = Bundle()
                fireBaseBundle.putString("mobile_no_verified", msisdn)
                firebaseAnalytics?.logEvent("action_otp_verified_successful", fireBaseBundle)
                mListener?.numberVerified(msisdn, uuid, supplmentryErrorCode!!)
            } else if (prefManager.getIntPref("country_id_pref") == 2) {
                if (supplmentryErrorCode != null && supplmentryErrorCode == 0) {
                    val fireBaseBundle = Bundle()
                    fireBaseBundle.putString("mobile_no_verified", msisdn)
                    firebaseAnalytics?.logEvent("action_otp_verified_successful", fireBaseBundle)
                    mListener?.numberVerified(msisdn, uuid, supplmentryErrorCode)
                } else {

                    val invalidCustomerDialog = GeneralDialogFragment()
                    val args = Bundle()
                    args.putString(
                        "gen_dialog_title", mContext!!.resources
                            .getString(R.string.loginscreen_invalid_dialog_title)
                    )
                    args.putString(
                        "gen_dialog_desc", mContext!!.resources
                            .getString(R.string.loginscreen_invalid_dialog_desc)
                    )
                    args.putString(
                        "gen_dialog_oktext", mContext!!.resources
                            .getString(R.string.loginscreen_dialog_call_agent)
                    )
                    args.putString(
                        "gen_dialog_canceltext", mContext!!.resources
                            .getString(R.string.loginscreen_dialog_cancel_dialog)
                    )
                    args.putInt(
                        "gen_request_code",
                        106
                    )
                    invalidCustomerDialog.arguments = args
                    invalidCustomerDialog.isCancelable = false
                    invalidCustomerDialog.show(
                        fragmentManager!!,
                        "invalid_customer_dialog"
                    )

                }
            }

        }

    }

    /**
     * Set in onAttach. The legal-page links reach the host's web view through it.
     */
    private var webviewLaunchListener: WebViewLaunchBeforeLogin? = null
    /**
     * Each cast throws ClassCastException when the host lacks that interface, so the host must
     * implement all four. Only the last cast has its exception rethrown with a custom message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        webviewLaunchListener = context as WebViewLaunchBeforeLogin?
        progressListener = context as ProgressListener?
        firebaseAnalytics =
            (context as FBInstanceProvider.FBAnalyticsInstanceProvider?)?.getFBAnalyticsInstance()

        try {
            mListener = context as onVerifyNumberListener?
        } catch (e: ClassCastException) {

            throw ClassCastException("Activity must implement OnHeadlineSelectedListener")
        }

    }

    /**
     * Declining needs no action here beyond the dialog closing.
     */
    override fun onDialogDisagree(requestCode: Int) {
    }

    /**
     * Agreeing to any of these request codes dials the stored call-center number. This fragment
     * issues only 105 and 106.
     */
    override fun onDialogAgree(requestCode: Int) {
        if (requestCode == 105 || requestCode == 106 || requestCode == 112 ||
            requestCode == 113
        ) {
            Utils.launchDialer(mContext, prefManager.getStringPref("bima_call_center_no_pref"))

        }
    }


    /**
     * Fixed identifier for this screen.
     */
    override fun getPageTitle2(): String {
        return "login_validate_num_fragment"
    }


    /**
     * Called by smsReciever once it extracts a code from the retrieved SMS.
     */
    override fun onOTPReceived(otp: String) {
        setOtpCode(otp)
    }

    /**
     * Shows a fixed English toast when the receiver reports a timeout.
     */
    override fun onOTPTimeOut() {
        Toast.makeText(
            mContext!!,
            "Unable to read OTP", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Starts a new SMS Retriever session, from onCreate and again after each resend. Success needs
     * no action, and failure only shows a toast.
     */
    private fun startSMSListener() {
        val client = SmsRetriever.getClient(mContext!!)
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener { }
        task.addOnFailureListener(OnFailureListener {
            Toast.makeText(mContext, "Unable to read SMS", Toast.LENGTH_LONG).show()

        })
    }


    /**
     * Sets the defaults and checkbox before logging the screen view. When language and country
     * code are both known, it reapplies localized texts. It then hides any progress the host was
     * still showing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadComponent()
        firebaseAnalytics?.logEvent("screen_view_verify_otp", null)
        if (language != null && countryCode != null) {
            val locale = Utils.getLangConfig(resources, language, countryCode)
            onConfigurationChanged(locale)
        }
        progressListener?.hideProgress()
    }

    /**
     * Leaves the receiver registered; it is removed in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    //To show Messages on Snackbar
    private fun showMessage(message: String) {
        progressListener?.hideProgress()
        Utils.showSnackMessage(coordinatorLayout, message)
    }

    /**
     * Unlike showMessage, the host shows this message. Both listeners are dereferenced with !!, so
     * the fragment must be attached.
     */
    private fun showSnackMessage(message: String) {
        progressListener!!.hideProgress()
        mListener!!.showSnackMessage(message)

    }

}
