/*
 * Collects a new user's details in a form and sends them for registration. The phone number and an
 * ID come from the fragment's arguments; gender comes from a radio group and date of birth from a
 * date picker dialog. On the register click the inputs are checked, and valid data goes to
 * UserRegistrationViewModel. The view model's status LiveData then hides the progress bar and
 * calls the host activity. Lifecycle order matters: onAttach casts the host to its listeners,
 * onCreateView reads the arguments, and onViewCreated wires the form and view model only when the
 * phone number is non-empty.
 */
package lib.milvik.userregistration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.NewUserDetails
import lib.milvik.utils.DatePickerFragment
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

class UserRegistrationFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Always returns a new fragment whose arguments hold text under ARG_TEXT.
         */
        fun getInstance(text: String): UserRegistrationFragment? {
            val args = Bundle()
            args.putString(ARG_TEXT, text)
            val fragment = UserRegistrationFragment()
            fragment.arguments = args
            return fragment
        }

        private const val ARG_TEXT = "arg_text"
    }

    private var mListener: UserRegistrationListener? = null
    /**
     * Holds "Male" or "Female" once a radio button is checked, and stays null until then; onClick
     * refuses to submit while it is null.
     */
    private var gender: String? = null
    /**
     * Filled by onActivityResult from the date picker; null or empty blocks submission.
     */
    private var dateOfBirth: String? = null
    private var mViewModel: UserRegistrationViewModel? = null
    private val TAG = UserRegistrationFragment::class.java.simpleName
    private var mContext: Context? = null

    /**
     * Copied from phoneNo in initView and force-unwrapped in onClick.
     */
    private var msisdn: String? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun getPageTitle2(): String {
        return "user_registration_fragment"
    }

    /**
     * The host activity must implement this, because onAttach casts its context to it.
     */
    interface UserRegistrationListener {
        fun userRegistrationComplete()
        fun errorRegisteringUser(message: String)
        fun showSnackMessage(message: String)
    }

    private fun subscribeUI() {
        // Observes with the fragment as lifecycle owner. Each handled status hides the progress
        // bar. Only NO_NETWORK re-enables the register button; after the other results it stays
        // disabled because onClick disabled it. Other statuses are ignored.
        mViewModel?.getStatus()?.observe(this, Observer { status ->
            when (status) {
                NetworkStatus.SUCCESS -> {
                    firebaseAnalytics?.logEvent("api_register_success", null)
                    progressBarListener?.hideProgress()
                    mListener?.userRegistrationComplete()
                }
                NetworkStatus.INVALID_API_RESPONSE -> {
                    firebaseAnalytics?.logEvent("api_register_failure", null)
                    progressBarListener?.hideProgress()
                    mListener?.errorRegisteringUser(resources.getString(R.string.ur_customer_reg_unsuccessful))
                }
                NetworkStatus.NO_NETWORK -> {
                    firebaseAnalytics?.logEvent("api_register_network_error", null)
                    progressBarListener?.hideProgress()
                    // Re-enabled here so the user can retry once the network returns.
                    view?.findViewById<Button>(R.id.bRegister)?.isEnabled = true
                    mListener?.showSnackMessage(resources.getString(R.string.no_net_content))
                }
                else -> {}
            }
        })
    }

    private var phoneNo: String? = null
    private var progressBarListener: ProgressListener? = null
    private var uuid: String? = null

    fun initView(phoneNo: String) {
        view?.findViewById<RadioGroup>(R.id.radio_group)
            ?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_button_male -> gender = "Male"

                    R.id.radio_button_female -> gender = "Female"
                }


            }
        view?.findViewById<TextInputEditText>(R.id.ur_dob_editext)?.setOnClickListener {

            // Create a new instance of DatePickerFragment and show it
            val dialogFragment = DatePickerFragment()
            // Request code 22222 must match the check in onActivityResult, or the picked date is
            // dropped.
            dialogFragment.setTargetFragment(this@UserRegistrationFragment, 22222)
            // Throws if the fragment is not attached to a fragment manager.
            dialogFragment.show(fragmentManager!!, "Date Picker")
        }

        //fill the MSISDN layout
        view?.findViewById<TextInputEditText>(R.id.ur_msisdn_editext)?.setText(phoneNo)
        val msisdnEditText = view?.findViewById<EditText>(R.id.ur_msisdn_editext)
        // The number is shown read-only, so the submitted msisdn is always the value passed in.
        msisdnEditText?.isEnabled =false
        msisdn = phoneNo

        val firstName = view?.findViewById<EditText>(R.id.ur_first_name_editext)
        // setFilters replaces any filters the layout defined, leaving only the emoji filter.
        firstName?.setFilters(arrayOf(Utils.EmojiExcludeFilter))

        val lastName = view?.findViewById<EditText>(R.id.ur_last_name_editext)
        lastName?.setFilters(arrayOf(Utils.EmojiExcludeFilter))

        // The fragment itself is the listener; onClick tells the views apart by identity.
        view?.findViewById<Button>(R.id.bRegister)?.setOnClickListener(this)
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, bundle: Intent?) {
        super.onActivityResult(requestCode, resultCode, bundle)
        // A cancelled or foreign result leaves any earlier dateOfBirth unchanged.
        if (requestCode == 22222 && resultCode == Activity.RESULT_OK) {
            // The result intent must carry extras; a missing "date_picker_value" yields null,
            // which onClick then rejects.
            dateOfBirth = bundle?.extras!!.getString("date_picker_value", null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The context must implement all three interfaces, or these casts throw ClassCastException
        // during attach.
        mListener = context as UserRegistrationListener
        progressBarListener = context as ProgressListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider?
        firebaseAnalytics = mFBAnalyticsListener?.fbAnalyticsInstance
    }

    override fun onClick(v: View?) {
        // Checks run in a fixed order: first name, last name, special characters, gender, date of
        // birth. The first failure shows its message and returns without sending.
        if (v === view?.findViewById<Button>(R.id.bRegister)) {
            val fName = view?.findViewById<TextInputEditText>(R.id.ur_first_name_editext)
            // Trimmed length, so a name of only spaces counts as empty.
            val length = fName?.text.toString().trim().length

            if (length == 0) {
                mListener?.showSnackMessage(resources.getString(R.string.ur_fill_first_name))
                return
            }

            val lName = view?.findViewById<TextInputEditText>(R.id.ur_last_name_editext)
            if (lName?.text.toString().trim().length == 0) {
                mListener?.showSnackMessage(resources.getString(R.string.ur_fill_last_name))
                return
            }

            val fName2 = view?.findViewById<TextInputEditText>(R.id.ur_first_name_editext)
            val lName2 = view?.findViewById<TextInputEditText>(R.id.ur_last_name_editext)
            if (Utils.containsSpecialCharector(fName2?.text.toString().trim()) ||
                Utils.containsSpecialCharector(lName2?.text.toString().trim())
            ) {
                mListener?.showSnackMessage(resources.getString(R.string.ur_name_has_special_charectors))
                return
            }

            if (gender == null) {
                mListener?.showSnackMessage(resources.getString(R.string.ur_fill_gender))
                return
            }

            // An empty string is rejected the same way as a missing date.
            if (dateOfBirth == null || dateOfBirth == "") {
                mListener?.showSnackMessage(resources.getString(R.string.ur_fill_dob))
                return
            }
            val firstName = view?.findViewById<TextInputEditText>(R.id.ur_first_name_editext)
            val lastName = view?.findViewById<TextInputEditText>(R.id.ur_last_name_editext)
            // msisdn is non-null here, because this listener is set only by initView, which
            // assigns msisdn from a non-empty phoneNo.
            val newUserDetails = NewUserDetails(firstName?.text.toString().trim(), lastName?.text.toString().trim(), msisdn!!)
            newUserDetails.apply {
                dataOfBirth = dateOfBirth
                gender = this@UserRegistrationFragment.gender
                // uuid is null when the arguments lack the "uuid" key.
                uuid = this@UserRegistrationFragment.uuid
            }
            Log.i(TAG, newUserDetails.toString())
            // Disabled before sending so repeated taps cannot submit twice; only the NO_NETWORK
            // status turns it back on.
            view?.findViewById<Button>(R.id.bRegister)?.isEnabled=false
            progressBarListener?.showProgress()
            mViewModel?.sendNewUserDetails(newUserDetails)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_user_registration, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this@UserRegistrationFragment)
        // Consume touches so they don't pass through to views behind this fragment
        view.setOnTouchListener { _, _ -> true }
        // Throws if the fragment has no arguments bundle; missing keys give null.
        arguments!!.apply {
            phoneNo = getString("mobile_no_entered")
            uuid = getString("uuid")
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The class's simple name is used both as the screen name and as the class override.
        firebaseAnalytics?.setCurrentScreen(
            activity!!,
            UserRegistrationFragment::class.java.simpleName, UserRegistrationFragment::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no phone number, no listeners and no view model are set up, so the form does
        // nothing.
        if (!phoneNo.isNullOrEmpty()) {
            initView(phoneNo!!)

            // The view model is scoped to this fragment, so it survives configuration changes of
            // the fragment.
            mViewModel = ViewModelProviders.of(this).get(UserRegistrationViewModel::class.java)
            subscribeUI()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
