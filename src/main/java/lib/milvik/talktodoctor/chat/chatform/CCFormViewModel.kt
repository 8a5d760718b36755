/*
 * Drives the chat consultation form by turning input maps into repository requests. Each exposed
 * LiveData is a switchMap over a trigger LiveData, so every new map starts a new request and
 * observers move to that request's result. The msisdn and auth token are stored in fields and read
 * when the lambda runs.
 */
package lib.milvik.talktodoctor.chat.chatform

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import javax.inject.Inject
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails
import lib.milvik.retrofit.chatconsultationform.CCFormSubmissionDetails
import lib.milvik.retrofit.userprofilenew.Customer

class CCFormViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Filled by the app component in init; it must be injected before any switchMap lambda can
     * run.
     */
    @Inject
    lateinit var ccFormRepository: CCFormRepository

    private var msisdn: String? = null
    private var authToken: String? = null
    private val additionalLiveData = MutableLiveData<Map<String, Any?>>()
    private val submitAdditionalLiveData = MutableLiveData<Map<String, Any?>>()
    internal val fetchCustomerFamilyDetails: LiveData<ResponseArrayData<CCFormInitDetails>>
    internal val fetchCustomerFamilyDetailsNew: LiveData<ResponseData<Customer>>
    internal val submitForm: LiveData<ResponseData<CCFormSubmissionDetails>>

    init {
        (application as BaseApplication).appComponent.inject(this)
        // Both fetch streams share additionalLiveData, so one setInputData call starts both
        // requests when both streams are observed. switchMap calls the repository only while its
        // result has an active observer.
        fetchCustomerFamilyDetails = Transformations.switchMap(additionalLiveData)
        { ccFormRepository.fetchCustomerFamilyDetails(it, msisdn, authToken) }
        fetchCustomerFamilyDetailsNew = Transformations.switchMap(additionalLiveData)
        { ccFormRepository.fetchCustomerFamilyDetailsNew(it, msisdn, authToken) }
        submitForm = Transformations.switchMap(submitAdditionalLiveData)
        { ccFormRepository.sendFormDetails(it, msisdn, authToken) }
    }


    /**
     * Cancels outstanding requests so their callbacks stop writing to LiveData once the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        ccFormRepository.clearDisposables()
    }

    internal fun setInputData(additionalData: Map<String, Any?>, msisdn: String, authToken: String) {
        this.msisdn = msisdn
        this.authToken = authToken
        // The credentials are assigned before the value so the triggered lambda reads them. A
        // later setSubmitFormDetails call overwrites the same fields.
        additionalLiveData.value = additionalData
    }
    internal fun setSubmitFormDetails(additionalData: Map<String, Any?>, msisdn: String, authToken: String) {
        this.msisdn = msisdn
        this.authToken = authToken
        this.submitAdditionalLiveData.value = additionalData
    }
}
