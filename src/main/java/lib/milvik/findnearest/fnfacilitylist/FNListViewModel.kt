/*
 * Exposes facility entities and a one-shot network status to the UI, and starts a remote facility
 * fetch. At construction the repository's list LiveData is wrapped once in a MediatorLiveData that
 * reposts each emission. setFacilityType must run before getFacilityDetails, because it sets the
 * type that gates the fetch and tells the repository what to observe.
 */
package lib.milvik.findnearest.fnfacilitylist

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.findnearest.FNListEntity
import lib.milvik.findnearest.fntopics.FNTopicFragment
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class FNListViewModel(application: Application) : AndroidViewModel(application) {

    private val mObservableInViewModel: MediatorLiveData<List<FNListEntity>>

    private val mObservableFromDataservice: LiveData<List<FNListEntity>>

    @Inject
    lateinit var prefManager:PrefManager

    @Inject
    lateinit var mDataListener:FNListRepository

    private val mStatus = SingleLiveEvent<NetworkStatus>()

    private var facilityType: String? = null

    init {
        (application as BaseApplication).getAppComponent().inject(this)
        mObservableInViewModel = MediatorLiveData()
        mObservableFromDataservice = mDataListener.getFNList()


        if (mObservableInViewModel.hasObservers()) {
            mObservableInViewModel.removeSource(mObservableFromDataservice)
        }


        // postValue lets the repository emit from any thread; observers receive the value later on
        // the main thread.
        mObservableInViewModel.addSource(mObservableFromDataservice) { fnlist -> mObservableInViewModel.postValue(fnlist) }


    }

    val fNList: LiveData<List<FNListEntity>>
        get() = mObservableInViewModel


    fun getFacilityDetails(sourceLat: Double, sourceLng: Double) {

        if (Utils.isNetworkAvailable(getApplication<Application>())){


            // Only TAG_ALL, matched ignoring case, builds a request; for any other type the method
            // returns without emitting a status.
            if(facilityType.equals(FNTopicFragment.TAG_ALL,true)){

                val additionalData = HashMap<String, Any>()

                Helpers.copyIntPref(prefManager, "country_id_pref", additionalData, "country_id")

                val languages=prefManager.getLanguages("lang_pref")

                val language_id= Utils.getLanguageId(languages, prefManager.getStringPref("customer_language"))


                additionalData.put("language_id",language_id)
                additionalData.put("mobile_version", prefManager.getIntPref("mobile_version"))

                // The request asks for page 1 with at most 100 results around the given
                // coordinates.
                additionalData["limit"] = 100
                additionalData["lat"] = sourceLat
                additionalData["lng"] = sourceLng
                additionalData["page_no"] = 1

                val msisdn = prefManager.getStringPref("msisdn_pref")
                val accessToken = prefManager.getStringPref("auth_token_pref")
                val curLanguage = prefManager.getStringPref("customer_language")


                mDataListener.getFacilityDetailsList(additionalData, msisdn, accessToken, curLanguage, object : GetFacilitiesListCallback{

                    // Every exception maps to INVALID_API_RESPONSE, whatever its type.
                    override fun onError(exception: Exception) {
                        mStatus.setValue(NetworkStatus.INVALID_API_RESPONSE)
                    }

                    override fun onSuccess() {
                        mStatus.setValue(NetworkStatus.SUCCESS)
                    }



                })

                // The next fetch time, now plus 30001 ms, is stored as soon as the request is
                // issued and before its callback fires, so it is set even when the request fails.
                val nextFetchTime = System.currentTimeMillis() + 30001

                prefManager.setLongPref("next_fndetails_details_fetch_time", nextFetchTime)


            }

        }else{
            mStatus.setValue(NetworkStatus.NO_NETWORK)
        }

    }

    fun getStatus(): LiveData<NetworkStatus> {
        return mStatus
    }

    /**
     * A null argument throws at the !! below. The customer_language preference is passed when it
     * is set, otherwise "en".
     */
    fun setFacilityType(facilityType:String?){
        this.facilityType=facilityType
        if(prefManager.getStringPref("customer_language") != null) {
            mDataListener.initObservable(facilityType!!, prefManager.getStringPref("customer_language"))
        }else{
            mDataListener.initObservable(facilityType!!,"en")
        }

    }

    interface GetFacilitiesListCallback{
        fun onSuccess()
        fun onError(exception:Exception)
    }

}
