/*
 * Exposes a customer's profile details, and the outcome of fetching them, to the UI. It also
 * stores derived subscription data in preferences. At construction the injected repository's
 * profile LiveData becomes a source of a MediatorLiveData, so each non-null profile it emits is
 * reposted to observers of customerProfileDetailsLiveData. getCustomerProfileDetails checks
 * connectivity, reads request params and credentials from preferences and passes a callback to the
 * repository. The callback writes the name, the id, the active-policy list and the
 * active-subscription flag to preferences, then publishes a NetworkStatus on the status stream.
 */
package lib.milvik.subhome

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class SubhomeViewModel(
    application: Application
) : AndroidViewModel(application), SubhomeContract.UserActionListener {
    /**
     * Filled by appComponent.inject in init. Because it is lateinit, reading it before injection
     * throws.
     */
    @Inject
    lateinit var mRepository: SubhomeContract.DataListener
    private val prefManager = PrefManager(application)
    /**
     * Carries one NetworkStatus per fetch attempt. Every write to it is posted to the main looper,
     * since assigning a LiveData value off the main thread throws.
     */
    private val mStatus = SingleLiveEvent<NetworkStatus>()
    private val mObservableInViewModel: MediatorLiveData<CustomerProfileDetailsEntity> =
        MediatorLiveData()

    /**
     * Holds the repository's profile LiveData, the only source feeding mObservableInViewModel.
     */
    private var mObservableFromDataService: LiveData<CustomerProfileDetailsEntity>? = null


    /**
     * Injection has to come first, because the next line reads the lateinit mRepository.
     */
    init {
        (application as BaseApplication).appComponent.inject(this)

        mObservableFromDataService = mRepository.custProfileDetailsLiveData()
        if (mObservableInViewModel.hasObservers()) {
            mObservableInViewModel.removeSource(mObservableFromDataService!!)
        }
        // Forward every non-null profile from the repository
        mObservableInViewModel.addSource(
            mObservableFromDataService!!,
            Observer { customerProfileDetailsEntity ->
                customerProfileDetailsEntity?.also {
                    // postValue queues delivery to the main thread. If several profiles arrive
                    // before dispatch, observers see only the last one.
                    mObservableInViewModel.postValue(customerProfileDetailsEntity)
                }

            })

    }


    override fun customerProfileDetailsLiveData(): LiveData<CustomerProfileDetailsEntity> {
        return mObservableInViewModel
    }

    override fun getCustomerProfileDetails() {

        // Without a network no request is made, and only NO_NETWORK is published.
        if (Utils.isNetworkAvailable(getApplication())) {
            val params = HashMap<String, Int>().apply {
                // put value in the params
                Helpers.copyIntPref(
                    prefManager,
                    "country_id_pref",
                    this,
                    "country_id"
                )
                Helpers.copyIntPref(
                    prefManager,
                    "mobile_version",
                    this,
                    "mobile_version"
                )
            }

            // The auth token and msisdn are read from preferences and passed to the repository
            // unchanged.
            val authToken = prefManager.getStringPref("auth_token_pref")
            val msisdn = prefManager.getStringPref("msisdn_pref")
            mRepository.getCustomerProfileDetails(
                params,
                authToken,
                msisdn,
                object :
                    SubhomeContract.DataListener.GetCustomerProfileDetailsCallback {
                    // customerId must be non-null here, since the !! below throws otherwise.
                    // Preferences are written before the status is published, so an observer
                    // reacting to SUCCESS can read them.
                    override fun onSuccess(
                        custName: String?,
                        customerId: Long?,
                        policyStatusMap: Map<Long, Int>,
                        isCpActive: Boolean
                    ) {
                        prefManager.setStringPref(
                            "customer_name",
                            custName
                        )
                        prefManager.setLongPref(
                            "customer_id_pref",
                            customerId!!
                        )

                        //                      Calculate and save the active policies

                        val countryId =
                            prefManager.getIntPref("country_id_pref")

                        val activePoliciesList = ArrayList<String>()
                        // Expected to hold a bracketed, comma-separated list of policy ids. When
                        // it is absent, no policy counts as active.
                        val allActivePoliciesJsonString: String? =
                            prefManager.getStringPref(
                                "bima_doc_active_policies"
                            )
                        // The first and last characters are stripped and the rest is split on
                        // commas, with trailing empty pieces dropped. For example, "[5,7]" gives
                        // "5" and "7", while "[]" gives an empty array.
                        allActivePoliciesJsonString?.let { jsonArrayIndexList ->
                            val indexes =
                                jsonArrayIndexList.substring(
                                    1,
                                    jsonArrayIndexList.length - 1
                                )
                                    .split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            // The ids are kept as strings, so each policyId is matched through its
                            // toString form.
                            val allActivePoliciesLsh =
                                HashSet(listOf(*indexes))

                            // Countries 13 and 2 count status 3 as active, the others status 1
                            policyStatusMap.forEach { (policyId, policyStatus) ->
                                if (allActivePoliciesLsh.contains(policyId.toString())) {
                                    // For example, with countryId 5, policy 7 in the set with
                                    // status 1 is added, but with status 3 it is not.
                                    if (policyStatus == 1 && countryId != 13 && countryId != 2)
                                        activePoliciesList.add(policyId.toString())


                                    if (policyStatus == 3 && (countryId == 13 || countryId == 2))
                                        activePoliciesList.add(policyId.toString())
                                }
                            }

                        }

                        ///// checks whether the customer has an active subscription and save in the pref

                        if (countryId != 13) {
                            // For every country except 13, including 2, the flag is true exactly
                            // when at least one policy matched above.
                            if (activePoliciesList.size > 0) {
                                prefManager.setBooleanPref(
                                    "cust_has_active_subscription",
                                    true
                                )
                            } else {
                                prefManager.setBooleanPref(
                                    "cust_has_active_subscription",
                                    false
                                )
                            }
                        } else {
                            // Country 13 ignores the computed list and takes the flag directly
                            // from the repository's isCpActive.
                            if (isCpActive) {
                                prefManager.setBooleanPref(
                                    "cust_has_active_subscription",
                                    true
                                )
                            } else {
                                prefManager.setBooleanPref(
                                    "cust_has_active_subscription",
                                    false
                                )
                            }
                        }

                        // Saved on every success and overwriting the previous list, even when the
                        // list is empty.
                        prefManager.saveListToSharedPref(
                            "cust_active_policies_list",
                            activePoliciesList
                        )


                        // Posting to the main looper makes the value assignment legal whatever
                        // thread the repository calls back on.
                        Handler(Looper.getMainLooper()).post {
                            mStatus.value = (NetworkStatus.SUCCESS)
                        }
                    }

                    // Leaves the stored preferences untouched and only reports NO_DATA_FOUND.
                    override fun onErrorLoggingCustomer() {
                        Handler(Looper.getMainLooper()).post {
                            mStatus.value = (NetworkStatus.NO_DATA_FOUND)
                        }
                    }

                    // The exception itself is dropped, and observers only see
                    // INVALID_API_RESPONSE.
                    override fun onError(e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            mStatus.value = (NetworkStatus.INVALID_API_RESPONSE)
                        }
                    }

                })

        } else {
            Handler(Looper.getMainLooper()).post {
                mStatus.value = (NetworkStatus.NO_NETWORK)
            }
        }
    }

    override fun getStatus(): LiveData<NetworkStatus> {
        return mStatus
    }
}
