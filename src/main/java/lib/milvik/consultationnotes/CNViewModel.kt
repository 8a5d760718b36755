/*
 * Connects the injected data layer to the consultation notes screen. On construction it mirrors
 * the data layer's notes LiveData into its own MediatorLiveData and records the refresh time in
 * preferences for each non-null list. getAllConsultationNotes checks connectivity, builds the
 * request from stored preferences and maps the data layer's callbacks onto the status stream.
 */
package lib.milvik.consultationnotes

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData


import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.ConsultationNotes
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class CNViewModel(application: Application) : AndroidViewModel(application), CNContract.UserActionListener {
    @Inject
    lateinit var mDataListener: CNContract.DataListener

    /**
     * Built from the application, so it reads the same preference keys that the fragment uses.
     */
    private val prefManager = PrefManager(application)

    // Status LiveData
    private val mStatus = SingleLiveEvent<NetworkStatus>()

    // LiveData from the ViewModel that is subscribed by View.
    private val mObservableInViewModel = MediatorLiveData<List<ConsultationNotes>>()

    // LiveData from the Model/Service
    private var mObservaleFromDataService: LiveData<List<ConsultationNotes>>?

    init {
        (application as BaseApplication).appComponent.inject(this)

        // The injection on the previous line must run first, because mDataListener is lateinit.
        mObservaleFromDataService = mDataListener.consNotesLiveData

        if (mObservableInViewModel.hasObservers()) {
            // Detach the source if the LiveData is already being observed
            mObservableInViewModel.removeSource(mObservaleFromDataService!!)
        }

        mObservableInViewModel.addSource(mObservaleFromDataService!!) { consultationNotes ->
            // Changes detected from the Model
            consultationNotes?.let {
                // Written before the list is posted, so the fragment's notes observer reads the
                // time of this update.
                prefManager.setLongPref(CNFragment.CN_TABLE_REFRESH_TIME, System.currentTimeMillis())

                // postValue delivers the list on the main thread.
                mObservableInViewModel.postValue(consultationNotes)

            }
        }
    }

    override fun getAllConsultationNotes() {
        if (Utils.isNetworkAvailable(getApplication<Application>())) {
            // The filter carries the country, the version and the customer id, while the token and
            // msisdn are passed as separate arguments.
            val filter = HashMap<String, String>()
            Helpers.copyIntPref(prefManager, "country_id_pref", filter, "country_id")
            Helpers.copyIntPref(prefManager, "mobile_version", filter, "mobile_version")
            filter["customer_id"] = prefManager.getLongPref("customer_id_pref").toString()
            val authToken = prefManager.getStringPref("auth_token_pref")
            val msisdn = prefManager.getStringPref("msisdn_pref")
            mDataListener.getAllConsultationNotes(filter, msisdn, authToken, object : CNContract.DataListener.GetConsultationNotesList {
                override fun noConsultationHistory() {
                    // Each callback posts to the main looper, because LiveData setValue must run
                    // on the main thread whatever thread the data layer calls back on.
                    Handler(Looper.getMainLooper()).post { mStatus.setValue(NetworkStatus.NO_DATA_FOUND) }
                }

                override fun onError(exception: Exception) {
                    // Every exception, IOException or not, is reported as an invalid API response.
                    Handler(Looper.getMainLooper()).post { exception?.let { mStatus.setValue(NetworkStatus.INVALID_API_RESPONSE) } }
                }

                override fun onSuccess() {
                    Handler(Looper.getMainLooper()).post { mStatus.setValue(NetworkStatus.SUCCESS) }
                }
            })
        } else
            mStatus.setValue(NetworkStatus.NO_NETWORK)
    }

    /**
     * Exposed as LiveData so observers cannot set values.
     */
    override val consNotesLiveData: LiveData<List<ConsultationNotes>>
        get() = mObservableInViewModel

    override val status: LiveData<NetworkStatus>
        get() = mStatus


}
