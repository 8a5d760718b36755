/*
 * Shows a chat-consultation request form: the user picks one person (the customer or a family
 * member) from a list, types a reason, answers the emergency and infant questions, and submits.
 * Setup runs in order: onAttach takes the host's listener interfaces, onCreateView injects
 * prefManager, and onViewCreated builds the views, creates CCFormViewModel, observes its
 * family-details and submitForm LiveData, and passes the request parameters to setInputData. The
 * family response fills CCFormAdapter. onClick validates the form, builds a request map from
 * shared preferences and field values, and hands it to setSubmitFormDetails. A successful
 * submission passes the session type, id and customer name to the host through
 * ChatWindowLaunchListener to open the chat window.
 */
package lib.milvik.talktodoctor.chat.chatform

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails
import lib.milvik.retrofit.chatconsultationform.CCFormSubmissionDetails
import lib.milvik.retrofit.userprofilenew.Customer
import lib.milvik.retrofit.userprofilenew.CustomerDependent
import lib.milvik.retrofit.userprofilenew.CustomerDetails
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowLaunchListener
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.FacebookInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

import unnamed.Helpers

/**
 * Implements View.OnClickListener itself, so every button and radio button registered in initView
 * goes to the single onClick. onClick tells them apart by comparing the clicked view with fresh
 * findViewById lookups.
 */
class CCFormFragment : BaseFragment(), View.OnClickListener, GeneralDialogFragment.GeneralDialogFragmentListener {

    var primary: List<CustomerDetails>? = null

    /**
     * Taken from the host in onAttach; its appEventsLogger records a successful submission.
     */
    private var mFacebookInstance: FacebookInstanceProvider? = null

    /**
     * Set by the Dagger component in onCreateView. It must be injected before onViewCreated,
     * because initView and getAdditionalData read preferences from it.
     */
    @Inject
    lateinit var prefManager: PrefManager
    private var mContext: Context? = null

    /**
     * Holds the selectable person list. onClick reads getSelectedPos and getCustomerIdFor from it,
     * and -1 means nobody is picked.
     */
    private var mChatConsulationAdapter: CCFormAdapter? = null

    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    /**
     * Supplied by the host's FBAnalyticsInstanceProvider and may be null; most analytics calls use
     * ?. and skip logging then.
     */
    private var firebaseAnalytics : FirebaseAnalytics?=null

    /**
     * Host callback that opens the chat window after a successful submission.
     */
    private var mListener: ChatWindowLaunchListener? = null

    /**
     * Assigned in onAttach. initView and onClick show the progress indicator, and each LiveData
     * observer hides it when a value arrives.
     */
    private lateinit var progressListener: ProgressListener
    /**
     * Created in onViewCreated; every use goes through ?. so a call made before that does nothing.
     */
    private var viewModel: CCFormViewModel? = null

    override fun getPageTitle2(): String {
        return "CCFormFragment"
    }

    /**
     * Builds the parameters for the family-details request. It adds the first id in the stored
     * active-policy list, but only when that list is non-empty, so with no policies the policy_id
     * key is absent rather than null. It then passes country id and mobile version through
     * Helpers.copyIntPref and adds the stored customer id.
     */
    private fun getAdditionalData(): HashMap<String, Any?> {

        val additionalData = HashMap<String, Any?>()
        if (prefManager.getListFromSharedPref("cust_active_policies_list").size > 0) {
            additionalData["policy_id"] = prefManager.getListFromSharedPref("cust_active_policies_list")[0]
        }
        Helpers.copyIntPref(prefManager, "country_id_pref", additionalData, "country_id")
        Helpers.copyIntPref(prefManager, "mobile_version", additionalData, "mobile_version")
        additionalData["customer_id"] = prefManager.getLongPref("customer_id_pref")
        return additionalData
    }


    /**
     * Wires every clickable view to onClick and sets up the person list, the emergency warning and
     * the background image. It then chooses between the no-network screen and the progress
     * indicator. It uses requireView, so it must run after the view exists.
     */
    private fun initView() {

        requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyYes).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyNo).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.no_net_retry_button).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.server_error_retry_button).setOnClickListener(this)

        requireView().findViewById<Button>(R.id.bEmergencyCancel).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bRequestChat).setOnClickListener(this)


        val countryId = prefManager.getIntPref("country_id_pref")
        // The stored country id is handed to the adapter; onViewCreated reads the same preference
        // to choose between setActiveChatListNew and setActiveChatList.
        mChatConsulationAdapter = CCFormAdapter(countryId, CCFormFragment())
        requireView().findViewById<RecyclerView>(R.id.recycler_person_list).adapter = mChatConsulationAdapter
        // Nested scrolling is turned off so the list does not take nested scroll gestures from the
        // surrounding layout.
        requireView().findViewById<RecyclerView>(R.id.recycler_person_list).isNestedScrollingEnabled = false

        /*getResources*/
        val emergencyDesc = resources.getString(R.string.cc_emergency_warning_desc)

        /*caps*/
        val upperCaseDesc = SpannableString(emergencyDesc).toString().uppercase()
        // The warning text is uppercased first and wrapped again, because the color and bold spans
        // below cover the whole uppercased string, from index 0 to its length.
        val spannableString = SpannableString(upperCaseDesc)

        /*color*/
        val redStatColor = resources.getColor(R.color.bimaPink)
        spannableString.setSpan(ForegroundColorSpan(redStatColor), 0,
                spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        /*bold*/
        spannableString.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val warningDescTv = requireView().findViewById<TextView>(R.id.tvEmergencyDesc)
        warningDescTv.text = spannableString

        val ivDisplaypic = requireView().findViewById<ImageView>(R.id.ivDisplaypic)
        // Loads the background image from the URL stored under bg_chat_form_url, fades it in, and
        // caches both the source and the resized image on disk.
        Glide.with(mContext)
                .load(prefManager.getStringPref("bg_chat_form_url"))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivDisplaypic)

        // The emergency details start hidden; they appear only when the Yes emergency radio button
        // is checked.
        requireView().findViewById<LinearLayout>(R.id.llEmergencyDetailsLayout).visibility = View.GONE
        // Without a connection, the no-network screen is shown and no progress indicator appears.
        // With a connection, the progress indicator stays up until a family-details observer calls
        // hideProgress.
        if (!Utils.isNetworkAvailable(mContext!!)) {
            requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.VISIBLE
        } else {
            progressListener.showProgress()
        }

    }

    /**
     * Switches the form between its two modes. Checking Yes shows the emergency details and hides
     * both the infant questions and the request button, so no chat can be requested in that mode;
     * checking No does the reverse. The cast needs a RadioButton, which the AppCompatRadioButton
     * views passed in are. Nothing changes when the button is not checked.
     */
    private fun onRadioButtonClicked(view: View?) {
        // Is the button now checked?
        val checked = (view as RadioButton).isChecked

        // Check which radio button was clicked
        when (view.getId()) {

            R.id.rbEmergencyYes ->
                if (checked) {
                    requireView().findViewById<LinearLayout>(R.id.llEmergencyDetailsLayout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llInfantDetailsLayout).visibility = View.GONE

                    requireView().findViewById<Button>(R.id.bRequestChat).visibility = View.GONE
                }
            R.id.rbEmergencyNo ->
                if (checked) {
                    requireView().findViewById<LinearLayout>(R.id.llEmergencyDetailsLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llInfantDetailsLayout).visibility = View.VISIBLE

                    requireView().findViewById<Button>(R.id.bRequestChat).visibility = View.VISIBLE
                }

            else -> {
            }
        }
    }

    /**
     * Each cast to a nullable type still throws ClassCastException when a non-null context does
     * not implement that interface. The host activity therefore has to implement
     * ChatWindowLaunchListener, FBAnalyticsInstanceProvider, ProgressListener and
     * FacebookInstanceProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context
        mListener = context as ChatWindowLaunchListener?
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider?
        firebaseAnalytics = mFBAnalyticsListener?.getFBAnalyticsInstance()
        // progressListener is lateinit, so it has to be set here before initView calls
        // showProgress.
        progressListener = context as ProgressListener
        mFacebookInstance = context as FacebookInstanceProvider?
    }

    /**
     * For the request button it checks, in order, that a person is selected and that the reason is
     * neither empty nor only whitespace. It then checks that an emergency answer and an infant
     * answer are checked, and that the network is up. The first check that fails shows its
     * snackbar or toast and stops. The other views switch the emergency mode or retry loading the
     * family list.
     */
    override fun onClick(view: View) {
        if (view == requireView().findViewById<Button>(R.id.bRequestChat)) {

            if (mChatConsulationAdapter!!.getSelectedPos() == -1) {
                Utils.showSnackMessage(requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), mContext!!.resources.getString(R.string.chat_select_any_one))
            } else {

                val textReason = requireView().findViewById<EditText>(R.id.tvReasonConsDesc).text.toString()
                // An empty regex matches only the empty string, so this catches empty text. A
                // reason of three spaces fails this match and is caught by isBlank below, which
                // shows chat_valid_reason.
                if (textReason.matches("".toRegex())) {
                    Utils.showSnackMessage(requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), mContext!!.resources.getString(R.string.chat_empty_reason))
                } else {

                    if (requireView().findViewById<EditText>(R.id.tvReasonConsDesc).text.toString().isBlank()) {
                        Utils.showSnackMessage(requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), mContext!!.resources.getString(R.string.chat_valid_reason))
                    } else {
                        val emergRadioGroup = requireView().findViewById<RadioGroup>(R.id.rgEmergencyDetails)
                        if (emergRadioGroup.checkedRadioButtonId == -1) {
                            Utils.showSnackMessage(requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), mContext!!.resources.getString(R.string.chat_eme_type))
                        } else {
                            val infantRadioGroup = requireView().findViewById<RadioGroup>(R.id.rgInfantDetails)
                            if (infantRadioGroup.checkedRadioButtonId == -1) {
                                Utils.showSnackMessage(requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), mContext!!.resources.getString(R.string.chat_select_infant))
                            } else {
                                if (Utils.isNetworkAvailable(mContext)) {
                                    // Disabled before sending so repeated taps don't submit the
                                    // form twice; it is re-enabled in the submitForm observer when
                                    // a response arrives.
                                    requireView().findViewById<Button>(R.id.bRequestChat).isEnabled = false
                                    // The progress indicator is hidden again by the submitForm
                                    // observer.
                                    progressListener.showProgress()

                                    // Both flags are strings because they are sent as the
                                    // is_emergency and is_infant values; each starts at its
                                    // negative value.
                                    var isEmergency: String = IS_NOT_AN_EMERGENCY
                                    var isInfant: String = IS_NOT_AN_INFANT

                                    //for infant
                                    if (requireView().findViewById<AppCompatRadioButton>(R.id.rbInfantYes).isChecked) {
                                        isInfant = IS_INFANT
                                    }

                                    //make request data
                                    Helpers.startBuilder("DATA IN FRAGMENT ").append(mChatConsulationAdapter!!.getCustomerIdFor()).toString()

                                    // customer_id is the logged-in customer, and for_customer_id
                                    // is the person picked in the list, sent as a string.
                                    // policy_id is added only when the active-policy list is
                                    // non-empty, and only its first entry is used.
                                    val hashMap = HashMap<String, Any?>()
                                    hashMap["customer_id"] = prefManager.getLongPref("customer_id_pref")
                                    hashMap["for_customer_id"] = mChatConsulationAdapter!!.getCustomerIdFor().toString()


                                    if (prefManager.getListFromSharedPref("cust_active_policies_list").size > 0) {
                                        hashMap["policy_id"] = prefManager.getListFromSharedPref("cust_active_policies_list")[0]
                                    }
                                    Helpers.copyIntPref(prefManager, "country_id_pref", hashMap, "country_id")
                                    Helpers.copyIntPref(prefManager, "mobile_version", hashMap, "mobile_version")


                                    val note = requireView().findViewById<EditText>(R.id.tvReasonConsDesc).text.toString()
                                    // trim with this predicate removes every leading and trailing
                                    // character up to and including the space character, so tabs
                                    // and newlines at the ends go too. A reason typed as two
                                    // spaces, fever and a newline is sent as fever.
                                    hashMap["note_consultation"] = note.trim { it <= ' ' }
                                    // The emergency path sets only is_emergency. The other path
                                    // also sends is_infant and an explicit null
                                    // doctor_gender_preferences. Each path logs its own analytics
                                    // event.
                                    if (IS_EMERGENCY == isEmergency) {

                                        hashMap["is_emergency"] = isEmergency
                                        firebaseAnalytics!!.logEvent("action_cfs_emerg_cf_submitted", null)
                                    } else {
                                        //Normal
                                        firebaseAnalytics!!.logEvent("action_cfs_normal_cf_submitted", null)

                                        hashMap["is_emergency"] = IS_NOT_AN_EMERGENCY
                                        hashMap["is_infant"] = isInfant
                                        hashMap["doctor_gender_preferences"] = null
                                    }

                                    // The token and msisdn are passed separately from the map; the
                                    // result arrives at the submitForm observer registered in
                                    // onViewCreated.
                                    val token = prefManager.getStringPref("auth_token_pref")
                                    val msisdn = prefManager.getStringPref("msisdn_pref")
                                    viewModel?.setSubmitFormDetails(hashMap, msisdn, token)
                                } else {
                                    // With no network the form is not sent. The button is set
                                    // enabled, a network-error event is logged when analytics is
                                    // available, and a toast is shown.
                                    requireView().findViewById<Button>(R.id.bRequestChat).isEnabled = true
                                    if (firebaseAnalytics != null) {
                                        firebaseAnalytics!!.logEvent("api_cf_submit_network_error", null)
                                    }
                                    Helpers.showToastFromResource(resources, R.string.network_error, mContext, Toast.LENGTH_SHORT)
                                }
                            }
                        }
                    }
                }
            }

        } else if (view == requireView().findViewById<Button>(R.id.bEmergencyCancel)) {
            // Cancel in the emergency details checks No and runs the same handler, which hides the
            // details and brings back the infant questions and the request button.
            requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyNo).isChecked = true
            onRadioButtonClicked(requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyNo))
        } else if (view == requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyYes)) {
            onRadioButtonClicked(requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyYes))
        } else if (view == requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyNo)) {
            onRadioButtonClicked(requireView().findViewById<AppCompatRadioButton>(R.id.rbEmergencyNo))
        } else if (view == requireView().findViewById<Button>(R.id.no_net_retry_button)) {
            // Retrying from the no-network screen rechecks the connection first. Only then is the
            // screen hidden and setInputData called again with the same parameters as the first
            // load.
            if (Utils.isNetworkAvailable(mContext!!)) {
                requireView().findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
                viewModel?.run {
                    setInputData(getAdditionalData(), prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
                }
            } else {
                Helpers.showToastFromResource(resources, R.string.network_error, mContext, Toast.LENGTH_SHORT)
            }
        } else if (view == requireView().findViewById<Button>(R.id.server_error_retry_button)) {
            // The server-error retry does not hide its screen itself; the family-details observer
            // hides it when a successful response arrives.
            viewModel?.run {
                setInputData(getAdditionalData(), prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. Injection happens here, before onViewCreated, which is the first place
        // prefManager is read.
        val view = inflater.inflate(R.layout.fragment_chat_consultation_form, container, false)
        (activity?.application as BaseApplication).appComponent.inject(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard on every pause, using the window token of this fragment's view.
        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, 0)

    }

    override fun onResume() {
        super.onResume()
        // On each resume, reports this screen to Firebase Analytics, with the class's simple name
        // as both the screen name and the class override; this is skipped when analytics is null.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, CCFormFragment::class.java.simpleName, CCFormFragment::class.java.simpleName)
    }

    /**
     * Order matters here. initView needs prefManager and the view. The observers are attached with
     * viewLifecycleOwner, so they stop when the view is destroyed. setInputData receives the
     * request parameters only after the observers are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseAnalytics?.logEvent("screen_view_chat_form", null)
        initView()

        viewModel = ViewModelProviders.of(this).get(CCFormViewModel::class.java)

        // Country id 13 observes a response shaped as a Customer object with nested dependents.
        // Every other country observes a flat CCFormInitDetails array that goes to
        // setActiveChatList.
        if(prefManager.getIntPref("country_id_pref") == 13){
            viewModel?.fetchCustomerFamilyDetailsNew?.observe(viewLifecycleOwner, Observer<ResponseData<Customer>> { responseArrayData->
                progressListener.hideProgress()
                // Success needs a successful flag and at least one customer. Otherwise the failure
                // branch logs a failure event and shows either the no-network or the server-error
                // screen, depending on connectivity at that moment.
                if (responseArrayData!!.isSuccess && !responseArrayData.responseData.customers.isEmpty()) {
                    if(!responseArrayData.responseData.customers[0].customerDependents!!.isEmpty())
                    {

                        // Each dependent's dependentCustomer is copied field by field into a
                        // CustomerDetails, with null as the last constructor argument, so
                        // dependents and customers share one list type.
                        val dependentsMeberslist: List<CustomerDetails> = responseArrayData.responseData?.customers?.get(0)?.customerDependents!!
                                .map { customerDependent: CustomerDependent? ->
                                    CustomerDetails(customerDependent!!.dependentCustomer.id,
                                            customerDependent.dependentCustomer.createdDate,
                                            customerDependent.dependentCustomer.createdBy,
                                            customerDependent.dependentCustomer.updatedDate,
                                            customerDependent.dependentCustomer.updatedBy,
                                            customerDependent.dependentCustomer.status,
                                            customerDependent.dependentCustomer.msisdn,
                                            customerDependent.dependentCustomer.firstName,
                                            customerDependent.dependentCustomer.lastName,
                                            customerDependent.dependentCustomer.displayName,
                                            customerDependent.dependentCustomer.customerId,
                                            customerDependent.dependentCustomer.gender,
                                            customerDependent.dependentCustomer.age,
                                            customerDependent.dependentCustomer.mobileConnectionType, null)
                                }

                        // Customers come first and dependents after. One customer with two
                        // dependents gives a three-entry list with the customer at index 0.
                        val fullList: List<CustomerDetails> =
                                responseArrayData.responseData.customers + dependentsMeberslist

                        firebaseAnalytics?.logEvent("api_cf_init_success", null)
                        requireView().findViewById<RelativeLayout>(R.id.server_error)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.GONE
                        mChatConsulationAdapter?.setActiveChatListNew(fullList)
                    }
                    else if(!responseArrayData.responseData.customers.isEmpty()){
                        firebaseAnalytics?.logEvent("api_cf_init_success", null)
                        requireView().findViewById<RelativeLayout>(R.id.server_error)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.GONE
                        mChatConsulationAdapter?.setActiveChatListNew(responseArrayData.responseData?.customers)
                    }

                } else {
                    firebaseAnalytics?.logEvent("api_cf_init_failure", null)
                    // Connectivity is rechecked when the response arrives, so a failure during a
                    // lost connection shows the no-network screen, with its own retry, instead of
                    // the server-error screen.
                    if (!(Utils.isNetworkAvailable(mContext!!))) {
                        requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.server_error)?.visibility = View.VISIBLE
                    }
                }

            })
        }
        else{
            viewModel?.fetchCustomerFamilyDetails?.observe(viewLifecycleOwner, Observer<ResponseArrayData<CCFormInitDetails>> { responseArrayData->
                progressListener.hideProgress()
                StringBuilder().append("fetchCustomerFamily  ").append(responseArrayData?.responseData).toString()

                // The flat response counts as a success only when it is non-null, flagged
                // successful and non-empty. An empty list is treated as a failure and shows an
                // error screen.
                if (responseArrayData != null && responseArrayData.isSuccess && !responseArrayData.responseData.isEmpty()) {

                    firebaseAnalytics?.logEvent("api_cf_init_success", null)
                    requireView().findViewById<RelativeLayout>(R.id.server_error)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.GONE
                    mChatConsulationAdapter?.setActiveChatList(responseArrayData.responseData)

                } else {
                    firebaseAnalytics?.logEvent("api_cf_init_failure", null)
                    if (!(Utils.isNetworkAvailable(mContext!!))) {
                        requireView().findViewById<RelativeLayout>(R.id.no_net_screen)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.server_error)?.visibility = View.VISIBLE
                    }
                }
            })
        }

        viewModel?.run {
            setInputData(getAdditionalData(), prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
        }
        // Every delivered value hides the progress indicator, and both the null and the non-null
        // branch set the request button enabled.
        viewModel?.submitForm?.observe(viewLifecycleOwner, Observer<ResponseData<CCFormSubmissionDetails>> { responseData->
            progressListener.hideProgress()
            StringBuilder().append("submitForm  ").append(responseData?.responseData as CCFormSubmissionDetails?).toString()
            if(responseData!=null) {
                requireView().findViewById<Button>(R.id.bRequestChat)?.isEnabled = true

                if (responseData.isSuccess && responseData.responseData != null) {
                    mFacebookInstance?.appEventsLogger?.logEvent("action_chat_with_doctor")
                    firebaseAnalytics?.logEvent("api_cf_submit_success", null)
                    // The session type, session id and customer full name from the submission
                    // response are passed to the host with the source label CONSULTATION_FORM.
                    val sessionType = (responseData.responseData as CCFormSubmissionDetails).eventTypeId
                    val sessionId = (responseData.responseData as CCFormSubmissionDetails).id
                    val custName = (responseData.responseData as CCFormSubmissionDetails).eventCustomer.fullName

                    mListener?.launchChatMessagingWindow(sessionType, sessionId, custName, "CONSULTATION_FORM")
                } else {
                    val errorCode = responseData.errorCode
                    // Only error code 300100 leads to the dialog; a null code or any other code
                    // shows the cas_auth_error toast. Both paths log the same failure event.
                    if (errorCode == null || errorCode != 300100) {
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics!!.logEvent("api_cf_submit_failure", null)
                        }
                        Helpers.showToastFromResource(resources, R.string.cas_auth_error, mContext, Toast.LENGTH_SHORT)
                    } else {
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics!!.logEvent("api_cf_submit_failure", null)
                        }
                        // The dialog is configured through its arguments bundle: title,
                        // description, an OK label, an empty cancel label and request code 111.
                        // Because it is not cancelable, back presses and outside taps do not
                        // dismiss it.
                        val fragmentManager = this@CCFormFragment.fragmentManager
                        val generalDialogFragment = GeneralDialogFragment()
                        val args = Bundle()
                        args.putString("gen_dialog_title", resources.getString(R.string.cc_form_sub_dialog_title))
                        args.putString("gen_dialog_desc", resources.getString(R.string.cc_form_sub_dialog_desc))
                        args.putString("gen_dialog_oktext", resources.getString(R.string.fnd_default_perm_dialog_oktext))
                        args.putString("gen_dialog_canceltext", "")
                        args.putInt("gen_request_code", 111)
                        generalDialogFragment.arguments = args
                        generalDialogFragment.isCancelable = false
                        generalDialogFragment.show(fragmentManager!!, "error_submission_dialog")

                    }
                }
            }else {
                // A null value is handled like a failed submission: button enabled, failure event
                // logged, cas_auth_error toast shown.
                requireView().findViewById<Button>(R.id.bRequestChat)?.isEnabled = true
                if (firebaseAnalytics!=null) {
                    firebaseAnalytics!!.logEvent("api_cf_submit_failure", null)
                }
                Helpers.showToastFromResource(resources, R.string.cas_auth_error, mContext, Toast.LENGTH_SHORT)
            }

        })

        // Assigning this array replaces any filters already on the reason field, so EMOJI_FILTER
        // is the only one left.
        requireView().findViewById<EditText>(R.id.tvReasonConsDesc)?.filters = arrayOf(EMOJI_FILTER)
    }

    /**
     * Both dialog callbacks are empty, so pressing the submission-error dialog's buttons triggers
     * no action in this fragment.
     */
    override fun onDialogAgree(requestCode: Int) {

    }

    override fun onDialogDisagree(arcode: Int) {

    }


    companion object {

        //  is emergency flag
        const val IS_EMERGENCY = "1"
        const val IS_NOT_AN_EMERGENCY = "0"

        //  is infant flag
        private const val IS_INFANT = "1"
        private const val IS_NOT_AN_INFANT = "0"

        val TAG: String = CCFormFragment::class.java.simpleName
        private const val ARG_TEXT = "arg_text"

        /**
         * Rejects a whole inserted chunk when any of its chars is a surrogate, a non-spacing mark,
         * an other symbol or an other number. Most emoji lie outside the Basic Multilingual Plane
         * and so arrive as surrogate pairs. Returning an empty string drops the chunk; returning
         * null keeps the input unchanged. Typing a is kept, but pasting ok followed by an emoji
         * drops the whole paste, letters included, and a typed superscript two is dropped as an
         * other number.
         */
        var EMOJI_FILTER: InputFilter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // Character.getType returns an Int while the category constants are Bytes, hence
                // the conversion before the comparisons.
                val type = Character.getType(source[index]).toByte()

                if (type == Character.SURROGATE
                        || type == Character.NON_SPACING_MARK
                        || type == Character.OTHER_SYMBOL
                        || type == Character.OTHER_NUMBER) {
                    return@InputFilter ""
                }
            }
            null
        }

        /**
         * Creates a new fragment whose arguments bundle holds text under ARG_TEXT.
         */
        fun getInstance(text: String): CCFormFragment {
            val args = Bundle()
            args.putString(ARG_TEXT, text)
            val fragment = CCFormFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
