/*
 * Fetches facility topics from the API, turns recognised topic names into a fixed set of topic
 * entities, replaces the stored topic table with them and exposes that table through LiveData.
 * getFindNearestTopics picks an endpoint by country id, runs the request on the io scheduler and
 * handles results on the disk executor. onNext builds the entity list into an instance field.
 * onComplete writes that field to the database and then posts the four topic ids to the caller on
 * the main thread, while onError posts only the error. The entity list and the four ids persist on
 * the instance between calls.
 */
package lib.milvik.findnearest.fntopics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.os.Handler
import android.os.Looper

import java.util.LinkedList

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.findnearest.FNTopicEntity
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_ALL
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_AMBULANCE
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_FAVORITES
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_HOSPITALS
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_LABORATORY
import lib.milvik.findnearest.fntopics.FNTopicFragment.Companion.TAG_PHARMACY
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.findnearest.FNTopics
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class FNTopicRepository (database: AppDatabase, apiService: ApiService){

    private val mAppDatabase: AppDatabase
    private val mApiService: ApiService = apiService
    private val mObservableInDataService: MediatorLiveData<List<FNTopicEntity>>

    /**
     * Filled by onNext and read by onComplete. Because it outlives a single call, a response that
     * fails the success check leaves the previous call's entries here, and onComplete writes those
     * entries again.
     */
    private var facilityTopicEntities: MutableList<FNTopicEntity> = ArrayList()

    /**
     * Server ids of the four recognised topics. Each is 0 until a response names its topic, and
     * stays unchanged when a later response omits it.
     */
    private var hospId:Int=0
    private var pharId:Int=0
    private var labsId:Int=0
    private var ambId:Int=0

    init {

        mAppDatabase=database
        mObservableInDataService= MediatorLiveData()

        if (!mObservableInDataService.hasObservers()) {
            // The DAO's emissions are reposted with postValue, so they may come from any thread.
            mObservableInDataService
                    .addSource(database.facilityTopicDao().loadAllFacilityTopics()) { topics -> mObservableInDataService.postValue(topics) }
        }

    }

    fun fnTopicsLiveData(): LiveData<List<FNTopicEntity>> {
        return mObservableInDataService
    }


    fun getFindNearestTopics(additionalData: Map<String, Any>,
                             msisdn: String,
                             accessToken: String,
                             callback: FNTopicViewModel.GetFNTopics) {


        val listOfFacilityTopicsResponseDataObservable: Observable<ResponseArrayData<FNTopics>>


        // The value is compared as a boxed Int. An Integer 2 selects the endpoint that also takes
        // the access token, while a missing value, a Long 2 or the string "2" selects the other
        // one.
        if (additionalData["country_id"] == 2) {

            listOfFacilityTopicsResponseDataObservable = mApiService.getListOfFacilityTopicsNew(accessToken, Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_FACILITY_TOPICS, msisdn, accessToken, additionalData))


        } else {


            listOfFacilityTopicsResponseDataObservable = mApiService.getListOfFacilityTopics(Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_FACILITY_TOPICS, msisdn, accessToken, additionalData))

        }


        listOfFacilityTopicsResponseDataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
                .subscribe(object : Observer<ResponseArrayData<FNTopics>> {


                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(fnTopicsResponseData: ResponseArrayData<FNTopics>) {

                        fnTopicsResponseData.toString()

                        val success = fnTopicsResponseData.isSuccess
                        val errorCode = fnTopicsResponseData.errorCode


                        // Any other response leaves the entity list untouched.
                        if (success && errorCode == 0) {

                            val mockFacilityTopics = LinkedList<FNTopicEntity>()

                            // Example: a response of Pharmacy id 7, Hospitals id 3 and Dental id 9
                            // gives (1, TAG_ALL, 0), (3, Pharmacy, 7), (2, Hospitals, 3) and then
                            // Favorites. Entries follow server order, unmatched names are dropped
                            // and the server's spelling is kept.
                            mockFacilityTopics.addFirst(FNTopicEntity(1, TAG_ALL, 0))

                            val fnTopicsResponseDataList = fnTopicsResponseData.responseData

                            for (i in fnTopicsResponseDataList.indices) {

                                // A name that repeats adds one entry per occurrence, and its id
                                // field keeps the last id seen.
                                if (fnTopicsResponseDataList[i].name.equals(TAG_HOSPITALS, ignoreCase = true)) {
                                    hospId=fnTopicsResponseDataList[i].id
                                    mockFacilityTopics.add(FNTopicEntity(2, fnTopicsResponseDataList[i].name, fnTopicsResponseDataList[i].id))
                                } else if (fnTopicsResponseDataList[i].name.equals(TAG_PHARMACY, ignoreCase = true)) {
                                    pharId=fnTopicsResponseDataList[i].id
                                    mockFacilityTopics.add(FNTopicEntity(3, fnTopicsResponseDataList[i].name, fnTopicsResponseDataList[i].id))
                                } else if (fnTopicsResponseDataList[i].name.equals(TAG_LABORATORY, ignoreCase = true)) {
                                    labsId=fnTopicsResponseDataList[i].id
                                    mockFacilityTopics.add(FNTopicEntity(4, fnTopicsResponseDataList[i].name, fnTopicsResponseDataList[i].id))
                                } else if (fnTopicsResponseDataList[i].name.equals(TAG_AMBULANCE, ignoreCase = true)) {
                                    ambId=fnTopicsResponseDataList[i].id
                                    mockFacilityTopics.add(FNTopicEntity(5, fnTopicsResponseDataList[i].name, fnTopicsResponseDataList[i].id))
                                }

                            }


                            mockFacilityTopics.addLast(FNTopicEntity(6, TAG_FAVORITES, 6))


                            // Entries replace the contents of the instance list, which is what
                            // onComplete writes to the database.
                            facilityTopicEntities.clear()
                            facilityTopicEntities.addAll(mockFacilityTopics)


                            for (info in facilityTopicEntities) {
                                info.toString()
                            }

                        }


                    }

                    // RxJava does not call onComplete after onError, so on failure the table is
                    // left as it was and onSuccess is not called.
                    override fun onError(e: Throwable) {

                                Handler(Looper.getMainLooper()).post(Runnable {
                                    callback.onError(e)
                                })

                    }

                    override fun onComplete() {

                                facilityTopicEntities.size
                                // An empty list, as after a first call whose response failed the
                                // success check, skips the write, so the old rows stay.
                                if (facilityTopicEntities != null && facilityTopicEntities.size > 0) {
                                    mAppDatabase.facilityTopicDao().nukeTable()
                                    mAppDatabase.facilityTopicDao().insertAll(facilityTopicEntities)
                                }

                                // onSuccess runs even when the response failed the success check;
                                // the ids then hold earlier values or 0.
                                Handler(Looper.getMainLooper()).post(Runnable {
                                    callback.onSuccess(hospId, pharId,
                                            labsId, ambId)
                                })

                    }
                })


    }


}
