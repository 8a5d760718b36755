/*
 * Fetches health-question topics from the server and replaces the locally stored topics for one
 * language, while exposing the stored topics as LiveData. checkForUpdates runs the request on the
 * IO scheduler and handles the response on the disk executor: onNext turns each response item into
 * an HQTopicEntity in a shared buffer, and onComplete swaps that language's rows for the buffer.
 * setHQTopicLanguage must be called before checkForUpdates can write anything, because onComplete
 * skips the database while mLanguage is null. That same call attaches the DAO query for the
 * language to the mediator read through getHQTopicList, and listener callbacks are posted to the
 * main looper.
 */
package lib.milvik.healthquestions.hqtopic

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.healthquestions.HQTopicEntity
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.hqtopics.HQTopics
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

/**
 * One instance holds a single buffer and a single language, so overlapping checkForUpdates calls
 * share hqTopicEntityList.
 */
class HQTopicRepository
// ---Constructor---
(private val mDatabase: AppDatabase, private val mApiService: ApiService) {

    // Filled by onNext and read by onComplete, both on the disk executor. Cleared on every
    // response.
    private val hqTopicEntityList = ArrayList<HQTopicEntity>()
    // Re-posts the DAO LiveData attached in setHQTopicLanguage and emits nothing until that call.
    private val mObservableHQCategoryList : MediatorLiveData<List<HQTopicEntity>> = MediatorLiveData()
    // Last language passed to setHQTopicLanguage; onComplete uses it only as a null check and
    // deletes by its own language argument.
    private var mLanguage: String? = null

    fun checkForUpdates(map: Map<String, Any>, custId: String, authToken: String, language: String,
                        mListener: HQTopicViewModel.HQTopicsDataListener) {
        val observable: Observable<ResponseArrayData<HQTopics>>
        // The value is compared by equals with the Int 2, so only a stored Int 2 selects
        // getListOfHQTopicsNew, which also takes the token as a separate argument; a Long 2, the
        // String "2" or a missing key falls through to getListOfHQTopics.
        if(map.get("country_id") == 2) {
            observable = mApiService.getListOfHQTopicsNew(authToken,
                    Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_QUESTION_TOPIC, custId, authToken, map))
        } else {
            observable = mApiService.getListOfHQTopics(Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_QUESTION_TOPIC, custId, authToken, map))
        }
        // The network call runs on the IO scheduler, and all four callbacks run on the disk
        // executor, so the Room writes in onComplete stay off the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
                .subscribe(object : Observer<ResponseArrayData<HQTopics>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(hqTopicsResponseData: ResponseArrayData<HQTopics>) {
                        val status = hqTopicsResponseData.isSuccess
                        val errorCode = hqTopicsResponseData.errorCode
                        // Cleared before the status check, so a rejected or empty response leaves
                        // the buffer empty and onComplete keeps the previously stored topics.
                        hqTopicEntityList.clear()
                        // A response is accepted only when isSuccess is true and errorCode is 0;
                        // for example, success with errorCode 5 stores nothing but still ends in
                        // onSuccess.
                        if (status && errorCode == 0) {
                            val hqTopics = hqTopicsResponseData.responseData

                            if (hqTopics.size > 0) {
                                for (i in hqTopics.indices) {
                                    val hqTopicsItem = hqTopics[i]
                                    val id = hqTopicsItem.id!!
                                    val createdDate = hqTopicsItem.createdDate
                                    val createdBy = hqTopicsItem.createdBy
                                    val updatedDate = hqTopicsItem.updatedDate
                                    val updatedBy = hqTopicsItem.updatedBy
                                    val name = hqTopicsItem.name
                                    val description = hqTopicsItem.description
                                    val countryId = hqTopicsItem.countryId
                                    val status = hqTopicsItem.status!!
                                    HQTopicFragment.TAG

                                    //---SAVE LANGUAGE FOR HQTopics TABLE---
                                    val hqTopicEntity = HQTopicEntity(id, name)
                                    hqTopicEntity.createdDate = createdDate
                                    hqTopicEntity.createdBy = createdBy
                                    hqTopicEntity.updatedDate = updatedDate
                                    hqTopicEntity.updatedBy = updatedBy
                                    hqTopicEntity.description = description
                                    hqTopicEntity.countryId = countryId
                                    hqTopicEntity.status = status
                                    // Rows are tagged with the language argument, and onComplete
                                    // deletes by the same language.
                                    hqTopicEntity.language = language

                                    hqTopicEntityList.add(hqTopicEntity)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Posted to the main looper so the listener can set LiveData directly; the
                        // database is not changed on error.
                        Handler(Looper.getMainLooper()).post(Runnable { mListener.onError(e as Exception) })
                    }

                    override fun onComplete() {
                        // The stored rows are replaced only when the buffer has rows and a
                        // language is set: with 3 topics for "fr", the stored "fr" rows are
                        // deleted and the 3 are inserted, and with 0 topics the table is
                        // untouched.
                        if(hqTopicEntityList.isNotEmpty()) {
                            //---CHECK OBJECT FOR NULL AND UPDATE DB---
                            if (mLanguage != null) {
                                //---REMOVE THE STORED TOPICS FOR THE LANGUAGE---
                                mDatabase.hqTopicDao().nukeDataForLanguage(language)

                                //---INSERT THE NEW TOPICS INTO DB---
                                mDatabase.hqTopicDao().insertAll(hqTopicEntityList)
                            }
                        }
                        // This runs after every completed response, including rejected or empty
                        // ones and those skipped because mLanguage is null, so onSuccess means the
                        // request finished, not that data was stored.
                        Handler(Looper.getMainLooper()).post { mListener.onSuccess() }
                    }
                })
    }

    // Returns the same mediator instance every time; its content follows the sources attached by
    // setHQTopicLanguage.
    val getHQTopicList: LiveData<List<HQTopicEntity>>
        get() = mObservableHQCategoryList

    // Each call adds that language's DAO query as a further source of the mediator, and values are
    // forwarded with postValue, so emissions may come from any thread.
    fun setHQTopicLanguage(language: String) {
        mLanguage = language
        val hqTopicLang = mDatabase.hqTopicDao().loadTopicsForLanguage(language)
        mObservableHQCategoryList.addSource(hqTopicLang) { hqTopicEntities -> mObservableHQCategoryList.postValue(hqTopicEntities) }
    }

}
