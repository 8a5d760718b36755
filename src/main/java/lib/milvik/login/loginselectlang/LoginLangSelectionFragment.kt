/*
 * Lets the user pick a language from the list stored in preferences, relabels the screen as the
 * choice changes, and reports the confirmed choice to the host activity through
 * onLangSelectedListener. getInstance stores the country code in the arguments, onCreate reads it
 * back, and loadComponent builds one radio button per language once the view exists. The
 * checked-change listener keeps selectedRadioButton and customerLanguage current, and onClick
 * reads them when Confirm is tapped. The host must implement both onLangSelectedListener and
 * FBAnalyticsInstanceProvider.
 */
package lib.milvik.login.loginselectlang

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils

class LoginLangSelectionFragment : BaseFragment(), View.OnClickListener {

    private var radioGrp: RadioGroup? = null
    private var bConfirm: Button? = null
    private var bChangeCountry: TextView? = null
    private var tvHeading: TextView? = null

    private var mListener: onLangSelectedListener? = null

    private var selectedRadioButton: String? = null
    private var customerLanguage: String? = null

    private var countryCode: String? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    @Inject
    lateinit var mContext: Context

    @Inject
    lateinit var prefManager: PrefManager

    override//initialize listeners for this fragment
    /**
     * Both casts require the host activity to implement the listener and analytics provider
     * interfaces. The injection in onCreate later assigns mContext again from the app component.
     */
    fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()
        try {
            mListener = context as onLangSelectedListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement OnHeadlineSelectedListener")
        }

    }

    /**
     * Confirm passes the lowercased language code with backClickable true and logs the displayed
     * name. Without a selection it shows a warning instead. The change-country link asks the host
     * to restart the app.
     */
    override fun onClick(view: View) {
        if (view == bConfirm) {
            if (selectedRadioButton != null) {
                mListener?.onLangSelected(customerLanguage, true)
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, selectedRadioButton)
                firebaseAnalytics?.logEvent("action_login_language_selected", params)
            } else {
                var options = resources.getString(R.string.selectlang_display_warning)
                mListener?.showSnackMessage(options)
            }
        } else if (view === bChangeCountry) {
            mListener?.nukeAppAndRestart()
        }
    }

    /**
     * Only the heading and confirm labels are re-read from resources. newConfig itself is just
     * passed on to super.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        tvHeading?.setText(R.string.selectlang_heading)
        bConfirm?.setText(R.string.selectlang_confirm)
        super.onConfigurationChanged(newConfig)
    }

    override//get the required args and log anal events for this fragment
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it countryCode and the current selection, across activity
        // recreation.
        retainInstance = true

        val baseApplication = activity!!.application as BaseApplication
        baseApplication.getAppComponent().inject(this)

        val arguments = arguments
        countryCode = arguments?.getString(COUNTRY_CODE)
        // firebaseAnalytics was set in onAttach, which runs before onCreate.
        firebaseAnalytics!!.logEvent("screen_view_sel_lang", null)

    }

    override//initialize and inflate layout, and get ids of views
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_select_languages, container, false)
        // Consumes every touch so taps do not reach views behind the fragment.
        rootView.setOnTouchListener { _, _ -> true }
        bConfirm = rootView.findViewById(R.id.bConfirm)
        bChangeCountry = rootView.findViewById(R.id.tv_change_country)
        tvHeading = rootView.findViewById(R.id.tvHeading)
        bConfirm?.setOnClickListener(this)
        bChangeCountry?.setOnClickListener(this)
        radioGrp = rootView.findViewById(R.id.rgLangSelection)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadComponent(view)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun loadComponent(view: View) {
        // One LayoutParams instance with 10-pixel margins is shared by every button.
        val params = RadioGroup.LayoutParams(mContext, null)
        params.setMargins(10, 10, 10, 10)
        radioGrp = view.findViewById(R.id.rgLangSelection)
        val languages = prefManager!!.getLanguages("lang_pref")
        // With exactly one language no buttons are built, and the host is told at once with a null
        // language and backClickable false.
        if (languages.size == 1) {//auto select the only language
            mListener?.onLangSelected(null, false)
        } else {
            for (i in languages.indices) {
                val rdbtn = RadioButton(mContext)
                rdbtn.text = languages.get(i).name
                rdbtn.textSize = resources.getDimension(R.dimen.text_6sp)
                rdbtn.setTextColor(resources.getColor(R.color.black))
                // Ids equal list positions, so with languages [A, B] the buttons get ids 0 and 1,
                // and the lookup of id 0 below finds the first language.
                rdbtn.id = i
                // Radio circles are black when disabled or unchecked and use the accent colour
                // when checked.
                val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), //disabled
                        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked), //unchecked
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked))  //checked

                val colors = intArrayOf(ContextCompat.getColor(rdbtn.context, R.color.black), ContextCompat.getColor(rdbtn.context, R.color.black), ContextCompat.getColor(rdbtn.context, R.color.colorAccent))
                rdbtn.buttonTintList = ColorStateList(states, colors)

                // The tag carries the language code that becomes customerLanguage after
                // lowercasing.
                rdbtn.tag = languages.get(i).langCode
                rdbtn.layoutParams = params

                radioGrp?.addView(rdbtn)
            }

            // Pre-checks the first language so a selection exists before the user touches
            // anything. When a country code was passed, it also relabels the screen for that
            // language.
            val r_btn = view.findViewById<RadioButton>(0)
            r_btn.isChecked = true
            selectedRadioButton = r_btn.text.toString()
            customerLanguage = r_btn.tag.toString().lowercase(Locale.getDefault())
            if (countryCode != null) {
                var config: Configuration = Utils.getLangConfig(resources, customerLanguage!!, countryCode!!)
                onConfigurationChanged(config)
            }

            radioGrp?.setOnCheckedChangeListener { _, checkedId_ ->
                val selectedId_ = radioGrp!!.checkedRadioButtonId
                val selectedRadioButton_ = view.findViewById<RadioButton>(selectedId_)
                this@LoginLangSelectionFragment.selectedRadioButton = selectedRadioButton_!!.text.toString()
                customerLanguage = selectedRadioButton_.tag.toString().lowercase(Locale.getDefault())
                if (countryCode != null) {
                    var config: Configuration = Utils.getLangConfig(resources, selectedRadioButton_.tag.toString().lowercase(Locale.getDefault()), countryCode!!)
                    onConfigurationChanged(config)
                }

            }
            // The change-country link appears only for these two stored country ids.
            if (prefManager!!.getIntPref("country_id_pref") == 4 || prefManager!!.getIntPref("country_id_pref") == 13) {
                bChangeCountry?.visibility = View.VISIBLE
            }

        }
    }


    override fun getPageTitle2(): String = "login_lang_selection_fragment"

    interface onLangSelectedListener {
        fun onLangSelected(lang: String?, backClickable: Boolean)

        fun showSnackMessage(message: String)

        fun nukeAppAndRestart()

        fun loginFinished()
    }

    companion object {
        private val TAG = LoginLangSelectionFragment::class.java!!.getSimpleName()
        private val COUNTRY_CODE = "country_code"

        /**
         * Keeping the country code in the arguments lets it survive fragment recreation, and
         * onCreate reads it back under COUNTRY_CODE.
         */
        fun getInstance(countryCode: String): LoginLangSelectionFragment {
            val loginLangSelectionFragment = LoginLangSelectionFragment()
            val args = Bundle()
            args.putString(COUNTRY_CODE, countryCode)
            loginLangSelectionFragment.arguments = args
            return loginLangSelectionFragment
        }
    }

}
