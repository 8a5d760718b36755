/*
 * Implements SubhomeContract.DataListener. getCustomerProfileDetails sends the request on an io
 * thread. A successful reply with data is saved through saveProfile, then reported with the name,
 * the customer id, a policy-to-status map and whether any policy exists. Every callback runs on an
 * io scheduler thread, not the main thread, so a caller must switch threads before touching views.
 * custProfileDetailsLiveData reads the stored profile from the database rather than the network.
 */
package lib.milvik.subhome

import androidx.lifecycle.LiveData

import io.reactivex.schedulers.Schedulers

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.userprofile.CustomerCoveragePolicyEntity
import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity
import lib.milvik.db.entity.userprofile.PolicyDetailsEntity
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.userprofile.CustomerProfile
import lib.milvik.utils.Utils

/**
 * Fetches the signed-in customer's profile (POST auth/me), replaces the stored profile, coverage
 * policies and policy details with it, and reports the customer and the status of each policy.
 */
class SubhomeRepository(private val appDatabase: AppDatabase, private val apiService: ApiService) :
    SubhomeContract.DataListener {

    override fun getCustomerProfileDetails(
        map: Map<String, Any>,
        authToken: String?,
        userId: String?,
        callback: SubhomeContract.DataListener.GetCustomerProfileDetailsCallback
    ) {
        // The auth token is passed both as its own argument and inside the request wrapper,
        // together with userId.
        apiService.getCustomerProfileDetails(
            authToken,
            Utils.getRequestDataWrapper(Utils.REQUEST_ID.AUTH_ME, userId, authToken, map)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                val profile = response.responseData
                // A reply that isn't successful or has no data goes to onErrorLoggingCustomer.
                // onError is reserved for failures raised by the stream itself, such as transport
                // or parse errors.
                if (response.isSuccess && profile != null) {
                    // The save runs before the callback, so a caller that reads the database in
                    // onSuccess already sees the new rows.
                    saveProfile(profile)
                    // LinkedHashMap keeps the reply's policy order, and a repeated policyId keeps
                    // the later status; for example, policies (7, 1), (9, 0), (7, 2) give {7=2,
                    // 9=0}.
                    val policyStatusMap = LinkedHashMap<Long, Int>()
                    profile.customerCoveragePolicies?.forEach { policyStatusMap[it.policyId] = it.status }
                    // The last argument is false when the coverage list is null or empty.
                    callback.onSuccess(
                        profile.fullName,
                        profile.customerId,
                        policyStatusMap,
                        !profile.customerCoveragePolicies.isNullOrEmpty()
                    )
                } else {
                    callback.onErrorLoggingCustomer()
                }
            }, { error ->
                callback.onError(if (error is Exception) error else Exception(error))
            })
    }

    /**
     * Builds every row in memory first, then writes them in one transaction, so the tables are
     * never left cleared without their replacement rows.
     */
    private fun saveProfile(profile: CustomerProfile) {
        val entity = CustomerProfileDetailsEntity(profile.firstName, profile.lastName)
        // Both id and customerId take the customer id, so the stored row's key is the customer.
        entity.id = profile.customerId
        entity.createdDate = profile.createdDate
        entity.createdBy = profile.createdBy
        entity.updatedDate = profile.updatedDate
        entity.updatedBy = profile.updatedBy
        entity.customerId = profile.customerId
        entity.customerStrId = profile.customerStrId
        entity.msisdn = profile.msisdn
        entity.userId = profile.userId
        entity.status = profile.status
        entity.statusId = profile.statusId
        entity.fullName = profile.fullName
        entity.age = profile.age
        entity.gender = profile.gender

        val coverage = ArrayList<CustomerCoveragePolicyEntity>()
        val policies = ArrayList<PolicyDetailsEntity>()
        profile.customerCoveragePolicies?.forEach {
            val row = CustomerCoveragePolicyEntity()
            row.id = it.id
            row.createdDate = it.createdDate
            row.createdBy = it.createdBy
            row.updatedDate = it.updatedDate
            row.updatedBy = it.updatedBy
            row.customerId = it.customerId
            row.purchaserUserId = it.purchaserUserId
            row.policyId = it.policyId
            row.status = it.status
            row.subscription_id = it.subscription_id
            row.statusId = it.statusId
            coverage.add(row)
            // A coverage entry without bimaPolicy is still stored; only its policy details row is
            // skipped.
            it.bimaPolicy?.let { policy ->
                val details = PolicyDetailsEntity()
                details.id = policy.id
                details.createdDate = policy.createdDate
                // createdBy and updatedBy are widened with toLong to fit the entity's fields.
                details.createdBy = policy.createdBy.toLong()
                details.updatedDate = policy.updatedDate
                details.updatedBy = policy.updatedBy.toLong()
                details.partnerCountryId = policy.partnerCountryId
                details.policyName = policy.policyName
                details.policyDescription = policy.policyDescription
                details.policyPrice = policy.policyPrice
                details.hotlineNumber = policy.hotlineNumber
                details.status = policy.status
                details.statusId = policy.statusId
                policies.add(details)
            }
        }

        // Clearing the profile and coverage tables first means they hold only this reply's rows
        // afterwards.
        appDatabase.runInTransaction {
            appDatabase.customerProfileDetailsDao().nukeTable()
            appDatabase.customerPolicyDetailsDao().nukeTable()
            appDatabase.customerProfileDetailsDao().insertEntry(entity)
            appDatabase.customerPolicyDetailsDao().insertAll(coverage)
            appDatabase.policyDetailsDao().insertAll(policies)
        }
    }

    override fun custProfileDetailsLiveData(): LiveData<CustomerProfileDetailsEntity> {
        return appDatabase.customerProfileDetailsDao().loadProfileDetailsLiveData()
    }
}
