/*
 * Exposes the user's health program notifications, filtered by language, from the repository and
 * forwards local updates and audit feedback to it. The init block injects dependencies before
 * reading preferences, so the language-filtered list is fixed when the ViewModel is created. Local
 * writes run in viewModelScope without returning a result, while queries and the feedback call
 * hand back repository LiveData.
 */
package lib.milvik.healthprogram

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.notification.HealthNotificationEntity
import lib.milvik.retrofit.notification.HpAuditNotification
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

class HealthProgramViewModel(application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var healthProgramRepo: HealthProgramRepo

    @Inject
    lateinit var prefManager: PrefManager
    val healthProgramList: LiveData<List<HealthNotificationEntity>>
    /**
     * getHealthNotItemsForTimestamp replaces this reference, so observers must read the property
     * after that call.
     */
    var healthProgramItemsForTimestamp: LiveData<List<HealthNotificationEntity>> = SingleLiveEvent()

    init {
        (application as BaseApplication).appComponent.inject(this)

        val languages = prefManager.getLanguages("lang_pref")
        // The stored language list and the customer_language preference are resolved to one
        // language id.
        val lang = Utils.getLanguageId(languages, prefManager.getStringPref("customer_language"))

        healthProgramList = healthProgramRepo.getHealthNotificationList(lang)
    }

    fun addHealthNotificationItem(healthNotificationEntity: HealthNotificationEntity) {
        // The coroutine is cancelled if the ViewModel is cleared first, and callers get no
        // completion signal.
        viewModelScope.launch {
            healthProgramRepo.addHealthNotificationItem(healthNotificationEntity)
        }
    }

    fun deleteHealthNotificationItem(healthNotificationEntity: HealthNotificationEntity) {
        viewModelScope.launch {
            healthProgramRepo.deleteHealthNotificationItem(healthNotificationEntity)
        }
    }

    fun getHealthNotItemsForTimestamp(timestamp: Long) {
        healthProgramItemsForTimestamp = healthProgramRepo.getHealthNotItemsForTimestamp(timestamp)
    }

    fun sendHpAuditFeedback(
        requestId: Utils.REQUEST_ID,
        additionalData: Map<String, Any>,
        msisdn: String?,
        authToken: String?
    ): LiveData<Resource<ResponseData<HpAuditNotification>>> {
        // The repository's LiveData is returned unchanged, so callers observe request status
        // through Resource.
        return healthProgramRepo.hpAuditFeedback(
            requestId,
            additionalData,
            msisdn,
            authToken
        )
    }


    fun updateFeedback(id: Long, feedback: Int) {
        viewModelScope.launch {
            healthProgramRepo.updateFeedbackStatus(id, feedback)
        }
    }

    fun updateOpenedDate(id: Long, openedDate: String) {
        viewModelScope.launch {
            healthProgramRepo.updateOpenedDate(id, openedDate)
        }
    }
}
