/*
 * Shows a dialog where the user picks a customer language from a list kept in preferences. While
 * the dialog is open it relabels its own texts in whichever language is checked, and when it
 * closes it reports a changed choice to the target fragment. onViewCreated builds one radio button
 * per stored language and records the stored language as both the starting choice and the current
 * choice. Checking a button updates the current choice and relabels the dialog through
 * onConfigurationChanged. OK sends the current choice only if it differs from the starting one,
 * while cancel and back restore the starting language's texts.
 */
package lib.milvik.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils

class MySettingsDialogFragment : DialogFragment(), View.OnClickListener {
    private val TAG = MySettingsDialogFragment::class.java.simpleName

    private var radioGrp: RadioGroup? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null
    private var changeLanguage: TextView? = null
    /**
     * Lowercased code of the language stored when the view was built. It stays null if no stored
     * language matches any list entry.
     */
    private var selectedRadioButton: String? = null
    /**
     * Code of the language currently checked, which is what OK sends back.
     */
    private var custLanguage: String? = null
    private var mContext : Context?= null

    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Builds a bare instance, so no arguments bundle is set.
     */
    companion object Factory {
        fun create(): MySettingsDialogFragment = MySettingsDialogFragment()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(v: View?) {
        when (v) {
            okButton -> {

                var cust_lang = custLanguage
                selectedRadioButton?.let {
                    // The comparison ignores case, so a starting "en" and a checked "fr" sends
                    // "fr". If the user re-checks "en", nothing is sent. When the starting choice
                    // is null, no result is sent at all.
                    if (!it.equals(cust_lang, true)) {
                        var intent =
                            Intent().putExtra("customer_language", custLanguage)
                        // If no target fragment was set, the choice is silently dropped.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    }
                }
                dialog!!.dismiss()
            }
            cancelButton -> {
                dialog!!.dismiss()
                // restore the texts in the language that was selected when the dialog opened
                selectedRadioButton?.let {
                    // Without a stored country code, the texts stay in the last previewed
                    // language.
                    if (prefManager.getStringPref("customer_country_code") != null)
                        onConfigurationChanged(Utils.getLangConfig(resources,selectedRadioButton,prefManager.getStringPref("customer_country_code")))
                }
            }
        }
    }

    /**
     * Re-reads the three labels from string resources, so they show whatever locale the fragment's
     * resources currently carry. The passed configuration only reaches super.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        changeLanguage?.setText(R.string.settings_change_lang)
        okButton?.setText(R.string.appupdate_ok_button)
        cancelButton?.setText(R.string.loginscreen_dialog_cancel_dialog)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the chosen-language fields across activity recreation. The injection below must
        // happen before onViewCreated reads prefManager.
        retainInstance = true
        (activity?.application  as BaseApplication).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_lang_settings, container, false)

        // These casts throw if the layout lacks the ids or they refer to other view types.
        radioGrp = view?.findViewById<View>(R.id.rgLangSelection) as RadioGroup
        okButton = view.findViewById<View>(R.id.okButton) as Button
        cancelButton = view.findViewById<View>(R.id.cancelButton) as Button
        changeLanguage = view.findViewById(R.id.change_language)

        okButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        // A window feature has to be requested before the dialog's content is set, so this sits in
        // onCreateView rather than onStart.
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.dialogue_fragment_rounded_background)


        return view
    }

    override fun onStart() {
        super.onStart()

        // safety check
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window?.setLayout(width, height)

            // A back press or outside touch takes this path instead of the cancel button, and it
            // restores texts the same way.
            dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface?) {
                    selectedRadioButton?.let {
                        if (prefManager.getStringPref("customer_country_code") != null)
                            onConfigurationChanged(Utils.getLangConfig(resources,selectedRadioButton,prefManager.getStringPref("customer_country_code")))
                    }
                }
            })
        }



        val window = dialog!!.window
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.60f
        // Dimming of the activity behind only applies with FLAG_DIM_BEHIND set, at 60% darkness.
        windowParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
        window?.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = RadioGroup.LayoutParams(mContext, null)
        params?.setMargins(10, 10, 10, 10)
        var languages = prefManager.getLanguages("lang_pref")!!
        for (i in languages?.indices!!) {
            var radioButton = RadioButton(mContext)
            radioButton.text = languages.get(i).name
            radioButton.textSize = resources.getDimension(R.dimen.text_6sp)
            radioButton.tag = languages.get(i).langCode.lowercase()
            // Ids are the list indices 0 to n-1, and the checked-change listener finds the button
            // again through this id.
            radioButton.id = i
            if (prefManager.getStringPref("customer_language") != null){
                if (languages.get(i).langCode!!.lowercase().equals(prefManager.getStringPref("customer_language"), true)) {
                    // Checking here happens before the listener is attached, so the initial
                    // selection triggers no preview.
                    radioButton.isChecked = languages.get(i).langCode!!.lowercase().equals(prefManager.getStringPref("customer_language"),true)
                    selectedRadioButton = languages.get(i).langCode!!.lowercase()
                    custLanguage = prefManager.getStringPref("customer_language")
                }
            }
            radioButton.setLayoutParams(params)
            radioGrp?.addView(radioButton)
        }

        radioGrp?.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            val id = radioGrp!!.checkedRadioButtonId
            val radioButton = view.findViewById<View>(id) as RadioButton
            // The tag holds the lowercased code, so the current choice always matches the format
            // of the starting choice.
            custLanguage = radioButton.tag.toString().lowercase()
            // preview the texts in the newly checked language
            onConfigurationChanged(Utils.getLangConfig(resources,
                custLanguage,prefManager.getStringPref("customer_country_code")))

        })

    }

}
