/*
 * Turns each input map passed to setInputData into a new OTP request through switchMap, so getOTP
 * reflects only the latest request. The repository is field-injected from the application
 * component.
 */
package lib.milvik.login.loginenternumber

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.enternumber.OTPAuthDetails

class LoginEnterNumberViewModel internal constructor(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var loginEnternumberRepository: LoginEnterNumberRepository

    private val additionalLiveData = MutableLiveData<Map<String, Any>>()

    init {
        val baseApplication = application as BaseApplication
        // The Application must be a BaseApplication, or the cast throws.
        baseApplication.getAppComponent().inject(this)
    }

    internal val getOTP: LiveData<ResponseData<OTPAuthDetails>?> = Transformations.switchMap(
            additionalLiveData
    ) { additionalData -> loginEnternumberRepository.getOtpAuthDetailsLiveData(additionalData) }

    /**
     * Drops any in-flight requests when the ViewModel is destroyed.
     */
    override fun onCleared() {
        loginEnternumberRepository.clearDisposables()
    }

    fun setInputData(additionalData: Map<String, Any>) {
        additionalLiveData.value = additionalData
    }
}
