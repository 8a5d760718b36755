/*
 * Posts a sign-up request and reports its outcome to a UserDetailsCallback on the main thread. The
 * request is wrapped with the SIGN_UP request ID, subscribed on the io scheduler and observed on
 * the disk-IO executor. Every callback is then posted to the main looper. Failure is reported as
 * soon as onNext sees it. Success is held back until onComplete, through the
 * userRegistrationSuccess and authToken fields shared between the two.
 */
package lib.milvik.userregistration

import android.os.Handler
import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class UserRegistrationRepository(private val mApiService: ApiService) {
    private var userRegistrationSuccess: Boolean = false
    private lateinit var authToken: String

    fun sendNewUserDetails(map: Map<String, Any?>, callback: UserRegistrationViewModel.UserDetailsCallback) {
        mApiService.registerNewUser(
            Utils.getRequestDataWrapper(
                Utils.REQUEST_ID.SIGN_UP,
                null,
                null,
                map as Map<String, Any>?
            )

        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
            .subscribe(object : Observer<ResponseData<OTPAuthDetails>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(responseData: ResponseData<OTPAuthDetails>) {
                    // `&&` skips errorCode when isSuccess is false. Success needs isSuccess and
                    // an errorCode of 0.
                    if (responseData.isSuccess && (responseData.errorCode!! == 0)) {
                        // Stored rather than reported, so success is delivered once the stream
                        // completes.
                        userRegistrationSuccess = true
                        authToken = responseData.responseData.authToken
                    } else {
                        // Posted at once; onComplete later posts nothing unless the success flag
                        // was set.
                        Handler(Looper.getMainLooper()).post {
                            callback.onFailure()
                        }
                    }
                }

                // RxJava ends with either onError or onComplete, never both, so no success
                // callback follows an error.
                override fun onError(e: Throwable) {
                    Handler(Looper.getMainLooper()).post {
                        callback.onError(e)
                    }
                }

                override fun onComplete() {
                    Handler(Looper.getMainLooper()).post {
                        // authToken is lateinit and is read only when the flag shows onNext
                        // assigned it.
                        if (userRegistrationSuccess) {
                            callback.onSuccess(authToken)
                        }
                    }
                }
            })
    }
}
