/*
 * Provides a screen fragment with no view of its own that loads the customer profile and passes
 * the outcome to its hosting activity. In onAttach the host is cast to four listener interfaces,
 * which supply the context, analytics and Remote Config objects. onCreateView then injects
 * PrefManager, gets SubhomeViewModel, attaches observers to its status and profile LiveData, and
 * only after that starts the fetch. Login and subscription flags are read from PrefManager and
 * written back there. Analytics events are logged on each status and the host's callbacks are
 * invoked.
 */
package lib.milvik.subhome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity
import lib.milvik.firebaseregistration.FirebaseRegTokenUpdateService
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.FacebookInstanceProvider
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager

class SubhomeFragment : BaseFragment(){

    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set in onAttach from the host activity; every callback through it is null-safe, so events
     * are dropped while it is unset.
     */
    private var mListener: SubhomeFragmentListener? = null
    private var mContext: Context? = null
    private var mFacebookInstance: FacebookInstanceProvider? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    private var mFBComponentsListener: FBInstanceProvider.FBComponentsInstanceProvider? = null
    private var subhomeViewModel: SubhomeViewModel? = null
    /**
     * Stays false when the stored country id matches none of the mapped ids.
     */
    private var healthProgramsEnabled = false
    /**
     * Comes from the host in onAttach; may be null if the host returns none.
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Filled by the injection call at the start of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Must be implemented by the host activity, because onAttach casts the context to it.
     */
    interface SubhomeFragmentListener {
        fun showWelcomeMessage(firstName: String, gender: String)
        fun setNavDrawerData(name: String, age: Int, gender: String, custID: Long)
        fun customerDetailsFetchedSuccessfully(isActiveCustomer: Boolean, loginCompleted: Boolean)
        fun networkError(
            isActiveCustomer: Boolean,
            isLoginCompleted: Boolean,
            errorMessage: String
        )

        fun showProgress()
        fun hideProgress()
        fun showHealthPrograms(value: Boolean)
    }

    /**
     * Returning null means nothing is inflated; the fragment acts only through the host's listener
     * callbacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // Scoped to this fragment, so the same view model instance is returned if the view is
        // created again.
        subhomeViewModel = ViewModelProviders.of(this).get(SubhomeViewModel::class.java)

        // Observers go on before the fetch below starts, and prefManager is already injected for
        // them to read.
        subscribeUI(subhomeViewModel!!)

        subhomeViewModel?.getCustomerProfileDetails()

        return null
    }

    // Reads the country's health-program flag from Remote Config, caches it and notifies the listener
    private fun getHealthProgramFromRCConfig() {
        // Developer mode is turned off here, so the check below normally leaves the cache
        // expiration at 1800 seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        firebaseRemoteConfig?.setConfigSettings(configSettings)

        var cacheExpiration = 1800L
        if (firebaseRemoteConfig?.info?.configSettings!!.isDeveloperModeEnabled) {
            cacheExpiration = 0L
        }

        // The fetch runs asynchronously and the listener runs on completion, so the listener may
        // be notified after this method has returned.
        firebaseRemoteConfig?.fetch(cacheExpiration)?.addOnCompleteListener(OnCompleteListener<Void> { task ->
            if (task.isSuccessful) {
                firebaseRemoteConfig?.activateFetched()
                // Stored country id 1, 2, 4 or 13 picks the matching Remote Config key; any other
                // id keeps the previous field value.
                when (prefManager.getIntPref("country_id_pref")) {
                    1 -> healthProgramsEnabled = firebaseRemoteConfig!!.getBoolean("health_program_bd")
                    2 -> healthProgramsEnabled = firebaseRemoteConfig!!.getBoolean("health_program_gh")
                    4 -> healthProgramsEnabled = firebaseRemoteConfig!!.getBoolean("health_program_pk")
                    13 -> healthProgramsEnabled = firebaseRemoteConfig!!.getBoolean("health_program_id")
                }
                // Caches the value so that a later failed fetch can still report it.
                prefManager.setBooleanPref("rc_health_program_value", healthProgramsEnabled)
                mListener?.showHealthPrograms(healthProgramsEnabled)
            } else {
                val failureMessage = "Fetch Failed" + task.exception!!
                // On failure the host gets the last cached value instead of a fresh one.
                mListener?.showHealthPrograms(prefManager.getBooleanPref("rc_health_program_value"))
            }
        })
    }

    private fun subscribeUI(viewmodel: SubhomeViewModel) {
        //call loader from main activity
        mListener?.showProgress()
        // Existing observers owned by this fragment are removed first, so a repeated call does not
        // leave two observers firing for each change.
        viewmodel.getStatus().removeObservers(this)
        viewmodel.customerProfileDetailsLiveData().removeObservers(this)
        viewmodel.getStatus().observe(this,
            Observer<NetworkStatus?> { status ->
                when (status) {
                    NetworkStatus.SUCCESS -> {
                        mListener?.hideProgress()
                        firebaseAnalytics?.logEvent("api_home_page_success", null)
                        // Read before being set below. The first success reports false and logs
                        // the login event once; every later success reports true.
                        val loginCompleted = prefManager.getBooleanPref("login_done")
                        val isSubscribedCustomer =
                            prefManager.getBooleanPref("cust_has_active_subscription")
                        val customerBundle = Bundle()
                        if (!loginCompleted) {
                            prefManager.setBooleanPref("login_done", true)
                            customerBundle.putLong(
                                "user_id",
                                prefManager.getLongPref("customer_id_pref")
                            )
                            firebaseAnalytics?.logEvent("action_login_successful", customerBundle)
                            mFacebookInstance?.appEventsLogger?.logEvent("action_login_successful")
                        }
                        //call service to update gcm-firebase registration token for user
                        if (prefManager.getBooleanPref("should_fb_reg_token_be_updated_pref")) {
                            //update the token to server
                            val firebaseUpdateRegIntent = Intent(

                                mContext,

                                FirebaseRegTokenUpdateService::class.java)

                            // Starts the token update service only while the pref flag is set.
                            mContext?.startService(firebaseUpdateRegIntent)
                        }
                        if (isSubscribedCustomer) {
                            firebaseAnalytics?.logEvent("customer_has_active_bd_policy", null)
                        } else {
                            firebaseAnalytics?.logEvent("customer_has_no_active_bd_policy", null)
                        }
                        // The login value passed here is the one read before this branch set it.
                        mListener?.customerDetailsFetchedSuccessfully(
                            isSubscribedCustomer,
                            loginCompleted
                        )
                    }
                    // This branch and NO_DATA_FOUND log the network-error event;
                    // INVALID_API_RESPONSE logs no event.
                    NetworkStatus.NO_NETWORK -> {
                        val isLoginCompleted = prefManager.getBooleanPref("login_done")
                        val isSubscribedCustomer =
                            prefManager.getBooleanPref("cust_has_active_subscription")
                        firebaseAnalytics?.logEvent("api_home_page_network_error", null)
                        mListener?.hideProgress()
                        mListener?.networkError(
                            isSubscribedCustomer,
                            isLoginCompleted,
                            mContext!!.resources.getString(R.string.network_error)
                        )
                    }
                    NetworkStatus.INVALID_API_RESPONSE -> {
                        val isLoginCompleted = prefManager.getBooleanPref("login_done")
                        val isSubscribedCustomer =
                            prefManager.getBooleanPref("cust_has_active_subscription")
                        mListener?.hideProgress()
                        mListener?.networkError(
                            isSubscribedCustomer,
                            isLoginCompleted,
                            mContext!!.resources.getString(R.string.server_error_content)
                        )
                    }
                    NetworkStatus.NO_DATA_FOUND -> {
                        val isLoginCompleted = prefManager.getBooleanPref("login_done")
                        val isSubscribedCustomer =
                            prefManager.getBooleanPref("cust_has_active_subscription")
                        firebaseAnalytics?.logEvent("api_home_page_network_error", null)
                        mListener?.hideProgress()
                        mListener?.networkError(
                            isSubscribedCustomer,
                            isLoginCompleted,
                            mContext!!.resources.getString(R.string.server_error_content)
                        )
                    }
                    else -> {
                    }
                }
            })

        viewmodel.customerProfileDetailsLiveData().observe(this,

            Observer<CustomerProfileDetailsEntity?> { customerProfileDetailsEntity ->

                //hide loader from main activity
                if (customerProfileDetailsEntity != null) {
                    mListener?.hideProgress()

                    //split first name
                    val custName = customerProfileDetailsEntity.fullName!!
                    // Splits on single spaces and drops trailing empty pieces. "Ama Owusu "
                    // becomes ["Ama", "Owusu"], so the greeting uses "Ama". A leading space makes
                    // the first piece "".
                    val tokens = custName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    val customerGender = customerProfileDetailsEntity.gender
                    // getOrElse covers an empty name, where no token exists, by passing "".
                    mListener?.showWelcomeMessage(tokens.getOrElse(0) { "" }, customerGender)

                    // The full name, age and customer id are asserted non-null; a null value
                    // throws NullPointerException here.
                    mListener?.setNavDrawerData(
                        customerProfileDetailsEntity.fullName!!,
                        customerProfileDetailsEntity.age!!,
                        customerGender,
                        customerProfileDetailsEntity.customerId!!
                    )
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Each cast throws ClassCastException if the host does not implement that interface, so
        // the host must implement all four.
        mListener = context as SubhomeFragmentListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener?.getFBAnalyticsInstance()
        mFacebookInstance = context as FacebookInstanceProvider
        mFBComponentsListener = context as FBInstanceProvider.FBComponentsInstanceProvider
        // Taken here so that it is available before onCreateView runs.
        firebaseRemoteConfig = mFBComponentsListener?.firebaseRemoteConfigInstance
    }

    override fun onResume() {
        super.onResume()
        // Reports the fragment's class name as both screen name and screen class each time it
        // resumes.
        firebaseAnalytics?.setCurrentScreen(activity as Activity,
            SubhomeFragment::class.java.simpleName,
            SubhomeFragment::class.java.simpleName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageTitle2(): String {
        // Fixed title string returned for the BaseFragment override.
        return "subhome"
    }

    companion object {

        @JvmField
        val TAG: String = SubhomeFragment::class.java.simpleName

        /**
         * Bundle key under which getInstance stores its text argument.
         */
        private var ARG_TEXT = "arg_text"


        /**
         * Creates the fragment with the given text placed in its arguments bundle under ARG_TEXT.
         */
        fun getInstance(txt: String): SubhomeFragment {
            val subhomeFragment = SubhomeFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TEXT, txt)
            subhomeFragment.arguments = bundle
            return subhomeFragment

        }
    }
}
