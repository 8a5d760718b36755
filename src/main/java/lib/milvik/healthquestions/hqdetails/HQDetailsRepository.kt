/*
 * Downloads health-question topic details from the API, turns them into database entities and
 * replaces the stored rows for one language and topic, while exposing those rows as LiveData. Call
 * setLangAndTopicId first: it picks the rows the LiveData follows and sets the key that onComplete
 * needs before it writes anything. The request runs on the io scheduler, and its results are
 * handled on the diskIO executor. Listener callbacks are posted to the main thread.
 * topicDetailsEntitiesList is filled in onNext and written to the database in onComplete.
 */
package lib.milvik.healthquestions.hqdetails

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.hqdetails.HQTopicDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class HQDetailsRepository (private val mDatabase: AppDatabase,
                             private val mApiService : ApiService
                                    ) {
    /**
     * Buffer shared across calls, so entities from the latest successful response wait here until
     * onComplete stores them.
     */
    private val topicDetailsEntitiesList: MutableList<HQTopicDetailsEntity> = ArrayList()
    private var mLanguage:String? = null
    /**
     * -1 means no topic has been chosen yet, and onComplete skips the database write until
     * setLangAndTopicId sets one.
     */
    private var mTopicId = -1

    private val mObservableInDataservice: MediatorLiveData<List<HQTopicDetailsEntity>> = MediatorLiveData()
    fun fetchHQDetailsLiveData(): LiveData<List<HQTopicDetailsEntity>> {
        return mObservableInDataservice
    }

    fun fetchHQTopics(map:Map<String, Any>, custId:String, authToken:String,
                      language:String, callback:HQDetailsViewModel.HQDetailDataListener){
        var listOfHQTopicDetailsNew: Observable<ResponseArrayData<HQTopicDetails>> =
            if (map["country_id"] == 2) {
                mApiService.getListOfHQTopicDetailsNew(authToken, Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_QUESTION_DETAILS, custId, authToken, map))
            } else {
                mApiService.getListOfHQTopicDetails(Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_QUESTION_DETAILS, custId, authToken, map))
            }
        listOfHQTopicDetailsNew .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
            .subscribe(object : Observer<ResponseArrayData<HQTopicDetails>> {
                private var failed = false

                override fun onComplete() {
                    // Deleting first and then inserting leaves the table holding just this
                    // response's rows for mLanguage and mTopicId.
                    if (topicDetailsEntitiesList.isNotEmpty() && mLanguage != null && mTopicId != -1) {
                        mDatabase.hqTopicDetailsDao().nukeDataForTopicId(mLanguage!!, mTopicId)
                        mDatabase.hqTopicDetailsDao().insertAll(topicDetailsEntitiesList)
                    }
                    // Rx does not call onComplete after onError, so only a rejected onNext
                    // response needs this flag to stop a success report after the error.
                    if (!failed) {
                        Handler(Looper.getMainLooper()).post { callback.onSuccess() }
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(listResponseArrayData: ResponseArrayData<HQTopicDetails>) {
                    // a missing error code counts as a failure
                    if (listResponseArrayData.isSuccess && (listResponseArrayData.errorCode == 0)) {
                        val hqTopicDetailsList : List<HQTopicDetails>? = listResponseArrayData.responseData

                        topicDetailsEntitiesList.clear()
                        // The !! throws inside onNext if a successful response has no data, and Rx
                        // routes that throw to onError.
                        if (hqTopicDetailsList!!.isNotEmpty()) {
                            for (hqTopicDetails in hqTopicDetailsList) {
                                val dbEntity = HQTopicDetailsEntity(hqTopicDetails.id, hqTopicDetails.name, hqTopicDetails.answer)
                                dbEntity.createdDate = hqTopicDetails.createdDate
                                dbEntity.createdBy = hqTopicDetails.createdBy
                                dbEntity.updatedDate = hqTopicDetails.updatedDate
                                dbEntity.updatedBy = hqTopicDetails.updatedBy
                                dbEntity.description = hqTopicDetails.description
                                dbEntity.countryId = hqTopicDetails.countryId
                                dbEntity.status = hqTopicDetails.status
                                dbEntity.topicId = Integer.valueOf(hqTopicDetails.topicId)
                                // The row is tagged with the language passed to this call, while
                                // the delete in onComplete uses mLanguage. The two must match, or
                                // old rows are left behind.
                                dbEntity.language = language
                                topicDetailsEntitiesList.add(dbEntity)
                            }
                        }
                    } else {
                        failed = true
                        // Posted to the main looper because the view model's listener calls
                        // setValue, which LiveData only allows on the main thread.
                        Handler(Looper.getMainLooper()).post { callback.onError(Exception()) }
                    }
                }

                override fun onError(e: Throwable) {
                    Handler(Looper.getMainLooper()).post { callback.onError(e as Exception) }
                    e.toString()
                }
            })
    }

    /**
     * The DAO LiveData for this language and topic becomes a source of the mediator, so any
     * database change, including inserts from onComplete, reaches observers of
     * fetchHQDetailsLiveData.
     */
    fun setLangAndTopicId(language:String, topicId:Int) {
        mLanguage = language
        mTopicId = topicId
        val hqDetailsDaoLiveData:LiveData<List<HQTopicDetailsEntity>> = mDatabase.hqTopicDetailsDao().loadTopicDetailsLiveData(language, topicId)
        mObservableInDataservice.addSource(hqDetailsDaoLiveData, object: androidx.lifecycle.Observer<List<HQTopicDetailsEntity>> {
            override fun onChanged(t: List<HQTopicDetailsEntity>?) {
                // postValue is used because Room may deliver the change off the main thread.
                mObservableInDataservice.postValue(t)
            }
        })
    }

}
