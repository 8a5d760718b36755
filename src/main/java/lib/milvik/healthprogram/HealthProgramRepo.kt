/*
 * Keeps health notifications in a local database and sends health-program audit requests to the
 * server. The DAO reads return LiveData straight from the database, and the suspend writes switch
 * to Dispatchers.IO and pass any exception on to the calling coroutine. Each audit method picks an
 * endpoint from country_id, subscribes on the io scheduler and delivers on the main thread. It
 * then posts one Resource into a new MutableLiveData, which it returns before the request
 * finishes. The shared compositeDisposable holds each audit subscription until its observer
 * removes itself on error or completion.
 */
package lib.milvik.healthprogram

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lib.milvik.db.AppDatabase
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.notification.HealthNotificationEntity
import lib.milvik.retrofit.notification.HpAuditNotification
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class HealthProgramRepo(private val mApiService: ApiService, private val appDatabase: AppDatabase) {
    /**
     * Shared by all three audit methods, so several requests can be tracked at once; observers
     * leave it through delete, which removes an entry without disposing it.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun getHealthNotificationList(id: Int): LiveData<List<HealthNotificationEntity>> {
        // The id goes to the DAO query unchanged, and the LiveData it returns updates itself when
        // matching rows change.
        return appDatabase.healthNotifficationListDao().loadHealthNotBasedOnLang(id)
    }

    suspend fun addHealthNotificationItem(item: HealthNotificationEntity) {
        // Switches the blocking DAO insert off the caller's thread; a failure still reaches the
        // caller because the catch throws it again.
        withContext(Dispatchers.IO) {
            try {
                appDatabase.healthNotifficationListDao().addHealthNotItem(item)
            } catch (exception: Exception) {
                throw exception
            }
        }
    }

    suspend fun deleteHealthNotificationItem(item: HealthNotificationEntity) {
        withContext(Dispatchers.IO) {
            try {
                // Rows are deleted by timestamp rather than by the whole entity, and a null
                // timestamp throws NullPointerException before the DAO is reached.
                appDatabase.healthNotifficationListDao().deleteHealthNotItem(item.timestamp!!)
            } catch (exception: Exception) {
                throw exception
            }
        }
    }

    fun getHealthNotItemsForTimestamp(timestamp: Long): LiveData<List<HealthNotificationEntity>> {
        return appDatabase.healthNotifficationListDao().getHealthNotItemsForTimestamp(timestamp)
    }

    /**
     * Returns an empty LiveData at once, which receives exactly one Resource when the request
     * ends; this is the only audit method that checks isSuccess.
     */
    internal fun hpAuditFeedback(
        requestId: Utils.REQUEST_ID, additionalData: Map<String, Any>, msisdn: String?,
        authToken: String?
    ): LiveData<Resource<ResponseData<HpAuditNotification>>> {

        val mediatorLiveData = MutableLiveData<Resource<ResponseData<HpAuditNotification>>>()


        val observableObj: Observable<ResponseData<HpAuditNotification>>

        // Country 13 passes the auth token separately instead of inside the request wrapper
        if (additionalData.get("country_id") == 13)
            // The map value is compared with equals, so only an Int 13 takes this branch; a Long
            // 13L or a String "13" goes to the else branch. On this branch the wrapper gets null
            // for the token, and the token goes to the endpoint as its own argument.
            observableObj = mApiService.updateFeedbackHpAuditID(
                authToken,
                Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData)
            )
        else
            observableObj = mApiService.updateFeedbackHpAudit(
                Utils.getRequestDataWrapper(
                    requestId,
                    msisdn,
                    authToken,
                    additionalData
                )
            )

        // subscribeOn runs the request on the io pool, and observeOn moves callbacks to the
        // main-thread executor, which setting LiveData.value requires.
        var disposable: Disposable = observableObj.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
            .subscribeWith(
                object : DisposableObserver<ResponseData<HpAuditNotification>>() {
                    override fun onNext(aadInit: ResponseData<HpAuditNotification>) {
                        aadInit.toString()
                        // A response whose isSuccess is false becomes an error Resource with null
                        // data, so its body does not reach observers.
                        if (aadInit.isSuccess) {
                            mediatorLiveData.value = Resource.success(aadInit)
                        } else {
                            mediatorLiveData.value =
                                Resource.error("Error ", null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        // Only ConnectException becomes networkError; a timeout or a parse failure
                        // is a different exception type and becomes a plain error.
                        if (e is ConnectException) {
                            mediatorLiveData.value =
                                Resource.networkError("Error ", null)
                        } else
                            mediatorLiveData.value =
                                Resource.error("Error ", null)
                        // The observer has already terminated, so removing it here only drops the
                        // reference from the shared composite.
                        compositeDisposable.delete(this)
                    }

                    override fun onComplete() {
                        compositeDisposable.delete(this)
                    }
                }
            )
        // Keeps the running subscription in the shared composite until onError or onComplete
        // removes it.
        compositeDisposable.add(disposable as Disposable)

        return mediatorLiveData
    }

    /**
     * Follows the same flow as hpAuditFeedback with the save endpoints, but every response reaches
     * observers as success whatever its isSuccess value.
     */
    internal fun hpAuditSave(
        requestId: Utils.REQUEST_ID, additionalData: Map<String, Any>, msisdn: String?,
        authToken: String?
    ): LiveData<Resource<ResponseData<HpAuditNotification>>> {

        val mediatorLiveData = MutableLiveData<Resource<ResponseData<HpAuditNotification>>>()


        val observableObj: Observable<ResponseData<HpAuditNotification>>

        // Country 13 passes the auth token separately instead of inside the request wrapper
        if (additionalData.get("country_id") == 13)
            observableObj = mApiService.saveHpAuditID(
                authToken,
                Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData)
            )
        else
            observableObj = mApiService.saveHpAudit(
                Utils.getRequestDataWrapper(
                    requestId,
                    msisdn,
                    authToken,
                    additionalData
                )
            )

        var disposable: Disposable = observableObj.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
            .subscribeWith(
                object : DisposableObserver<ResponseData<HpAuditNotification>>() {
                    override fun onNext(aadInit: ResponseData<HpAuditNotification>) {
                        aadInit.toString()

                        // No isSuccess check is made here, so observers must inspect the
                        // ResponseData themselves to spot a rejected save.
                        mediatorLiveData.value = Resource.success(aadInit)
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        if (e is ConnectException) {
                            mediatorLiveData.value =
                                Resource.networkError("Error ", null)
                        } else
                            mediatorLiveData.value =
                                Resource.error("Error ", null)
                        compositeDisposable.delete(this)
                    }

                    override fun onComplete() {
                        compositeDisposable.delete(this)
                    }
                }
            )
        compositeDisposable.add(disposable as Disposable)

        return mediatorLiveData
    }

    /**
     * Follows the same flow as hpAuditSave with the update endpoints, and it also reports every
     * response as success.
     */
    internal fun hpAuditUpdate(
        requestId: Utils.REQUEST_ID, additionalData: Map<String, Any>, msisdn: String?,
        authToken: String?
    ): LiveData<Resource<ResponseData<HpAuditNotification>>> {

        val mediatorLiveData = MutableLiveData<Resource<ResponseData<HpAuditNotification>>>()


        val observableObj: Observable<ResponseData<HpAuditNotification>>

        // Country 13 passes the auth token separately instead of inside the request wrapper
        if (additionalData.get("country_id") == 13)
            observableObj = mApiService.updateHpAuditID(
                authToken,
                Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData)
            )
        else
            observableObj = mApiService.updateHpAudit(
                Utils.getRequestDataWrapper(
                    requestId,
                    msisdn,
                    authToken,
                    additionalData
                )
            )

        var disposable: Disposable = observableObj.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
            .subscribeWith(
                object : DisposableObserver<ResponseData<HpAuditNotification>>() {
                    override fun onNext(aadInit: ResponseData<HpAuditNotification>) {
                        aadInit.toString()
                        mediatorLiveData.value = Resource.success(aadInit)
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        if (e is ConnectException) {
                            mediatorLiveData.value =
                                Resource.networkError("Error ", null)
                        } else
                            mediatorLiveData.value =
                                Resource.error("Error ", null)
                        compositeDisposable.delete(this)
                    }

                    override fun onComplete() {
                        compositeDisposable.delete(this)
                    }
                }
            )
        compositeDisposable.add(disposable as Disposable)

        return mediatorLiveData
    }

    /**
     * The Int flag and the id go to the DAO unchanged and the update runs on the IO dispatcher;
     * nothing here checks what values the flag may hold.
     */
    suspend fun updateFeedbackStatus(feedbackId: Long, isFeedbackGiven: Int) {
        withContext(Dispatchers.IO) {
            try {
                appDatabase.healthNotifficationListDao()
                    .updateFeedbackStatus(feedbackId, isFeedbackGiven)
            } catch (exception: Exception) {
                throw exception
            }
        }
    }

    suspend fun updateOpenedDate(feedbackId: Long, openedDate: String) {
        withContext(Dispatchers.IO) {
            try {
                // The date string is stored exactly as given, with no parsing or format check at
                // this layer.
                appDatabase.healthNotifficationListDao().updateOpenedDate(feedbackId, openedDate)
            } catch (exception: Exception) {
                throw exception
            }
        }
    }
}
