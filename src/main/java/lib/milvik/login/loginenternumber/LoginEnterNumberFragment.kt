/*
 * Runs the login screen where the user enters a mobile number to request a one-time code. A text
 * watcher keeps the raw number and whether it starts with a zero, and resizes the field's length
 * limit to match. The button checks the length against bounds chosen by the stored country id,
 * then sendOTP hands a map with a zero-prefixed number to the view model. The observer set up in
 * onActivityCreated handles the reply: success stores the number and tells the host activity,
 * while known error codes open dialogs whose request codes onDialogAgree turns into a call to the
 * call center. The host must implement onNumberEnteredListener, ProgressListener and
 * FBAnalyticsInstanceProvider.FBAnalyticsInstanceProvider, and onAttach and onCreate must run
 * before the view and click handlers use prefManager and the listeners.
 */
package lib.milvik.login.loginenternumber

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.AppSignatureHelper
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

class LoginEnterNumberFragment : BaseFragment(), View.OnClickListener,
        GeneralDialogFragment.GeneralDialogFragmentListener {

    private lateinit var viewModel: LoginEnterNumberViewModel
    private var mContext: Context? = null

    private var tvHeading: TextView? = null
    private var tvSubHeading: TextView? = null
    private var tvMessage: TextView? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private var etPhoneNo: EditText? = null
    private var etCountryCode: EditText? = null

    private var getCode: Button? = null

    private var mListener: onNumberEnteredListener? = null
    private var progressListener: ProgressListener? = null

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Raw text of the number field as last typed, with any leading zero kept; set by the text
     * watcher in loadComponent.
     */
    private var phoneNo: String? = null
    private var language: String? = null
    private var countryCode: String? = null
    /**
     * True when phoneNo starts with "0"; onClick then adds one to both length bounds, and sendOTP
     * strips that zero before adding its own.
     */
    private var numberWithZeroPrefix = false
    private var appSignature: AppSignatureHelper? = null

    override fun getPageTitle2(): String = "login_enter_number_fragment"

    /**
     * Callbacks the host activity must provide; onAttach fails if it does not implement them.
     */
    interface onNumberEnteredListener {

        fun showSnackMessage(message: String)

        fun numberEntered(msisdn: String, uuid: String)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With retainInstance set in onCreate, this same instance can see onActivityCreated again,
        // so the guard keeps a second observer from being registered on getOTP.
        if (::viewModel.isInitialized) return
        viewModel = ViewModelProviders.of(this).get(LoginEnterNumberViewModel::class.java)
        viewModel?.getOTP?.observe(this, Observer {
            // Progress is hidden before any branch, since sendOTP showed it before the request.
            progressListener!!.hideProgress()
            // Success needs both isSuccess and errorCode 0; any other reply goes to
            // errorFetchingDetails, and a null reply shows the generic server error.
            if (it != null && it.isSuccess && it.errorCode == 0) {
                firebaseAnalytics!!.logEvent("api_enter_mob_num_success", null)
                // The stored number is the one the server returned, not the local phoneNo.
                prefManager.setStringPref("msisdn_pref", it.responseData.msisdn)
                mListener!!.numberEntered(it.responseData.msisdn, it.responseData.uuid)
            } else {
                firebaseAnalytics!!.logEvent("api_enter_mob_num_failure", null)
                if (it != null)
                    errorFetchingDetails(it.errorCode)
                else {
                    showSnackMessage(mContext!!.resources.getString(R.string.server_error_content))
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // Each cast throws ClassCastException if the host does not implement the interface; only
        // the onNumberEnteredListener cast is caught and rethrown with a message.
        progressListener = mContext as ProgressListener?
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider?)?.getFBAnalyticsInstance()
        try {
            mListener = context as onNumberEnteredListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement OnHeadlineSelectedListener")
        }

    }

    override fun onClick(v: View) {
        when (v) {
            getCode -> {
                // Leading-zero input may be one digit longer. For country id 2 the bounds are 8
                // and 9, so a 9-digit number passes; with a leading zero they become 9 and 10, so
                // only 10 digits pass.
                val phoneMaxLength = if (numberWithZeroPrefix) getMsisdnMaxLength() + 1 else getMsisdnMaxLength()
                val phoneMinLength = if (numberWithZeroPrefix) getMsisdnMinLength() + 1 else getMsisdnMinLength()
                // The lower bound is exclusive and the upper inclusive. An unknown country id
                // gives -1 for both, so no length can satisfy the check and every number is
                // rejected.
                if (!phoneNo.isNullOrEmpty() && phoneNo!!.length > phoneMinLength &&
                        phoneNo!!.length <= phoneMaxLength) {
                    sendOTP()
                } else {
                    showSnackMessage(mContext!!.resources.getString(R.string.loginscreen_enter_valid_number))
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Each view is null-checked because this runs from onViewCreated with a built
        // configuration and from system changes, and the views exist only after onCreateView.
        if (tvHeading != null) tvHeading!!.text = mContext?.getString(R.string.loginscreen_verify_mobile_heading)
        if (tvSubHeading != null) tvSubHeading!!.text = mContext?.getString(R.string.loginscreen_verify_mobile_subheading)
        if (tvMessage != null) tvMessage!!.text = mContext?.getString(R.string.loginscreen_sms_verification_msg)
        if (etPhoneNo != null) etPhoneNo!!.setHintTextColor(resources.getColor(R.color.colorPrimary))
        if (getCode != null) getCode!!.text = mContext?.getString(R.string.loginscreen_getcode_button_msg)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it phoneNo and numberWithZeroPrefix, across activity
        // re-creation.
        retainInstance = true
        (activity?.application as BaseApplication).appComponent.inject(this)
        // Keys match the LANGUAGE and COUNTRY_CODE constants used by getInstance.
        language = arguments?.getString("language")
        countryCode = arguments?.getString("country_code")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_enter_phone_no, container, false)
        // Returning false leaves touch events unconsumed, so they still reach other handlers.
        view.setOnTouchListener { v, event ->
            return@setOnTouchListener false
        }

        tvHeading = view.findViewById(R.id.tvVerifyMobileHeading)
        tvSubHeading = view.findViewById(R.id.tvVerifyMobileSubheading)
        tvMessage = view.findViewById(R.id.tvBottomMessage)
        etPhoneNo = view.findViewById(R.id.etMobileNumber)
        etCountryCode = view.findViewById(R.id.etCountryCode)
        getCode = view.findViewById(R.id.bGetCode)
        getCode?.setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDialogAgree(code: Int) {
        // These are the request codes that errorFetchingDetails puts in its dialogs, so agreeing
        // on any of them dials the stored call center number.
        when (code) {
            112,
            113,
            106,
            105 ->
                Utils.launchDialer(mContext!!, prefManager.getStringPref("bima_call_center_no_pref"))
        }
    }

    /**
     * No action is taken when the user picks the cancel button.
     */
    override fun onDialogDisagree(code: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the text watcher once the view exists, since loadComponent dereferences
        // etPhoneNo.
        loadComponent()
        firebaseAnalytics?.logEvent("screen_view_enter_mob_num", null)
        etCountryCode?.setText(prefManager.getStringPref("app_country_code"))
        if (language != null && countryCode != null)
            // Texts are applied again through onConfigurationChanged only when both arguments were
            // supplied.
            onConfigurationChanged(Utils.getLangConfig(resources, language!!, countryCode!!))
        // The country code comes from preferences and is shown read-only; only the number field is
        // editable.
        etCountryCode?.isEnabled = false
    }

    /**
     * Maps server error codes to non-cancelable dialogs, so the user must choose a button; each
     * dialog carries a request code that comes back through onDialogAgree. Any other code,
     * including null, shows the generic server error.
     */
    private fun errorFetchingDetails(errorCode: Int?) {
        when (errorCode) {
            100002 -> {
                firebaseAnalytics!!.logEvent("action_login_error_in_logging", Bundle().apply { putString("mobile_no_entered", "0${phoneNo!!}") })
                val dialogFragment = GeneralDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("gen_dialog_title", resources.getString(R.string.loginscreen_error_dialog_title))
                    putString("gen_dialog_desc", resources.getString(R.string.loginscreen_error_dialog_desc))
                    putString("gen_dialog_oktext", resources.getString(R.string.loginscreen_dialog_call_agent))
                    putString("gen_dialog_canceltext", resources.getString(R.string.loginscreen_dialog_cancel_dialog))
                    putInt("gen_request_code", 113)
                }
                dialogFragment.isCancelable = false
                dialogFragment.show(fragmentManager!!, "customer_error_login_dialog")
            }

            300012 -> {
                firebaseAnalytics!!.logEvent("action_login_user_not_allowed", Bundle().apply { putString("mobile_no_entered", "0${phoneNo!!}") })
                val dialogFragment = GeneralDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("gen_dialog_title", resources.getString(R.string.loginscreen_not_allowed_dialog_title))
                    putString("gen_dialog_desc", resources.getString(R.string.loginscreen_not_allowed_dialog_desc))
                    putString("gen_dialog_oktext", resources.getString(R.string.loginscreen_dialog_call_agent))
                    putString("gen_dialog_canceltext", resources.getString(R.string.loginscreen_dialog_cancel_dialog))
                    putInt("gen_request_code", 112)
                }
                dialogFragment.isCancelable = false
                dialogFragment.show(fragmentManager!!, "customer_notallowed_dialog")
            }

            // This dialog has no cancel text and reuses request code 113, so agreeing also dials
            // the call center.
            300100 -> {
                firebaseAnalytics!!.logEvent("action_login_error_in_logging", Bundle().apply { putString("mobile_no_entered", "0${phoneNo!!}") })
                val dialogFragment = GeneralDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("gen_dialog_title", resources.getString(R.string.loginscreen_error_dialog_title))
                    putString("gen_dialog_desc", resources.getString(R.string.loginscreen_error_dialog_desc))
                    putString("gen_dialog_oktext", resources.getString(R.string.fnd_default_perm_dialog_oktext))
                    putInt("gen_request_code", 113)
                }
                dialogFragment.isCancelable = false
                dialogFragment.show(fragmentManager!!, "customer_invalid_request_dialog")
            }

            300013 -> {
                firebaseAnalytics!!.logEvent("action_login_user_not_registered", Bundle().apply { putString("mobile_no_entered", "0${phoneNo!!}") })
                val dialogFragment = GeneralDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("gen_dialog_title", resources.getString(R.string.loginscreen_invalid_dialog_title))
                    putString("gen_dialog_desc", resources.getString(R.string.loginscreen_invalid_dialog_desc))
                    putString("gen_dialog_oktext", resources.getString(R.string.loginscreen_dialog_call_agent))
                    putString("gen_dialog_canceltext", resources.getString(R.string.loginscreen_dialog_cancel_dialog))
                    putInt("gen_request_code", 106)
                }
                dialogFragment.isCancelable = false
                dialogFragment.show(fragmentManager!!, "invalid_customer_dialog")
            }
            300014 -> {
                firebaseAnalytics!!.logEvent("action_login_user_mult_msisdn", Bundle().apply { putString("mobile_no_entered", "0${phoneNo!!}") })
                val dialogFragment = GeneralDialogFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("gen_dialog_title", resources.getString(R.string.loginscreen_duplicate_dialog_title))
                    putString("gen_dialog_desc", resources.getString(R.string.loginscreen_duplicate_dialog_desc))
                    putString("gen_dialog_oktext", resources.getString(R.string.loginscreen_dialog_call_agent))
                    putString("gen_dialog_canceltext", resources.getString(R.string.loginscreen_dialog_cancel_dialog))
                    putInt("gen_request_code", 105)
                }
                dialogFragment.isCancelable = false
                dialogFragment.show(fragmentManager!!, "duplicate_customer_dialog")
            }
            else -> showSnackMessage(mContext!!.resources.getString(R.string.server_error_content))
        }

    }

    // Maximum msisdn length (without leading zero) per stored country id
    private fun getMsisdnMaxLength(): Int {
        // Any country id not listed yields -1, which makes the check in onClick fail for every
        // input.
        return when (prefManager.getIntPref("country_id_pref")) {
            1 -> 10
            2 -> 9
            4 -> 10
            13 -> 12
            else -> -1
        }
    }

    // The entered msisdn must be longer than this, per stored country id
    private fun getMsisdnMinLength(): Int {
        // Country 13 allows a range of lengths: with bounds 8 and 12, numbers of 9 to 12 digits
        // pass.
        return when (prefManager.getIntPref("country_id_pref")) {
            1 -> 9
            2 -> 8
            4 -> 9
            13 -> 8
            else -> -1
        }
    }

    private fun loadComponent() {
        etPhoneNo!!.setSelection(0)
        etPhoneNo!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, so phoneNo and numberWithZeroPrefix always follow the
                // field's current text.
                phoneNo = s.toString()
                var msisdnMaxLength = getMsisdnMaxLength()
                if (!phoneNo!!.startsWith("0")) {
                    numberWithZeroPrefix = false
                } else {
                    numberWithZeroPrefix = true
                    // Allows one extra character for the zero, so "0" plus a 10-digit number fits
                    // a limit of 11 for country id 1.
                    msisdnMaxLength = getMsisdnMaxLength() + 1
                }
                setMSISDNLength(etPhoneNo!!, msisdnMaxLength)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Applies [maxLength] as the input length limit of [tv] after a short delay.
     */
    private fun setMSISDNLength(tv: EditText, maxLength: Int) {
        // The filter is applied 10 ms later through a Handler bound to the current thread's
        // looper, not within the text-change callback itself.
        Handler().postDelayed(
                {
                    // The single-element array replaces all existing input filters on the field
                    // with just this length filter.
                    val filterArray = arrayOfNulls<InputFilter>(1)
                    filterArray[0] = InputFilter.LengthFilter(maxLength)
                    tv.filters = filterArray
                }, 10
        )
    }

    // Sends the entered msisdn to the API to request an OTP.
    private fun sendOTP() {
        if (phoneNo != null) {
            // The zero is stripped here and added back below, so both "0712345678" and "712345678"
            // are sent as "0712345678".
            val msisdnToSend = if (numberWithZeroPrefix) phoneNo!!.substring(1) else phoneNo!!
            firebaseAnalytics!!.logEvent("action_login_mobile_no_entered", Bundle().apply { putString("mobile_no_entered", "0$msisdnToSend") })
            if (Utils.isNetworkAvailable(mContext!!)) {//checking for internet connection
                progressListener!!.showProgress()
                // The app signature hash is computed only when none is stored, then cached in
                // preferences; several signatures are joined with the default ", " separator.
                if (prefManager.getStringPref("sms_key_hash").isNullOrEmpty()) {
                    appSignature = AppSignatureHelper(mContext!!)
                    prefManager.setStringPref("sms_key_hash",
                            appSignature?.appSignatures?.joinToString(transform = {
                                AppSignatureHelper.sHashConstructor(it)
                            })
                    )
                }
                // Request body for the OTP call; the view model receives it and its reply arrives
                // through the getOTP observer in onActivityCreated.
                val userDetailsMap = HashMap<String, Any>().apply {
                    put("country_id", prefManager.getIntPref("country_id_pref"))
                    put("mobile_version", prefManager.getIntPref("mobile_version"))
                    put("msisdn", "0$msisdnToSend")
                    put("app_hash", prefManager.getStringPref("sms_key_hash"))
                }
                viewModel.setInputData(userDetailsMap)
            } else {
                firebaseAnalytics!!.logEvent("api_enter_mob_num_network_error", null)
                showSnackMessage(mContext!!.resources.getString(R.string.network_error))
            }
        } else {
            // Reached only if no text has been entered, since phoneNo is set by the text watcher.
            showSnackMessage(mContext!!.resources.getString(R.string.loginscreen_enter_valid_number))
        }
    }

    /**
     * Hides the progress indicator before forwarding the message, so every error path also clears
     * any progress shown.
     */
    private fun showSnackMessage(message: String) {
        progressListener!!.hideProgress()
        mListener!!.showSnackMessage(message)
    }

    companion object {
        private const val LANGUAGE = "language"
        private const val COUNTRY_CODE = "country_code"
        /**
         * Class simple name, available to callers as a tag for this fragment.
         */
        val TAG = LoginEnterNumberFragment::class.java.simpleName

        /**
         * Builds the fragment with language and country code in its arguments; onCreate reads them
         * back under the same keys.
         */
        fun getInstance(language: String?, cCode: String): LoginEnterNumberFragment {
            val loginEnterFragment = LoginEnterNumberFragment()
            Bundle().apply {
                putString(LANGUAGE, language)
                putString(COUNTRY_CODE, cCode)
            }.also {
                loginEnterFragment.arguments = it
            }
            return loginEnterFragment
        }
    }
}
