/*
 * Links a screen to HQDetailsRepository. It forwards the repository's stored topic details, picks
 * which topic is shown, and starts network refreshes whose outcome is reported through mStatus.
 * setTopicId should come before getHQTopicDetails: otherwise the request goes out with topic_id
 * -1, and the repository then skips its database write.
 */
package lib.milvik.healthquestions.hqdetails

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import java.util.HashMap

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class HQDetailsViewModel(application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var mRepository: HQDetailsRepository
    @Inject
    lateinit var prefManager: PrefManager

    private val mObservableInViewModel:MediatorLiveData<List<HQTopicDetailsEntity>> = MediatorLiveData()
    fun getHqTopicDetailsList() : LiveData<List<HQTopicDetailsEntity>> {
        return mObservableInViewModel
    }

    private val mObservableFromDatasource:LiveData<List<HQTopicDetailsEntity>>
    private val mStatus: SingleLiveEvent<NetworkStatus> = SingleLiveEvent()
    fun getStatus():LiveData<NetworkStatus> {
        return mStatus
    }
    private var mTopicId = -1


    init {
        (application as BaseApplication).appComponent.inject(this)
        mObservableFromDatasource = mRepository.fetchHQDetailsLiveData()
        // The repository's LiveData is re-posted through this mediator, so the screen only ever
        // observes the view model.
        mObservableInViewModel.addSource(mObservableFromDatasource,
            object : Observer<List<HQTopicDetailsEntity>> {
                override fun onChanged(hqTopicDetailsEntities: List<HQTopicDetailsEntity>?) {
                    mObservableInViewModel.postValue(hqTopicDetailsEntities)
                }
            })
    }

    fun getHQTopicDetails (){
        // With no network, NO_NETWORK is reported and the repository is never called.
        if(!Utils.isNetworkAvailable(getApplication())) {
            mStatus.value = NetworkStatus.NO_NETWORK
        } else {
            val params = HashMap<String, Any>()
            Helpers.copyIntPref(prefManager, "country_id_pref", params, "country_id")
            val langList = prefManager.getLanguages("lang_pref")
            params["language_id"] = Utils.getLanguageId(langList,
                prefManager.getStringPref("customer_language"))
            Helpers.copyIntPref(prefManager, "mobile_version", params, "mobile_version")
            // This holds the value from setTopicId, or -1 if it was never called.
            params["topic_id"] = mTopicId

            val authToken = prefManager.getStringPref("auth_token_pref")
            val customerNumber = prefManager.getStringPref("msisdn_pref")
            val custLang = prefManager.getStringPref("customer_language")
            // The repository posts these callbacks to the main thread, which is why setValue is
            // allowed here.
            mRepository.fetchHQTopics(params, customerNumber, authToken, custLang, object : HQDetailDataListener{
                override fun onError(exception: Exception) {
                    // Every failure, whether a rejected response or a transport error, is reported
                    // as INVALID_API_RESPONSE.
                    mStatus.setValue(NetworkStatus.INVALID_API_RESPONSE)
                }
                override fun onSuccess() {
                    mStatus.setValue(NetworkStatus.SUCCESS)
                }
            })
        }
    }

    fun setTopicId(topicId:Int) {
        mTopicId = topicId
        // The saved customer language is also passed as custLang in getHQTopicDetails, so the
        // stored rows and the observed rows use the same key.
        val customerLanguageSaved = prefManager.getStringPref("customer_language")
        mRepository.setLangAndTopicId(customerLanguageSaved, topicId)
    }


    /**
     * The repository calls exactly one of these per request.
     */
    interface HQDetailDataListener {
        fun onError(exception:Exception)
        fun onSuccess()
    }
}
