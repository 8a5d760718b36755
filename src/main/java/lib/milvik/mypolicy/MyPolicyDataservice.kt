/*
 * Builds a customer's plan summary from the local database and publishes it through LiveData.
 * initMyPlanDetails reads the stored profile, then each stored customer policy, looks up that
 * policy's name and labels it Active or Inactive by the country preference, and posts the result.
 * fetchMyPlanDetails returns that same LiveData, so observers receive the posted summary.
 * postValue may be called from a background thread, so the database reads can run off the main
 * thread.
 */
package lib.milvik.mypolicy

import androidx.lifecycle.MediatorLiveData
import lib.milvik.db.AppDatabase
import lib.milvik.modal.CustPolicyDetails
import lib.milvik.modal.PolicyDetails
import lib.milvik.utils.PrefManager

class MyPolicyDataservice(appDatabase: AppDatabase, private val prefManager: PrefManager) : MyPolicyContract.DataListener {
    private val mAppDatabase = appDatabase
    private var custPolicyDetails: CustPolicyDetails? = null
    private val policyDetailsList = arrayListOf<PolicyDetails>()

    private val mObservableMyPlanDetails: MediatorLiveData<CustPolicyDetails> =
            MediatorLiveData<CustPolicyDetails>()

    override fun initMyPlanDetails() {
        // If no profile row exists, nothing is posted.
        val customerProfileDetailsEntity = mAppDatabase.customerProfileDetailsDao().loadProfileDetails()
        customerProfileDetailsEntity?.let {
            // Falls back in order: full name, then first name, then last name, then an empty
            // string.
            val fullName = it.fullName ?: it.firstName ?: it.lastName ?: ""
            val customerId = it.customerId.toString()
            val gender = it.gender
            custPolicyDetails = CustPolicyDetails(fullName, customerId)
            custPolicyDetails?.gender = gender
            mAppDatabase.customerPolicyDetailsDao().loadAllCustomerPolicyDetails()?.forEach {
                val policyId = it.policyId
                // A customer policy whose policy record is missing is skipped, so the list can be
                // shorter than the customer policy rows.
                mAppDatabase.policyDetailsDao().loadPolicy(policyId)?.let { policyDetailsEntity ->
                    val policyName = policyDetailsEntity.policyName

                    // Countries 13 and 2 treat status 3 as active, all others status 1
                    val status = when (prefManager.getIntPref("country_id_pref") == 13 || prefManager.getIntPref("country_id_pref") == 2) {
                        // Example: with country 2, status 3 gives Active and status 1 gives
                        // Inactive; with country 5, status 1 gives Active.
                        true -> if (it.status != 3)
                            "Inactive"
                        else "Active"

                        else -> if (it.status != 1) "Inactive" else "Active"
                    }
                    val policyDetails = PolicyDetails(policyName, policyId)
                    policyDetails.status = status
                    policyDetailsList.add(policyDetails)
                }
            }
            custPolicyDetails?.policyDetailsList = policyDetailsList

            mObservableMyPlanDetails.postValue(custPolicyDetails)
        }
    }

    override fun fetchMyPlanDetails(): MediatorLiveData<CustPolicyDetails> {
        return mObservableMyPlanDetails

    }

}
