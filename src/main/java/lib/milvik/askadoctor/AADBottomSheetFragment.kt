/*
 * Shows a bottom sheet that asks whether the user has an emergency before letting them type and
 * send a question, then reports the server result to the host activity. onAttach casts the host
 * context to AADHomeListener and to the analytics provider, so the host must implement both.
 * onViewCreated creates the NewQuestionViewModel and observes its home result before intiView
 * wires the views. A send tap posts through setInputDataHome, and the observer closes the sheet
 * and calls aadSuccess or aadFailure. getInstance stores the isQuestion flag in the arguments, and
 * that flag picks the starting panel.
 */
package lib.milvik.askadoctor

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.AadInit
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

/**
 * A finished send, whether it succeeds or fails, ends with dismiss followed by a listener
 * callback, so the host decides what to show next.
 */
class AADBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and used for toasts, the network check and the input method service.
     */
    private var mContext: Context? = null
    /**
     * Assigned in onAttach and cleared in onDetach.
     */
    private var mListener: AADHomeListener? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Read from the "isQuestion" argument in onAttach. It is forced to false on the first opening,
     * so the learn-more panel shows instead of the emergency question.
     */
    private var isQuestion: Boolean = false
    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Assigned in onViewCreated before intiView runs, because the send click calls into it.
     */
    private lateinit var newQuestionViewModel: NewQuestionViewModel

    private var progressDialog: ProgressDialog? = null

    /**
     * Kept as a field rather than a local because the observer in onViewCreated re-enables it
     * after a send.
     */
    private var sendQuestion: ImageView? = null

    /**
     * Every use of progressDialog is null-safe. It is made non-cancellable so the user cannot
     * dismiss it while a request is running.
     */
    private fun initProgressBar() {
        progressDialog?.setTitle(resources.getString(R.string.pb_title))
        progressDialog?.setMessage(resources.getString(R.string.pb_message))
        progressDialog?.setCancelable(false)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun intiView(sheetView: View) {

        val AADheading: TextView = sheetView.findViewById(R.id.ask_doctor_heading)
        val AADReplyTime: TextView = sheetView.findViewById(R.id.ask_doctor_reply_time)
        val askQuestion: EditText = sheetView.findViewById(R.id.ask_question)
        val learnMore: TextView = sheetView.findViewById(R.id.ask_doctor_learn_more)
        val textCount: TextView = sheetView.findViewById(R.id.text_count)
        val emergencyLayout: ConstraintLayout = sheetView.findViewById(R.id.emergency_layout)
        val askQuestionMainLayout: RelativeLayout = sheetView.findViewById(R.id.ask_question_main_lay)
        val learnMoreLayout: LinearLayout = sheetView.findViewById(R.id.learn_more_lay)
        val learnMoreOne: TextView = sheetView.findViewById(R.id.learn_more_one)
        val learnMoreTwo: TextView = sheetView.findViewById(R.id.learn_more_two)
        sendQuestion = sheetView.findViewById(R.id.question_send)
        val emergencyText: TextView = sheetView.findViewById(R.id.emergency_text)
        val noEmergency: Button = sheetView.findViewById(R.id.no_emergency)
        val yesEmergency: Button = sheetView.findViewById(R.id.yes_emergency)
        val iconClose: ImageView = sheetView.findViewById(R.id.icon_close)
        val space: Space = sheetView.findViewById(R.id.space)
        val learnMoreSpace: Space = sheetView.findViewById(R.id.learn_more_space)
        val warningHeading:TextView = sheetView.findViewById(R.id.warning_heading)
        val warningText: TextView = sheetView.findViewById(R.id.warning_text)
        val warningClose: Button = sheetView.findViewById(R.id.warning_close)
        val learnMoreClose: Button = sheetView.findViewById(R.id.learn_more_close)

        var firstTimeClick = false

        // When the pref reads false, the learn-more panel is shown and firstTimeClick is set.
        // Closing that panel then leads to the emergency question instead of closing the sheet.
        // The pref is written straight away, so later openings skip this block as long as it reads
        // back true.
        if (!prefManager!!.getBooleanPref("aad_first_time_click")) {
            isQuestion = false
            firstTimeClick = true
            prefManager!!.setBooleanPref("aad_first_time_click", true)
        }

        // Assigning filters replaces any set in the layout. Input is capped at 250 characters and
        // passed through Utils.EmojiExcludeFilter.
        askQuestion.filters = arrayOf(InputFilter.LengthFilter(250), Utils.EmojiExcludeFilter)

        askQuestionMainLayout.background = resources.getDrawable(R.drawable.recctangle_ask_doctor_disable)
        // "aad_doctor_eta" is treated as a number of seconds and formatted by Utils.secondsToHRS.
        // Because of the !! and toLong, that pref must hold a numeric string before the sheet
        // opens.
        val html = String.format(resources.getString(R.string.aad_bima_reply_time_home), "" + Utils.secondsToHRS(prefManager!!.getStringPref("aad_doctor_eta")!!.toLong()))
        AADReplyTime.text = html

        // Html.fromHtml runs first, and concatenating with "" turns the result into a plain
        // String. Any styling from the markup is therefore dropped before the placeholder is
        // filled.
        val learnMoreHtmlOne = String.format("" + Html.fromHtml(resources.getString(R.string.aad_learn_more_one)), "" + Utils.secondsToHRS(prefManager!!.getStringPref("aad_doctor_eta")!!.toLong()))
        learnMoreOne.text = learnMoreHtmlOne

        val learnMoreHtmlTwo = Html.fromHtml(resources.getString(R.string.aad_learn_more_two))
        learnMoreTwo.text = learnMoreHtmlTwo

        // The field starts dimmed and not focusable. The send click checks focusability, so
        // nothing can be sent until the user taps "no" on the emergency question.
        askQuestion.hint = resources.getString(R.string.aad_hint_one)
        askQuestion.setTypeface(null, Typeface.NORMAL)
        askQuestion.setHintTextColor(resources.getColor(R.color.ask_doctor_inactive_tab))
        askQuestion.setRawInputType(InputType.TYPE_CLASS_TEXT)
        askQuestion.clearFocus()
        askQuestion.isFocusable = false

        iconClose.visibility = View.VISIBLE
        // isQuestion true opens straight on the emergency question; false opens on the learn-more
        // panel.
        if (isQuestion) {
            emergencyLayout.visibility = View.VISIBLE
            emergencyText.visibility = View.VISIBLE
            yesEmergency.visibility = View.VISIBLE
            noEmergency.visibility = View.VISIBLE
        } else {
            learnMoreLayout.visibility = View.VISIBLE
            learnMoreSpace.visibility = View.VISIBLE
        }

        learnMore.visibility = View.GONE

        AADheading.alpha = 0.4f
        AADReplyTime.alpha = 0.4f
        askQuestion.alpha = 0.4f

        // While the field is still locked, touching it swaps the learn-more panel for the
        // emergency question. Once unlocked, touching it only hides the learn-more panel.
        // Returning false lets the EditText handle the touch as usual.
        askQuestion.setOnTouchListener(object : View.OnTouchListener {

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if(learnMoreLayout.isShown && !askQuestion.isFocusable){
                    learnMoreLayout.visibility = View.GONE
                    learnMoreSpace.visibility = View.GONE
                    emergencyLayout.visibility = View.VISIBLE
                    emergencyText.visibility = View.VISIBLE
                    yesEmergency.visibility = View.VISIBLE
                    noEmergency.visibility = View.VISIBLE
                }else{
                    if (learnMoreLayout.isShown && askQuestion.isFocusable) {
                        learnMoreLayout.visibility = View.GONE
                        learnMoreSpace.visibility = View.GONE
                    }
                }

                return false
            }

        })

        askQuestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The counter shows the untrimmed length, but visibility uses the trimmed length. For
            // example, " ab " trims to 2 characters, which is over 1, so the counter appears
            // showing 4 and the icon turns primary. " a " trims to 1, which hides the counter and
            // greys the icon.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().trim { it <= ' ' }.length > 1) {
                    textCount.setVisibility(View.VISIBLE)
                    val textCountVal = String.format(resources.getString(R.string.aad_ques_char_count), "" + editable.toString().length)
                    textCount.setText(textCountVal)
                    sendQuestion!!.setColorFilter(resources.getColor(R.color.colorPrimary))
                } else {
                    textCount.setVisibility(View.GONE)
                    sendQuestion!!.setColorFilter(resources.getColor(R.color.ask_doctor_inactive_tab))
                }
            }
        })

        // Three gates apply in order: the field must be unlocked, the network must be available,
        // and the trimmed text must be longer than 2 characters. The watcher colours the icon from
        // 2 characters, so "ab" looks sendable but shows the invalid-question toast.
        sendQuestion!!.setOnClickListener {
            if (askQuestion.isFocusable && askQuestion.isFocusableInTouchMode) {
                if (Utils.isNetworkAvailable(mContext)) {

                    if (askQuestion.text.toString().trim { it <= ' ' }.length > 2) {
                        // Disabled to block repeat taps until the observer re-enables it with the
                        // result.
                        sendQuestion!!.isEnabled = false
                        progressDialog?.show()
                        // The request body is built from stored prefs. is_emergency is always 0
                        // because sending is only reachable after answering "no".
                        val hashMapBody = HashMap<String, Any>()
                        hashMapBody["mobile_version"] = prefManager!!.getIntPref("mobile_version")
                        hashMapBody["country_id"] = prefManager!!.getIntPref("country_id_pref")
                        hashMapBody["is_emergency"] = 0
                        hashMapBody["customer_id"] = prefManager!!.getLongPref("customer_id_pref")
                        hashMapBody["question_text"] = askQuestion.text.toString().trim { it <= ' ' }
                        hashMapBody["customer_name"] = prefManager!!.getStringPref("customer_name")

                        // The response arrives through the aadInitHome observer registered in
                        // onViewCreated.
                        newQuestionViewModel.setInputDataHome(Utils.REQUEST_ID.AAD_INIT, hashMapBody, prefManager!!.getStringPref("msisdn_pref"), prefManager!!.getStringPref("auth_token_pref"))
                    } else {
                        Toast.makeText(mContext, resources.getString(R.string.aad_enter_valid_question), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    sendQuestion!!.isEnabled = true
                    Toast.makeText(mContext, resources.getString(R.string.no_net_content), Toast.LENGTH_SHORT).show()
                }
            }
        }

        warningClose.setOnClickListener {_ ->
            dismiss()

        }

        iconClose.setOnClickListener {_ ->
            dismiss()
        }

        // On the first opening this moves on to the emergency question; otherwise it closes the
        // sheet.
        learnMoreClose.setOnClickListener {
            if(firstTimeClick){
                learnMoreLayout.visibility = View.GONE
                learnMoreSpace.visibility = View.GONE
                emergencyLayout.visibility = View.VISIBLE
                emergencyText.visibility = View.VISIBLE
                yesEmergency.visibility = View.VISIBLE
                noEmergency.visibility = View.VISIBLE
            }else{
                dismiss()
            }

        }

        // Answering "yes" swaps the choice for the warning. The field stays locked, so no question
        // can be sent, and warningClose only dismisses.
        yesEmergency.setOnClickListener {
            learnMore.visibility = View.GONE
            space.visibility = View.VISIBLE
            emergencyText.visibility = View.GONE
            yesEmergency.visibility = View.GONE
            noEmergency.visibility = View.GONE
            warningHeading.visibility = View.VISIBLE
            warningText.visibility = View.VISIBLE
            warningClose.visibility = View.VISIBLE

        }

        // Answering "no" unlocks the field, restores full opacity and the active background, then
        // focuses the field and asks for the soft keyboard.
        noEmergency.setOnClickListener {
            askQuestion.isFocusable = true
            askQuestion.isFocusableInTouchMode = true
            AADheading.alpha = 1.0f
            AADReplyTime.alpha = 1.0f
            askQuestion.alpha = 1.0f
            space.visibility = View.VISIBLE
            emergencyLayout.visibility = View.GONE
            learnMore.visibility = View.VISIBLE
            askQuestionMainLayout.background = resources.getDrawable(R.drawable.rectangle_ask_doctor)
            askQuestion.requestFocus()
            val imgr = mContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(askQuestion, InputMethodManager.SHOW_IMPLICIT)

        }

        // The keyboard is hidden before the learn-more panel shows. The field stays unlocked, so
        // touching it again only hides the panel through the touch listener's second branch.
        learnMore.setOnClickListener {
            val inputManager = mContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(askQuestion.windowToken, 0)
            emergencyLayout.visibility = View.GONE
            emergencyText.visibility = View.GONE
            yesEmergency.visibility = View.GONE
            noEmergency.visibility = View.GONE
            learnMoreLayout.visibility = View.VISIBLE
            learnMoreSpace.visibility = View.VISIBLE
        }
    }

    /**
     * Both casts throw ClassCastException if the host context does not implement the expected
     * interfaces. The arguments are read here, before intiView may override isQuestion.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mListener = context as AADHomeListener?
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()
        val args = arguments
        if (args != null) {
            isQuestion = args.getBoolean("isQuestion")
        }
    }

    /**
     * The style must be set in onCreate, before the dialog is created, for it to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AskADoctorBottomSheet)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection also happens here, so prefManager is ready before onViewCreated calls
        // intiView.
        val view = inflater.inflate(R.layout.ask_doctor_home_lay, container, false)

        (activity?.application as BaseApplication).getAppComponent().inject(this)

        // Consume all touches on the sheet's root view
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }

        })

        // Logged each time the view is created, which means every time the sheet opens.
        firebaseAnalytics?.logEvent("action_ask_doctor_homepage", null)

        return view
    }

    /**
     * Clears the references taken in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        firebaseAnalytics = null
    }

    override fun onResume() {
        super.onResume()
        // activity!! requires the fragment to be attached, which holds during onResume.
        firebaseAnalytics?.setCurrentScreen(activity!!, AADBottomSheetFragment::class.java.simpleName, AADBottomSheetFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the ViewModel lasts only as long as this sheet.
        newQuestionViewModel = ViewModelProviders.of(this).get(NewQuestionViewModel::class.java)

        // Observed with the fragment as lifecycle owner, so results are delivered only while it is
        // started.
        newQuestionViewModel!!.aadInitHome.observe(this, object : Observer<Resource<ResponseData<AadInit>>> {
            override fun onChanged(resource: Resource<ResponseData<AadInit>>?) {
                // A null resource, any status other than SUCCESS, null data, or isSuccess false
                // all go to the failure branch. Both branches re-enable the button, hide the
                // progress dialog and dismiss the sheet.
                if (resource == null || resource.status != Status.SUCCESS || resource.data == null || !resource.data!!.isSuccess) {
                    sendQuestion!!.isEnabled = true
                    progressDialog?.dismiss()
                    dismiss()
                    mListener!!.aadFailure()

                } else {
                    sendQuestion!!.isEnabled = true
                    progressDialog?.dismiss()
                    dismiss()
                    firebaseAnalytics?.logEvent("action_ask_doctor_question_send_homepage", null)
                    mListener!!.aadSuccess()
                }
            }
        })

        // The progress dialog is configured before the views are wired, so it is ready by the
        // first send tap.
        initProgressBar()
        intiView(view)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host activity implements this interface to learn whether the question was accepted.
     */
    interface AADHomeListener {
        fun aadSuccess()
        fun aadFailure()
    }

    companion object {

        /**
         * The flag travels in the arguments bundle, so it survives the fragment being recreated
         * and is read back in onAttach.
         */
        @JvmStatic
        fun getInstance(isQuestion: Boolean): AADBottomSheetFragment {
            val fragment = AADBottomSheetFragment()
            val bundle = Bundle()
            bundle.putBoolean("isQuestion", isQuestion)
            fragment.arguments = bundle
            return fragment
        }
    }
}
