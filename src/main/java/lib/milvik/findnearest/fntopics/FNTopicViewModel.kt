package lib.milvik.findnearest.fntopics

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.findnearest.FNTopicEntity
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

/**
 * Serves the find-nearest tabs from FNTopicRepository, refreshes them from the server and saves the
 * server's type ids of the four facility kinds, by which the tabs filter the facility list.
 */
class FNTopicViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var mRepository: FNTopicRepository

    @Inject
    lateinit var prefManager: PrefManager

    private val mStatus = SingleLiveEvent<NetworkStatus>()

    val fnTopicsLiveData: LiveData<List<FNTopicEntity>>

    init {
        (application as BaseApplication).appComponent.inject(this)
        fnTopicsLiveData = mRepository.fnTopicsLiveData()
    }

    fun getStatus(): LiveData<NetworkStatus> {
        return mStatus
    }

    /**
     * Reading it asks the server for the topics (data/meta 5001); the outcome arrives as a status.
     */
    val findNearestTopics: Unit
        get() {
            if (Utils.isNetworkAvailable(getApplication<Application>())) {
                val additionalData = HashMap<String, Any>()
                Helpers.copyIntPref(prefManager, "country_id_pref", additionalData, "country_id")
                additionalData["language_id"] = Utils.getLanguageId(prefManager.getLanguages("lang_pref"), prefManager.getStringPref("customer_language"))
                Helpers.copyIntPref(prefManager, "mobile_version", additionalData, "mobile_version")

                mRepository.getFindNearestTopics(additionalData, prefManager.getStringPref("msisdn_pref"),
                        prefManager.getStringPref("auth_token_pref"), object : GetFNTopics {
                    override fun onSuccess(hospId: Int, pharId: Int, labsId: Int, ambId: Int) {
                        prefManager.setIntPref("hospital_type_id", hospId)
                        prefManager.setIntPref("pharmacy_type_id", pharId)
                        prefManager.setIntPref("laboratory_type_id", labsId)
                        prefManager.setIntPref("ambulance_type_id", ambId)
                        mStatus.setValue(NetworkStatus.SUCCESS)
                    }

                    override fun onError(e: Throwable) {
                        mStatus.setValue(NetworkStatus.NETWORK_ERROR)
                    }
                })
            } else {
                mStatus.setValue(NetworkStatus.NO_NETWORK)
            }
        }

    /**
     * Receives the server ids of hospitals, pharmacies, laboratories and ambulances (0 when absent).
     */
    interface GetFNTopics {
        fun onSuccess(hospId: Int, pharId: Int, labsId: Int, ambId: Int)
        fun onError(e: Throwable)
    }
}
