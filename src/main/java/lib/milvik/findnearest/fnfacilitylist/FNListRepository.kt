/*
 * Loads health facilities from the API into the local database and exposes a LiveData list that
 * reads either the facility table or the favourites table. initObservable must run first: it
 * records the tab type and attaches the matching database source. getFacilityDetailsList sends a
 * request only when that recorded type is the all-facilities tab. Each successful response is
 * converted item by item in onNext into a shared buffer of FNListEntity objects with their
 * discount details, and onComplete swaps the whole facility table for that buffer in one
 * transaction. Success and failure reach the caller's callback on the main thread.
 */
package lib.milvik.findnearest.fnfacilitylist

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.findnearest.FNDiscountDetailsEntity
import lib.milvik.db.entity.findnearest.FNFavoritesEntity
import lib.milvik.db.entity.findnearest.FNListEntity
import lib.milvik.findnearest.fntopics.FNTopicFragment
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.findnearestlist.FNDiscountDetails
import lib.milvik.retrofit.findnearestlist.FindNearestList
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class FNListRepository(private var mAppDatabase: AppDatabase,
                       private var mApiService: ApiService)  {

    /**
     * Buffer shared by onNext and onComplete and kept between calls. A successful response clears
     * and refills it, and a rejected one only clears it. onComplete writes it to the table when it
     * holds at least one row.
     */
    private val facilityEntityList: MutableList<FNListEntity> = ArrayList()
    /**
     * Null until initObservable runs; while it is null or names any tab other than the all tab,
     * getFacilityDetailsList does nothing and calls no callback.
     */
    private var fragmentType: String? = null

    /**
     * Fed only by the database sources added in initObservable; the network call writes the table
     * and never posts to this LiveData directly.
     */
    private val mObservableFNListEntities: MediatorLiveData<List<FNListEntity>> = MediatorLiveData()

    fun getFNList(): LiveData<List<FNListEntity>> = mObservableFNListEntities

    fun getFacilityDetailsList(additionalData : Map<String, Any>, msisdn: String,
                               authToken: String, language: String,
                               callback : FNListViewModel.GetFacilitiesListCallback) {
        if (fragmentType?.equals(FNTopicFragment.TAG_ALL, true) == true) {
            // The new endpoint, which also takes the token as a separate argument, is used only
            // when country_id holds the Int 2. An absent key, a Long 2 or the string "2" selects
            // the older endpoint.
            val call = if (additionalData["country_id"] == 2)
                mApiService.getListOfFacilitiesNew(authToken, Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_FACILITY_ALL, msisdn, authToken, additionalData))
            else
                mApiService.getListOfFacilities(Utils.getRequestDataWrapper(Utils.REQUEST_ID.HEALTH_FACILITY_ALL, msisdn, authToken, additionalData))

            // The request runs on the io scheduler and every Observer callback runs on the disk
            // executor, so entity building and the database transaction stay off the main thread.
            // Calls to the caller are posted back through a main-looper Handler.
            call.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(AppExecutors.getInstance()
                    .diskIO())).subscribe(object : Observer<ResponseArrayData<FindNearestList>> {
                override fun onComplete() {
                    "FN Size Complete ${facilityEntityList.size}".toString()

                    // When the buffer is empty, after a rejected response or an empty list, the
                    // table is left as it was and no success is posted.
                    if (facilityEntityList.size > 0) {
                        // Success is posted before the transaction runs, so the caller can hear of
                        // it before the new rows are stored.
                        Handler(Looper.getMainLooper())
                                .post {
                                    callback.onSuccess()
                                }
                        // Delete and insert run in one transaction so they commit together; if
                        // insertAll throws, Room rolls back and the previous rows remain.
                        mAppDatabase.runInTransaction {
                            if (facilityEntityList.size > 0) {
                                mAppDatabase.facilityDao().nukeTable()
                                mAppDatabase.facilityDao()
                                        .insertAll(facilityEntityList)
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) { }

                override fun onError(e: Throwable) {
                    Handler(Looper.getMainLooper())
                            .post {
                                // The Throwable is passed on as an Exception and posted to the
                                // main thread, as on the success path.
                                callback.onError(e as Exception)
                            }
                    e.message
                }

                override fun onNext(findNearestResponseData: ResponseArrayData<FindNearestList>) {
                    "FN Repo " + findNearestResponseData.toString()

                    // Only a response flagged as successful with error code 0 rebuilds the list.
                    // Any other response empties the list and reports an error.
                    if (findNearestResponseData.isSuccess && findNearestResponseData.errorCode == 0) {
                        val fnList = findNearestResponseData.responseData
                        // Cleared first so rows from an earlier response are not carried into this
                        // one.
                        facilityEntityList.clear()
                        fnList.forEach { findNearestList: FindNearestList ->
                            val id = findNearestList.id
                            val createdDate: Long = findNearestList.createdDate
                            val createdBy: Long = findNearestList.createdBy
                            val updatedDate: Long = findNearestList.updatedDate
                            val updatedBy: Long = findNearestList.updatedBy
                            val name = findNearestList.name
                            val description = findNearestList.description
                            val healthFacilityTypeId: Int = findNearestList.healthFacilityTypeId
                            val status: Int = findNearestList.status
                            val address = findNearestList.address
                            val area = findNearestList.area
                            val city = findNearestList.city
                            val workHours = findNearestList.workHours
                            val contactInfo = findNearestList.contactInfo
                            val discountPercentage = findNearestList.discountPercentage
                            val lat = findNearestList.lat
                            val lng = findNearestList.lng
                            val discountDetailsList: List<FNDiscountDetails>? = findNearestList.facilityDiscountList
                            // The constructor takes id, name, type, address, city and coordinates,
                            // and every other field is copied afterwards. language is stamped from
                            // this call's argument and not taken from the response.
                            val facility = FNListEntity(id, name, healthFacilityTypeId, address, city, lat, lng)
                            facility.createdDate = createdDate
                            facility.createdBy = createdBy
                            facility.updatedDate = updatedDate
                            facility.updatedBy = updatedBy
                            facility.description = description
                            facility.status = status
                            facility.area = area
                            facility.workHours = workHours
                            facility.contactInfo = contactInfo
                            facility.discountPercentage = discountPercentage
                            facility.language = language
                            // A null discount list adds no children; otherwise each detail is
                            // copied field by field into a child entity on the facility.
                            discountDetailsList?.let { detailsList ->
                                detailsList.forEach { discountDetails: FNDiscountDetails ->
                                    val fnDiscountDetailsEntity = FNDiscountDetailsEntity()
                                    fnDiscountDetailsEntity.createdBy = discountDetails.createdBy
                                    fnDiscountDetailsEntity.createdDate = discountDetails.createdDate
                                    fnDiscountDetailsEntity.updatedBy = discountDetails.updatedBy
                                    fnDiscountDetailsEntity.updatedDate = discountDetails.updatedDate
                                    fnDiscountDetailsEntity.id = discountDetails.id
                                    fnDiscountDetailsEntity.healthFacilityId = discountDetails.healthFacilityId
                                    fnDiscountDetailsEntity.langId = discountDetails.langId
                                    fnDiscountDetailsEntity.discountValue = discountDetails.discountValue
                                    fnDiscountDetailsEntity.discountDescription = discountDetails.discountDescription
                                    fnDiscountDetailsEntity.status = discountDetails.status
                                    facility.fnDiscountDetailsEntityList.add(fnDiscountDetailsEntity)
                                }
                            }
                            facilityEntityList.add(facility)
                            "FN Repo List " + facilityEntityList.size.toString()
                        }
                    } else {
                        // Emptying the buffer here is what makes the following onComplete skip the
                        // table write; the posted error carries no message or cause.
                        facilityEntityList.clear()
                        Handler(Looper.getMainLooper())
                                .post {
                                    callback.onError(java.lang.Exception())
                                }
                    }
                }
            })
        }
    }

    /**
     * Records the tab type that gates getFacilityDetailsList and attaches one database source,
     * queried with the given language. Each call adds another source.
     */
    fun initObservable(facilityType : String, language: String) {
        fragmentType = facilityType
        if (facilityType.equals(FNTopicFragment.TAG_FAVORITES, true)) {
            // Favourites are copied into FNListEntity so both tabs share one list type; discount
            // details are not copied.
            mObservableFNListEntities.addSource(mAppDatabase.favoritesDao().loadObservableAllFavorites(language)) { favList ->
                if (favList!!.size > 0) {
                    val facilityList: MutableList<FNListEntity> = ArrayList()
                    favList.forEach { favEntity : FNFavoritesEntity ->
                        favEntity.let {
                            val facility = FNListEntity(it.id, it.name, it.healthFacilityTypeId,
                                    it.address, it.city, it.lat, it.lng)
                            facility.createdDate = it.createdDate
                            facility.createdBy = it.createdBy
                            facility.updatedDate = it.updatedDate
                            facility.updatedBy = it.updatedBy
                            facility.description = it.description
                            facility.status = it.status
                            facility.area = it.area
                            facility.workHours = it.workHours
                            facility.contactInfo = it.contactInfo
                            facility.discountPercentage = it.discountPercentage
                            facility.language = it.language
                            facilityList.add(facility)
                        }
                    }
                    // postValue hands the list to the main thread, and the whole list is rebuilt
                    // each time the favourites source emits.
                    mObservableFNListEntities.postValue(facilityList)
                } else {
                    // An empty favourites table posts null rather than an empty list, so observers
                    // must accept null.
                    mObservableFNListEntities.postValue(null)
                }
            }
        } else {
            mObservableFNListEntities.addSource(mAppDatabase.facilityDao().loadAllFacilityDetails(language)) {
                // Every other tab passes the facility rows through unchanged.
                mObservableFNListEntities.postValue(it)
            }
        }
    }
}
