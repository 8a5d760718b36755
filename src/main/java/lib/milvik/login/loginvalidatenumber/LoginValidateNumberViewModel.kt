/*
 * Exposes the OTP verify and resend results to the screen as LiveData driven by input LiveData.
 * Setting an input map makes Transformations.switchMap start a new repository call and move
 * observers to the LiveData it returns. The repository is injected in init through the
 * application's Dagger component. onCleared cancels every open request.
 */
package lib.milvik.login.loginvalidatenumber

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails

class LoginValidateNumberViewModel(application: Application) :
    AndroidViewModel(application) {

    @Inject
    lateinit var loginValidateNumberRepository: LoginValidateNumberRepository
    /**
     * Each map set here starts a new verify request, because the repository returns a new LiveData
     * each time. switchMap only runs while verifyOTP has an active observer.
     */
    private val verifyOTPAdditionalLiveData = MutableLiveData<Map<String, Any>>()
    private val resendOTPAdditionalLiveData = MutableLiveData<Map<String, Any>>()

    internal val verifyOTP: LiveData<Resource<ResponseData<OTPAuthDetails>>>

    internal val resendOTP: LiveData<Resource<ResponseData<OTPAuthDetails>>>

    /**
     * Call the API to verify the OTP
     */
    fun setVerifyOTPInputData(verifyAdditionalData: Map<String, Any>) {
        // setValue must be called on the main thread.
        verifyOTPAdditionalLiveData.setValue(verifyAdditionalData)
    }

    /**
     * Call the "request otp api" to send the OTP
     */
    fun setResendOTPInputData(resendAdditionalData: Map<String, Any>) {
        resendOTPAdditionalLiveData.setValue(resendAdditionalData)
    }

    override fun onCleared() {
        // Disposes the subscriptions of both verify and resend calls, because the two share one
        // CompositeDisposable.
        loginValidateNumberRepository.clearDisposables()
    }

    /**
     * The cast fails if the application is not a BaseApplication. Injection fills the lateinit
     * repository that the switchMap lambdas and onCleared read.
     */
    init {
        (application as BaseApplication).getAppComponent().inject(this)
        verifyOTP = Transformations.switchMap(verifyOTPAdditionalLiveData) { verifyAdditionalData ->
            loginValidateNumberRepository.verifyOTP(
                verifyAdditionalData
            )
        }
        resendOTP = Transformations.switchMap(resendOTPAdditionalLiveData) { resendAdditionalData ->
            loginValidateNumberRepository.resendOTP(
                resendAdditionalData
            )
        }
    }
}
