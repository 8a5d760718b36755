/*
 * Wraps the two OTP network calls of the number-check login step, turning each RxJava request into
 * a LiveData of Resource that the view model can observe. Each call builds its request body with
 * Utils.getRequestDataWrapper, passing its own request id and the caller's map. The work runs on
 * the io scheduler, and results arrive on the main-thread executor, so LiveData.value can be set
 * directly. All subscriptions go into one shared CompositeDisposable, and clearDisposables empties
 * it. A connection failure becomes a network-error Resource, and any other failure becomes a plain
 * error Resource.
 */
package lib.milvik.login.loginvalidatenumber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class LoginValidateNumberRepository(private val mApiService: ApiService) {
    /**
     * Shared by both calls; clear() disposes every current subscription but leaves the container
     * usable, so later calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Called from the view model's onCleared, so requests still in flight are cancelled and will
     * no longer write to their LiveData.
     */
    internal fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Asks for a new OTP through the same call as the first one (auth/otp, SEND_OTP).
     */
    internal fun resendOTP(additionalData: Map<String, Any>): LiveData<Resource<ResponseData<OTPAuthDetails>>> {
        // A fresh LiveData for each call, so each request has its own result stream that a
        // switchMap can swap to.
        val data = MutableLiveData<Resource<ResponseData<OTPAuthDetails>>>()
        val observable =
            mApiService.sendOtp(
                Utils.getRequestDataWrapper(
                    Utils.REQUEST_ID.SEND_OTP,
                    null,
                    null,
                    additionalData
                )
            )
        // The switch to the main thread is required because MutableLiveData.value may only be set
        // on the main thread and throws otherwise.
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseData<OTPAuthDetails>>() {
                    // Any emitted response is wrapped as success as it stands; its content is not
                    // inspected here.
                    override fun onNext(basicProfileDetailsResponseData: ResponseData<OTPAuthDetails>) {
                        basicProfileDetailsResponseData.toString()
                        data.value =
                            Resource.success<ResponseData<OTPAuthDetails>>(
                                basicProfileDetailsResponseData
                            )
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        // A ConnectException means the server could not be reached, which lets the
                        // UI show a network message instead of a generic failure.
                        if (e is ConnectException) {
                            data.value =
                                Resource.networkError<ResponseData<OTPAuthDetails>>("", null)
                        } else {
                            data.value = Resource.error<ResponseData<OTPAuthDetails>>("", null)
                        }
                    }

                    // Nothing to do on completion; the LiveData keeps the last success or error
                    // value.
                    override fun onComplete() {}
                })
        )
        // Returned at once and stays empty until the response or error arrives, so observers first
        // see no value at all.
        return data
    }

    /**
     * Same flow as resendOTP, but it uses the verifyOtp endpoint and the VERIFY_OTP request id.
     */
    internal fun verifyOTP(additionalData: Map<String, Any>): LiveData<Resource<ResponseData<OTPAuthDetails>>> {
        val data = MutableLiveData<Resource<ResponseData<OTPAuthDetails>>>()
        val observable =
            mApiService.verifyOtp(
                Utils.getRequestDataWrapper(
                    Utils.REQUEST_ID.VERIFY_OTP,
                    null,
                    null,
                    additionalData
                )
            )
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                .subscribeWith(object : DisposableObserver<ResponseData<OTPAuthDetails>>() {
                    override fun onNext(basicProfileDetailsResponseData: ResponseData<OTPAuthDetails>) {
                        basicProfileDetailsResponseData.toString()
                        data.value =
                            Resource.success<ResponseData<OTPAuthDetails>>(
                                basicProfileDetailsResponseData
                            )
                    }

                    override fun onError(e: Throwable) {
                        e.message
                        if (e is ConnectException) {
                            data.value =
                                Resource.networkError<ResponseData<OTPAuthDetails>>("", null)
                        } else {
                            data.value = Resource.error<ResponseData<OTPAuthDetails>>("", null)
                        }
                    }

                    override fun onComplete() {}
                })
        )
        return data
    }

}
