/*
 * Provides the policy card as LiveData by giving an anonymous NetworkResource subclass its three
 * hooks: a network request built from the caller's map and token, a read of the cached card from
 * the app database, and a save step for the network reply. What the observer sees comes from
 * loadFromDatabase, so fresh data reaches the UI only after saveCallResult has written it.
 */
package lib.milvik.policycard

import androidx.lifecycle.LiveData

import io.reactivex.Observable

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.policy_card.PolicyCard
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.NetworkResource
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.utils.Utils

class PolicyCardRepo(
        private val mApiService: ApiService,
        private val appDatabase: AppDatabase) {

    fun getPolicyList(additionalData: Map<String, Any?>,
                     authToken: String?
    ): LiveData<Resource<PolicyCard>> {

        return object : NetworkResource<PolicyCard, ResponseData<PolicyCard?>>() {
            override fun createNetworkObservable(): Observable<ResponseData<PolicyCard?>> {

                // The "msisdn" entry is passed as text; if the map lacks that key, the string
                // template gives the text "null" rather than failing.
                val apiCallResult: Observable<ResponseData<PolicyCard?>>
                        = mApiService.getPolicyCardDetails(Utils.getRequestDataWrapper(
                    Utils.REQUEST_ID.POLICY_CARD,
                    "${additionalData["msisdn"]}",
                    authToken,
                    additionalData
                ))

                return apiCallResult
            }

            override fun loadFromDatabase(): LiveData<PolicyCard> {
               return appDatabase.policyCardDao().loadPolicyCard()
            }

            override fun saveCallResult(item: ResponseData<PolicyCard?>?) {

                val data = item as ResponseData<*>?
                data.toString()
                // Only a successful reply with a non-null payload touches the database; a failed
                // or empty reply leaves the previously cached card in place.
                if (data != null && data.isSuccess) {
                    if(data.responseData != null) {
                        // The table is cleared before the insert, so the stored card is replaced
                        // rather than added alongside an older one.
                        appDatabase.policyCardDao().nukeTable()
                        appDatabase.policyCardDao().savePolicyCard(data.responseData as PolicyCard)
                    }
                }
            }

        }.getAsLiveData()

    }
}
