/*
 * Issues the chat consultation form's network calls through ApiService and returns each result as
 * LiveData. Every method builds its request with Utils.getRequestDataWrapper, runs it on the io
 * scheduler and delivers the response on the main-thread executor from AppExecutors. The response
 * is written into a new MutableLiveData that the method returns at once, before any response
 * arrives. A failure becomes a null value rather than an exception, so observers must handle null.
 * All subscriptions go into one shared CompositeDisposable, which clearDisposables empties.
 */
package lib.milvik.talktodoctor.chat.chatform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails
import lib.milvik.retrofit.chatconsultationform.CCFormSubmissionDetails
import lib.milvik.retrofit.userprofilenew.Customer
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils
import lib.milvik.utils.Utils.REQUEST_ID.CUSTOMER_CREATE_CONSULTATION
import lib.milvik.utils.Utils.REQUEST_ID.CUSTOMER_DEPENDENT

class CCFormRepository(private val mApiService: ApiService) {

    /**
     * Holds every in-flight subscription from the three request methods so that they can be
     * cancelled together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Cancels all pending requests. Because clear is used rather than dispose, the container stays
     * usable and later fetch or send calls can still register their subscriptions.
     */
    internal fun clearDisposables() {
        disposables.clear()
    }

    internal fun fetchCustomerFamilyDetails(
            additionalData: Map<String, Any?>,
            msisdn: String?,
            authToken: String?
    ): LiveData<ResponseArrayData<CCFormInitDetails>> {
        // A new holder per call means each caller observes only this request's result. It stays
        // empty until onNext or onError runs.
        val data = MutableLiveData<ResponseArrayData<CCFormInitDetails>>()
        // Here the auth token travels inside the request wrapper. fetchCustomerFamilyDetailsNew
        // instead passes it as a separate argument and puts null in the wrapper.
        val customerFamilyDetailsArrayData = mApiService.getChatFormInitDetails(
            Utils.getRequestDataWrapper(CUSTOMER_DEPENDENT, msisdn, authToken, additionalData)
        )
        disposables.add(
            customerFamilyDetailsArrayData
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseArrayData<CCFormInitDetails>>() {
                    override fun onNext(basicProfileDetailsResponseData: ResponseArrayData<CCFormInitDetails>) {
                        basicProfileDetailsResponseData.toString()
                        // Assigning value directly, rather than using postValue, relies on
                        // observeOn having already moved delivery to the main thread.
                        data.value = basicProfileDetailsResponseData
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        // Null is the only failure signal observers get; the Throwable itself is
                        // not passed on.
                        data.value = null
                    }

                    override fun onComplete() {}
                })
        )
        return data
    }

    internal fun fetchCustomerFamilyDetailsNew(
        additionalData: Map<String, Any?>,
        msisdn: String?,
        authToken: String?
    ): LiveData<ResponseData<Customer>> {
        val data = MutableLiveData<ResponseData<Customer>>()
        // Follows the same flow as fetchCustomerFamilyDetails, but the response holds a single
        // Customer instead of an array of CCFormInitDetails.
        val customerFamilyDetailsArrayData = mApiService.getChatFormInitDetailsNew(
                authToken,
                Utils.getRequestDataWrapper(
                        CUSTOMER_DEPENDENT,
                        msisdn,
                        null,
                        additionalData
                )
        )
        disposables.add(
                customerFamilyDetailsArrayData
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                        .subscribeWith(object : DisposableObserver<ResponseData<Customer>>() {
                            override fun onNext(basicProfileDetailsResponseData: ResponseData<Customer>) {
                                basicProfileDetailsResponseData.toString()
                                data.value = basicProfileDetailsResponseData
                            }

                            override fun onError(e: Throwable) {
                                e.message
                                data.value = null
                            }

                            override fun onComplete() {}
                        })
        )
        return data
    }

    internal fun sendFormDetails(
        additionalData: Map<String, Any?>,
        msisdn: String?,
        authToken: String?
    ): LiveData<ResponseData<CCFormSubmissionDetails>> {
        // The country check below uses Kotlin equality on an Any? value. Only a boxed Int 13 under
        // country_id takes the first branch; a Long 13L, a String "13" or a missing key falls to
        // the else branch.
        val data = MutableLiveData<ResponseData<CCFormSubmissionDetails>>()
        // For country 13 the auth token goes as a separate argument, otherwise inside the request wrapper
        val sendFormDetailsRD = if (additionalData.get("country_id") == 13) mApiService.sendChatFormSubmissionDetails(
                authToken,
                Utils.getRequestDataWrapper(
                        CUSTOMER_CREATE_CONSULTATION, msisdn, null, additionalData
                )
        ) else mApiService.sendChatFormSubmissionDetails(
                null,
                Utils.getRequestDataWrapper(
                        CUSTOMER_CREATE_CONSULTATION, msisdn, authToken, additionalData
                )
        )

        // Whichever branch built the request, the response is delivered and stored exactly as in
        // the fetch methods.
        disposables.add(
                sendFormDetailsRD
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                        .subscribeWith(object :
                                DisposableObserver<ResponseData<CCFormSubmissionDetails>>() {
                            override fun onNext(basicProfileDetailsResponseData: ResponseData<CCFormSubmissionDetails>) {
                                basicProfileDetailsResponseData.toString()
                                data.value = basicProfileDetailsResponseData
                            }

                            override fun onError(e: Throwable) {
                                e.message
                                // Any error from the request reaches observers as null, the same
                                // as in the fetch methods.
                                data.value = null
                            }

                            override fun onComplete() {}
                        })
        )
        return data
    }
}
