/*
 * Supplies the health-question topic screen with stored topics and the outcome of each refresh. On
 * creation it injects its dependencies, points the repository at the saved customer language or
 * "en", and relays the repository's topic LiveData into hqTopics. getHQTopics builds the request
 * map from preferences and asks the repository to refresh. The result arrives as a NetworkStatus
 * in status, while new topics reach hqTopics through the database.
 */
package lib.milvik.healthquestions.hqtopic

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.healthquestions.HQTopicEntity
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class HQTopicViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled by the component injection in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mRepository: HQTopicRepository

    @Inject
    lateinit var prefManager : PrefManager

    private val mObservableInViewModel = MediatorLiveData<List<HQTopicEntity>>()
    /**
     * Receives SUCCESS, INVALID_API_RESPONSE or NO_NETWORK from getHQTopics through setValue,
     * which needs the main thread.
     */
    private val mStatus = SingleLiveEvent<NetworkStatus>()
    private var mObservableFromDataservice: LiveData<List<HQTopicEntity>>? = null

    val hqTopics: LiveData<List<HQTopicEntity>>
        get() = mObservableInViewModel

    val status: LiveData<NetworkStatus>
        get() = mStatus

    /**
     * Injection must come first because the following lines read prefManager and mRepository.
     */
    init {

        (application as BaseApplication).appComponent.inject(this)

        //---FETCH THE CURRENTLY SELECTED LANGUAGE FOR THE HEALTH QUESTION TOPICS---
        if (prefManager!!.getStringPref("customer_language") != null) {
            val selectedLang = prefManager!!.getStringPref("customer_language")
            mRepository!!.setHQTopicLanguage(selectedLang)
        } else {
            // Fallback when no customer language is saved; getHQTopics tags new rows with the same
            // default, so the screen reads the rows it writes.
            mRepository!!.setHQTopicLanguage("en")
        }

        //---FETCH THE ITEMS FROM DATA SERVICE AND ADD THEM TO MEDIATOR---
        mObservableFromDataservice = mRepository!!.getHQTopicList
        // Second relay layer: the repository's mediator already posts values, and this observer
        // posts them again into mObservableInViewModel, which hqTopics exposes.
        mObservableInViewModel.addSource<List<HQTopicEntity>>(mObservableFromDataservice!!, object : Observer<List<HQTopicEntity>> {
            override fun onChanged(hqTopicEntities: List<HQTopicEntity>) {
                mObservableInViewModel.postValue(hqTopicEntities)
            }
        })
    }

    /**
     * Without a network, only NO_NETWORK is reported and no request is made.
     */
    fun getHQTopics() {
        if (Utils.isNetworkAvailable(getApplication())) {
            val format: MutableMap<String, Any> = HashMap()
            // Stored under "country_id", the key the repository compares with 2 to pick the
            // endpoint.
            Helpers.copyIntPref(prefManager!!, "country_id_pref", format, "country_id")

            //---LANGUAGE---
            val languageList = prefManager!!.getLanguages("lang_pref")
            // Server language id for the saved customer language, looked up in the stored language
            // list; it is separate from the lang string that tags stored rows.
            format["language_id"] = Utils.getLanguageId(languageList, prefManager!!.getStringPref("customer_language"))
            Helpers.copyIntPref(prefManager!!, "mobile_version", format, "mobile_version")
            val authToken = prefManager!!.getStringPref("auth_token_pref")
            // The msisdn is passed as the repository's custId argument.
            val msisdn = prefManager!!.getStringPref("msisdn_pref")

            //---RETRIEVE THE CURRENT LANGUAGE---
            val lang = prefManager!!.getStringPref("customer_language") ?: "en"
            // The repository posts these callbacks to the main looper, which is why setValue can
            // be used here.
            mRepository!!.checkForUpdates(format, msisdn, authToken, lang, object : HQTopicsDataListener {
                override fun onSuccess() {
                    mStatus.setValue(NetworkStatus.SUCCESS)
                }

                override fun onError(exception: Exception) {
                    mStatus.setValue(NetworkStatus.INVALID_API_RESPONSE)
                }
            })
        } else {
            mStatus.setValue(NetworkStatus.NO_NETWORK)
        }
    }

    interface HQTopicsDataListener {
        fun onSuccess()
        fun onError(exception: Exception)
    }
}
