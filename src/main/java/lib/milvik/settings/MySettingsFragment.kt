/*
 * Shows the settings screen and sends each row tap either to the host activity through
 * SettingsListener or to flags stored in PrefManager. onAttach takes the listener and the
 * analytics instance from the host context. onCreateView injects prefManager, and onViewCreated
 * then runs initView, which wires the click handlers and sets row visibility and switch states
 * from preferences. The language dialog reports back through onActivityResult with request code
 * 22222. onResume re-reads the security switch from preferences each time the screen comes back.
 */
package lib.milvik.settings

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils
import lib.milvik.utils.toast
import unnamed.Helpers

/**
 * Acts as the click listener for every settings row; the host context must implement both
 * SettingsListener and FBAnalyticsInstanceProvider, or onAttach fails.
 */
class MySettingsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach from the host context, so it is null only before attach; callers check for
     * null before use.
     */
    private var mListener: SettingsListener? = null
    private var mContext: Context? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    /**
     * Accessed with safe calls, so analytics events are skipped while this is null.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Filled by the inject call in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var prefManager: PrefManager

    /**
     * Must run after onCreateView has injected prefManager and the view exists, because every step
     * dereferences view and reads preferences.
     */
    fun initView() {
        view!!.findViewById<LinearLayout>(R.id.llChangeLang)!!.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llAppTutorial)!!.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llAppLagout)!!.setOnClickListener(this)

        view!!.findViewById<LinearLayout>(R.id.ll_device_token)?.setOnClickListener(this)

        view!!.findViewById<RelativeLayout>(R.id.ll_health_notification)?.setOnClickListener(this)

        // Shows the stored registration id, which the device-token row in onClick copies from this
        // TextView.
        view!!.findViewById<TextView>(R.id.tv_device_token).text = prefManager.getStringPref("firebase_reg_id")

        prefManager.getBooleanPref("rc_health_program_value")
        // The health row appears only when "rc_health_program_value" is true, and its switch
        // writes straight to "notiffication_health_enabled" on every change.
        if (prefManager.getBooleanPref("rc_health_program_value")) {
            view!!.findViewById<RelativeLayout>(R.id.ll_health_notification).visibility = View.VISIBLE
            view!!.findViewById<SwitchCompat>(R.id.toggle_health).isChecked = prefManager.getBooleanPref("notiffication_health_enabled")

            view!!.findViewById<SwitchCompat>(R.id.toggle_health).setOnCheckedChangeListener { compoundButton, isCheked ->
                prefManager.setBooleanPref("notiffication_health_enabled", isCheked)
            }
        } else {
            view!!.findViewById<RelativeLayout>(R.id.ll_health_notification).visibility = View.GONE
        }

        // Security Setting
        if(prefManager.getIntPref("country_id_pref") == 4) {
            view!!.findViewById<RelativeLayout>(R.id.cnsecuirtyLayout).visibility = View.GONE
        } else if(prefManager.getIntPref("country_id_pref") == 13) {
            if(!prefManager.getBooleanPref("cust_has_active_subscription")) {
                view!!.findViewById<RelativeLayout>(R.id.cnsecuirtyLayout).visibility = View.GONE
            }
        }

        // The listener is attached whether or not the row is visible.
        view!!.findViewById<SwitchCompat>(R.id.toggle_cnsecuirty).setOnCheckedChangeListener { compoundButton, isCheked ->
            if (compoundButton.isPressed) {
                if(prefManager.getBooleanPref("cust_has_active_subscription")) {
                    if (view?.findViewById<SwitchCompat>(R.id.toggle_cnsecuirty)?.isChecked!!) {
                        firebaseAnalytics?.logEvent("action_settings_sec_ch_enabled", null)
                        prefManager.setBooleanPref("cn_screen_secuity_enabled", true)
                    } else {
                        firebaseAnalytics?.logEvent("action_settings_sec_ch_disabled", null)
                        mListener?.changeCNSecuritySettings()
                    }
                } else {
                    // Without a subscription the switch is forced back on and a non-cancelable
                    // dialog with request code 102 is shown instead.
                    view!!.findViewById<SwitchCompat>(R.id.toggle_cnsecuirty).isChecked = true
                    val fm = fragmentManager
                    val dialogFragment = GeneralDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("gen_dialog_title", resources.getString(R.string.ttd_inactive_customer_title))
                    bundle.putString("gen_dialog_desc", resources.getString(R.string.ttd_inactive_customer_desc))
                    bundle.putInt("gen_request_code", 102)
                    dialogFragment.arguments = bundle
                    dialogFragment.isCancelable = false
                    dialogFragment.show(fm!!, "call_doctor_dialog")
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the chosen language only for request code 22222 with RESULT_OK, which matches the
        // target request code set in onClick.
        if (requestCode == 22222 && resultCode == Activity.RESULT_OK) {
            val args = data?.extras
            val selectedLang = args!!.getString("customer_language", null)
            if (mListener != null) mListener!!.changeLanguageListener(selectedLang)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Both casts throw ClassCastException if the host does not implement the interface.
        mListener = context as SettingsListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener!!.getFBAnalyticsInstance()
    }


    override fun onClick(v: View?) {
        // Rows are told apart by identity against freshly found views; a tap on any other view
        // does nothing.
        if (v === view?.findViewById<View>(R.id.llChangeLang)) {
            val fragmentManager = fragmentManager ?: return
            // The fragment is set as the dialog's target with 22222 only when a language is
            // already stored, so only then can onActivityResult receive the choice.
            if (prefManager.getStringPref("customer_language") != null) {
                val dialogFragment = MySettingsDialogFragment()
                dialogFragment.setTargetFragment(this, 22222)
                dialogFragment.show(fragmentManager, "lang_change_dialog")
            } else {
                val dialogFragment = MySettingsDialogFragment()
                dialogFragment.show(fragmentManager, "lang_change_dialog")
            }
        } else if (v === view?.findViewById<View>(R.id.llAppTutorial)) {
            // The app intro is launched only when the network is available; otherwise a toast
            // shows the network error.
            if (Utils.isNetworkAvailable(mContext)) {
                if (mListener != null) mListener!!.launchAppIntro()
            } else {
                Helpers.showToastFromResource(resources, R.string.network_error, mContext, Toast.LENGTH_SHORT)
            }
        } else if (v === view?.findViewById<View>(R.id.llAppLagout)) {
            if (mListener != null) mListener!!.logoutUserFromApp()
        } else if (v == view?.findViewById<View>(R.id.ll_device_token)) {
            // Copies the token text currently shown in tv_device_token as plain text labelled
            // "Copy".
            val clipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val textToCopy = view!!.findViewById<TextView>(R.id.tv_device_token).text.toString()
            val savedData = ClipData.newPlainText("Copy", textToCopy)
            clipboard.setPrimaryClip(savedData)
            context?.toast("Copied")
            val builder = StringBuilder("")
            val clipBoardData = builder.append(clipboard.primaryClip).toString()
        } else if (v == view?.findViewById<View>(R.id.ll_health_notification)) {
            // Flipping the switch also fires the health listener from initView, so it and the next
            // line both write the same value.
            view!!.findViewById<SwitchCompat>(R.id.toggle_health).isChecked = !view!!.findViewById<SwitchCompat>(R.id.toggle_health).isChecked

            prefManager.setBooleanPref("notiffication_health_enabled", view!!.findViewById<SwitchCompat>(R.id.toggle_health).isChecked)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The injection happens here so that prefManager is ready before onViewCreated calls
        // initView.
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // consume all touches on this page
        rootView.setOnTouchListener { _, _ -> true }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored flag on every resume so the security switch matches the saved value
        // when the screen returns.
        view?.findViewById<SwitchCompat>(R.id.toggle_cnsecuirty)?.isChecked = prefManager.getBooleanPref("cn_screen_secuity_enabled")
        // Uses the class's simple name as both the screen name and the screen class.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, MySettingsFragment::class.java.simpleName, MySettingsFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics?.logEvent("screen_view_settings", null)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns a fixed key rather than display text.
     */
    override fun getPageTitle2(): String {
        return "my_settings"

    }

    /**
     * Callbacks the host activity must implement; this fragment only triggers them and does not
     * carry out logout, the language change, the intro or the security change itself.
     */
    interface SettingsListener {
        fun logoutUserFromApp()
        fun changeLanguageListener(selectedLang: String)
        fun launchAppIntro()
        fun changeCNSecuritySettings()
    }

    companion object {
        private val ARG_TEXT = "arg_text"

        /**
         * Stores the given text in the arguments under ARG_TEXT before returning the new fragment.
         */
        fun getInstance(text: String): MySettingsFragment {
            val fragmentFirst = MySettingsFragment()
            val args = Bundle()
            args.putString(ARG_TEXT, text)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }
}
