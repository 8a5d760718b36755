/*
 * Runs question requests against NewQuestionRepo from setter calls, and exposes each reply as
 * LiveData for the screen to observe. Each setter stores the request id, msisdn and auth token in
 * fields that every stream shares, then pushes a parameter map into one trigger LiveData. A
 * switchMap on that trigger calls the repository with the map and the stored fields. Because the
 * fields are shared, the most recent setter call decides the credentials for whichever stream
 * fires next.
 */
package lib.milvik.askadoctor.home.new_question

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.AadInit
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.utils.Utils
import javax.inject.Inject

class NewQuestionViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var newQuestionRepo: NewQuestionRepo

    private var requestId: Utils.REQUEST_ID? = null
    private var msisdn: String? = null
    private var authToken: String? = null

    private val additionalLiveData = MutableLiveData<Map<String, Any?>>()
    private val additionalFeedbackLiveData = MutableLiveData<Map<String, Any?>>()
    private val additionalLiveDataHome = MutableLiveData<Map<String, Any?>>()
    private val additionalDeleteLiveData = MutableLiveData<Map<String, Any?>>()

    /**
     * switchMap runs this lambda only after the trigger emits, and the setter assigns requestId
     * before emitting, so requestId!! is set by the time it is read.
     */
    internal val aadInit: LiveData<Resource<ResponseData<AadInit>>> = Transformations.switchMap(additionalLiveData) {
        newQuestionRepo.aadInit(requestId!!, it, msisdn, authToken)
    }

    val aadInitHome: LiveData<Resource<ResponseData<AadInit>>> = Transformations.switchMap(additionalLiveDataHome) {
        newQuestionRepo.aadInit(requestId!!, it, msisdn, authToken)
    }

    /**
     * This shares its trigger with aadInit, so one setInputData call starts both the init request
     * and the history request if both are observed.
     */
    internal val aadHistory: LiveData<Resource<List<AadInit>>> = Transformations.switchMap(additionalLiveData) {
        newQuestionRepo.aadHistory(
            requestId!!,
            it,
            msisdn,
            authToken
        )
    }

    internal val aadFeedBack: LiveData<Resource<ResponseData<AadInit>>> = Transformations.switchMap(additionalFeedbackLiveData) {
        newQuestionRepo.aadFeedBack(requestId!!, it, msisdn, authToken)
    }

    internal val aadDelete: LiveData<Resource<ResponseData<AadInit>>> = Transformations.switchMap(additionalDeleteLiveData) {
        newQuestionRepo.aadDeleteOrCancel(requestId!!, it, msisdn, authToken)
    }

    /**
     * This uses the same trigger and the same repository call as aadDelete, so one
     * setDeleteInputData call feeds both streams.
     */
    internal val aadCancel: LiveData<Resource<ResponseData<AadInit>>> = Transformations.switchMap(additionalDeleteLiveData) {
        newQuestionRepo.aadDeleteOrCancel(requestId!!, it, msisdn, authToken)
    }

    /**
     * Injection has to run before any trigger emits, because every switchMap lambda reads
     * newQuestionRepo.
     */
    init {
        (application as BaseApplication).appComponent.inject(this)
    }

    internal fun setInputData(
        requestId: Utils.REQUEST_ID,
        additionalData: Map<String, Any?>,
        msisdn: String,
        authToken: String
    ) {
        this.requestId = requestId
        this.msisdn = msisdn
        this.authToken = authToken
        // The fields are written before this emission so the switchMap lambda reads the new
        // values; setting value this way must happen on the main thread.
        additionalLiveData.value = additionalData
    }

    fun setInputDataHome(
        requestId: Utils.REQUEST_ID,
        additionalData: Map<String, Any?>,
        msisdn: String,
        authToken: String
    ) {
        this.requestId = requestId
        this.msisdn = msisdn
        this.authToken = authToken
        additionalLiveDataHome.value = additionalData
    }

    internal fun setFeedbackInputData(
        requestId: Utils.REQUEST_ID,
        additionalData: Map<String, Any?>,
        msisdn: String,
        authToken: String
    ) {
        this.requestId = requestId
        this.msisdn = msisdn
        this.authToken = authToken
        additionalFeedbackLiveData.value = additionalData
    }

    internal fun setDeleteInputData(
        requestId: Utils.REQUEST_ID,
        additionalData: Map<String, Any?>,
        msisdn: String,
        authToken: String
    ) {
        this.requestId = requestId
        this.msisdn = msisdn
        this.authToken = authToken
        additionalDeleteLiveData.value = additionalData
    }


    fun deleteHealthAADItem(id: Long) {
        // The deletion runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            newQuestionRepo.deleteAADItem(id)
        }
    }

    override fun onCleared() {
        // This clears the repository's disposables when the ViewModel goes away.
        newQuestionRepo.disposables.clear()
    }
}
