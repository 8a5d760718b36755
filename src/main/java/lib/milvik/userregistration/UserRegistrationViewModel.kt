/*
 * Collects a new user's registration details, sends them through the injected repository when the
 * device is online, and reports the outcome as a NetworkStatus event. The init block fills both
 * injected fields from the application's component, so they are ready once construction finishes.
 * A caller observes getStatus() and then calls sendNewUserDetails. Each call ends in one of three
 * statuses: NO_NETWORK when there is no connection, SUCCESS once the returned token is stored, or
 * INVALID_API_RESPONSE on an error or failure.
 */
package lib.milvik.userregistration

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import javax.inject.Inject
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.NewUserDetails
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

class UserRegistrationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only getStatus exposes this, so callers can observe it but only this class sets it.
     */
    private val mStatus = SingleLiveEvent<NetworkStatus>()
    @Inject
    lateinit var mRepository: UserRegistrationRepository
    @Inject
    lateinit var prefManager: PrefManager

    /**
     * The cast ties this view model to BaseApplication and throws under any other Application
     * class.
     */
    init{
        (application as BaseApplication).appComponent.inject(this)
    }
    fun getStatus(): SingleLiveEvent<NetworkStatus> {
        return mStatus
    }
    fun sendNewUserDetails(newUserDetails: NewUserDetails) {
        if (Utils.isNetworkAvailable(getApplication())) {
            // The request mixes stored preferences (mobile version and country id) with the form
            // fields, and any of these values may be null.
            val params = HashMap<String, Any?>()
            params["mobile_version"] = prefManager.getIntPref("mobile_version")
            params["msisdn"] = newUserDetails.msisdn
            params["gender"] = newUserDetails.gender
            params["first_name"] = newUserDetails.firstName
            params["last_name"] = newUserDetails.lastName
            params["country_id"] = prefManager.getIntPref("country_id_pref")
            params["dob"] = newUserDetails.dataOfBirth
            params["uuid"] = newUserDetails.uuid


            // Send data
            mRepository.sendNewUserDetails(params, object : UserDetailsCallback{

                override fun onError(exception: Throwable) {
                    // Observers cannot tell an error from a failure, because both report
                    // INVALID_API_RESPONSE.
                    mStatus.value = NetworkStatus.INVALID_API_RESPONSE
                }

                override fun onFailure() {
                    mStatus.value = NetworkStatus.INVALID_API_RESPONSE
                }

                override fun onSuccess(authToken: String) {
                    // The token is saved before SUCCESS is set, so an observer reacting to SUCCESS
                    // can already read it from preferences.
                    prefManager.setStringPref("auth_token_pref",authToken)
                    mStatus.value = NetworkStatus.SUCCESS
                }

            })
        } else mStatus.value =
            NetworkStatus.NO_NETWORK
    }

    /**
     * The repository reports its result through these hooks, and the view model maps each one to a
     * NetworkStatus.
     */
    interface UserDetailsCallback{
        fun onError(exception: Throwable)
        fun onFailure()
        fun onSuccess(authToken : String)
    }
}
