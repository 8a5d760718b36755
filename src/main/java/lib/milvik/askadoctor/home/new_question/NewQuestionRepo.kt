/*
 * Sends ask-a-doctor requests to the network and keeps a local copy of the request history. Three
 * one-shot calls (feedback, init, and delete or cancel) each choose an endpoint from country_id
 * and make the request on the IO scheduler. Each publishes one Resource into a fresh LiveData, and
 * their subscriptions collect in one shared CompositeDisposable that is exposed through
 * disposables. History goes through NetworkResource, which pairs the Room history table with the
 * network reply. A single local item is deleted on the IO dispatcher through a suspend call.
 */
package lib.milvik.askadoctor.home.new_question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lib.milvik.db.AppDatabase
import lib.milvik.modal.AadInit
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.NetworkResource
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.ResponseData
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class NewQuestionRepo(private val mApiService: ApiService, private val appDatabase: AppDatabase) {
    /**
     * Holds every subscription made by the three one-shot calls. It is never cleared here, so
     * disposing it through disposables is what stops pending callbacks from writing into their
     * LiveData.
     */
    private val compositeDisposable = CompositeDisposable()

    internal fun aadFeedBack(requestId: Utils.REQUEST_ID,
                             additionalData: Map<String, Any?>,
                             msisdn: String?,
                             authToken: String?): LiveData<Resource<ResponseData<AadInit>>> {
        // A new LiveData per call. It has no value until the request emits or fails, so observers
        // see nothing before then.
        val data = MutableLiveData<Resource<ResponseData<AadInit>>>()
        val observable: Observable<ResponseData<AadInit>>
        // Matches only when country_id is an Int equal to 13 or 2, because Any? equality does not
        // treat a Long 13 as equal. In that case the token goes as its own argument to aadInitNew
        // and the wrapper gets null instead. Any other value, including a missing key, puts the
        // token inside the wrapper for aadInit.
        if (additionalData["country_id"] == 13 || additionalData["country_id"] == 2) {
            observable = mApiService.aadInitNew(authToken, Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData))
        } else {
            observable = mApiService.aadInit(Utils.getRequestDataWrapper(requestId, msisdn, authToken, additionalData))

        }

        // subscribeOn moves the request off the caller's thread. observeOn hands the callbacks to
        // the AppExecutors mainThread executor, where data.value is set directly.
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseData<AadInit>>() {
                    override fun onNext(aadInit: ResponseData<AadInit>) {
                        data.value = Resource.success(aadInit)
                    }

                    override fun onError(e: Throwable) {
                        // A ConnectException becomes networkError, so callers can tell a failed
                        // connection apart from any other failure, which becomes a generic error.
                        // Both carry an empty message and no data.
                        if (e is ConnectException) {
                            data.value = Resource.networkError("", null)
                        } else
                            data.value = Resource.error("", null)
                    }

                    override fun onComplete() {

                    }
                }))

        return data
    }

    /**
     * Uses the same aadInit and aadInitNew endpoints, endpoint rule and threading as aadFeedBack.
     * Only the error message differs, which here is "Error ".
     */
    internal fun aadInit(requestId: Utils.REQUEST_ID,
                         additionalData: Map<String, Any?>,
                         msisdn: String?,
                         authToken: String?): LiveData<Resource<ResponseData<AadInit>>> {
        val data = MutableLiveData<Resource<ResponseData<AadInit>>>()
        val observable: Observable<ResponseData<AadInit>>
        if (additionalData["country_id"] == 13 || additionalData["country_id"] == 2) {
            observable = mApiService.aadInitNew(authToken, Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData))
        } else {
            observable = mApiService.aadInit(Utils.getRequestDataWrapper(requestId, msisdn, authToken, additionalData))

        }
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseData<AadInit>>() {
                    override fun onNext(aadInit: ResponseData<AadInit>) {
                        data.value = Resource.success(aadInit)
                    }

                    override fun onError(e: Throwable) {
                        if (e is ConnectException) {
                            data.value = Resource.networkError("Error ", null)
                        } else
                            data.value = Resource.error("Error ", null)
                    }

                    override fun onComplete() {

                    }
                }))

        return data
    }

    internal fun aadDeleteOrCancel(requestId: Utils.REQUEST_ID,
                                   additionalData: Map<String, Any?>,
                                   msisdn: String?,
                                   authToken: String?): LiveData<Resource<ResponseData<AadInit>>> {
        val data = MutableLiveData<Resource<ResponseData<AadInit>>>()
        val observable: Observable<ResponseData<AadInit>>

        // Same country_id rule as above, but it routes to the delete or cancel endpoints.
        if (additionalData["country_id"] == 13 || additionalData["country_id"] == 2) {
            observable = mApiService.aadDeleteOrCancelNew(authToken, Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData))
        } else {
            observable = mApiService.aadDeleteOrCancel(Utils.getRequestDataWrapper(requestId, msisdn, authToken, additionalData))
        }

        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseData<AadInit>>() {
                    override fun onNext(aadInit: ResponseData<AadInit>) {
                        data.value = Resource.success(aadInit)
                    }

                    override fun onError(e: Throwable) {
                        if (e is ConnectException) {
                            data.value = Resource.networkError("", null)
                        } else
                            data.value = Resource.error("", null)
                    }

                    override fun onComplete() {

                    }
                }))

        return data
    }

    fun aadHistory(requestId: Utils.REQUEST_ID, additionalData: Map<String, Any?>, msisdn: String?,
                   authToken: String?): LiveData<Resource<List<AadInit>>> {
        // The overrides supply the cached table, the network call and the way a reply is stored.
        // When each runs, and how they combine into the returned LiveData, is decided by
        // NetworkResource.
        return object : NetworkResource<List<AadInit>, ResponseArrayData<AadInit>>() {
            override fun loadFromDatabase(): LiveData<List<AadInit>> {
                return appDatabase.aadDao().loadAADHistory()
            }

            override fun createNetworkObservable(): Observable<ResponseArrayData<AadInit>> {
                val observable: Observable<ResponseArrayData<AadInit>>
                // The network call is built inside this override, so the captured additionalData
                // and authToken are read when NetworkResource asks for the observable, not when
                // aadHistory is called.
                if (additionalData["country_id"] == 13 || additionalData["country_id"] == 2) {
                    observable = mApiService.aadHistoryNew(authToken, Utils.getRequestDataWrapper(requestId, msisdn, null, additionalData))
                } else {
                    observable = mApiService.aadHistory(Utils.getRequestDataWrapper(requestId, msisdn, authToken, additionalData))

                }
                return observable
            }

            override fun saveCallResult(responseData: ResponseArrayData<AadInit>?) {
                @Suppress("UNCHECKED_CAST")
                val responseArrayData = responseData as ResponseArrayData<AadInit>?
                if (responseArrayData != null && responseArrayData.isSuccess && responseArrayData.responseData != null) {

                    // The table is wiped before saving, so the stored history mirrors the latest
                    // reply and any item absent from it is dropped.
                    appDatabase.aadDao().nukeTable()
                    appDatabase.aadDao().saveAADHistory(responseArrayData.responseData)
                }
            }
        }.asLiveData
    }

    suspend fun deleteAADItem(id: Long) {
        // The DAO delete runs on the IO dispatcher, and any exception it throws reaches the
        // coroutine that called deleteAADItem.
        withContext(Dispatchers.IO) {
            try {
                appDatabase.aadDao().deleteAADHistory(id);
            } catch (ex: Exception) {
                throw ex
            }
        }
    }

    /**
     * Exposes the shared CompositeDisposable, so the owner can dispose of pending requests from
     * the three one-shot calls.
     */
    val disposables: CompositeDisposable
        get() = compositeDisposable
}
