/*
 * Sends an OTP request to the API service and returns its single result as LiveData. Each request
 * carries the SEND_OTP request id, runs on the IO scheduler and is delivered on the main-thread
 * executor. Every subscription joins one shared CompositeDisposable, which clearDisposables
 * empties.
 */
package lib.milvik.login.loginenternumber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class LoginEnterNumberRepository(private val mApiService: ApiService) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Disposes every pending request but keeps the composite usable, so later calls can still add
     * subscriptions.
     */
    internal fun clearDisposables() {
        disposables.clear()
    }

    internal fun getOtpAuthDetailsLiveData(additionalData: Map<String, Any>): LiveData<ResponseData<OTPAuthDetails>?> {
        val data: MutableLiveData<ResponseData<OTPAuthDetails>?> = MutableLiveData()

        val requestData = Utils.getRequestDataWrapper(Utils.REQUEST_ID.SEND_OTP, null, null, additionalData)
        val observable: Observable<ResponseData<OTPAuthDetails>> = mApiService!!.sendOtp(requestData)

        disposables!!.add(observable.subscribeOn(Schedulers.io())!!
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))!!
                .subscribeWith(object : DisposableObserver<ResponseData<OTPAuthDetails>>() {
                    override fun onNext(basicProfileDetailsResponseData: ResponseData<OTPAuthDetails>) {
                        basicProfileDetailsResponseData.toString()
                        // setValue is allowed here because observeOn moved delivery to the main
                        // thread.
                        data.setValue(basicProfileDetailsResponseData)
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        // A failed request arrives as a null value, so observers must treat null
                        // as an error.
                        data.setValue(null)
                    }

                    override fun onComplete() {

                    }
                })
        )
        // This is returned before the response arrives and holds no value until onNext or onError
        // fires.
        return data
    }
}
