/*
 * Declares the two sides of the sub-home screen's data flow. DataListener fetches customer profile
 * details with a request map, auth token and user id, and reports the outcome through a three-way
 * callback. UserActionListener lets the UI start that fetch and observe the resulting profile and
 * network status as LiveData.
 */
package lib.milvik.subhome

import androidx.lifecycle.LiveData
import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity
import lib.milvik.utils.NetworkStatus

interface SubhomeContract {
    interface DataListener {
        interface GetCustomerProfileDetailsCallback {
            fun onError(exception: Exception)
            fun onSuccess(
                customerName: String?,
                customerId: Long?,
                policyStatusMap: Map<Long, Int>,
                hasCOverPolicy: Boolean
            )
            fun onErrorLoggingCustomer()
        }

        fun getCustomerProfileDetails(
            map: Map<String, Any>,
            authToken: String?,
            userId: String?,
            callback: GetCustomerProfileDetailsCallback
        )

        /**
         * Gives the stored profile entity as observable data, separate from the one-shot callback.
         */
        fun custProfileDetailsLiveData(): LiveData<CustomerProfileDetailsEntity>
    }

    interface UserActionListener {
        fun getCustomerProfileDetails()
        fun customerProfileDetailsLiveData(): LiveData<CustomerProfileDetailsEntity>
        fun getStatus(): LiveData<NetworkStatus>
    }
}
