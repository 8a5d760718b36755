/*
 * WorkManager worker that handles two health-program jobs, chosen by the request_type input. Type
 * 9003 saves a received message and audits the receipt; type 9004 audits an opened message; any
 * other value fails. Both paths build a parameter map and pass a repository call to awaitAudit.
 * awaitAudit runs that call on the main thread and blocks this worker thread until the returned
 * LiveData answers. The answer decides between success and retry, so WorkManager reruns the job
 * when an audit fails.
 */
package lib.milvik.healthprogram

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.notification.HpAuditNotification
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

/**
 * Background work of the health program. Request type 9003 (a message pushed by the server): writes
 * every language version of the message into the inbox, stamped with the time it was received, and
 * reports the receipt (hp/audit 9003). Request type 9004 (the first open of a message): reports
 * when it was opened (hp/audit 9004). The repository is handed on by DaggerWorkerFactory.
 */
class HealthProgramWorkManager(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Set by the inject call at the start of doWork; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var healthProgramRepo: HealthProgramRepo

    override fun doWork(): Result {
        (applicationContext as BaseApplication).appComponent.inject(this)
        val prefManager = PrefManager(applicationContext)
        // A missing request_type reads as 0 and falls to failure, which WorkManager does not
        // retry.
        return when (inputData.getInt("request_type", 0)) {
            9003 -> saveReceivedMessage(prefManager)
            9004 -> reportOpened(prefManager)
            else -> Result.failure()
        }
    }

    private fun saveReceivedMessage(prefManager: PrefManager): Result {
        // When hp_entity is absent or deserializes to null, the job fails with nothing saved and
        // nothing audited.
        val entity = Utils.deserializeHpFromJson(inputData.getString("hp_entity")) ?: return Result.failure()
        // Two clocks are kept: the millisecond value goes into the audit, and the formatted text
        // is written into each inbox row.
        val receivedDate = System.currentTimeMillis()
        val receivedDateText = Utils.getCurrentDateAndTime()
        // Without hp_entity_list the single hp_entity is saved on its own, so a one-language
        // message still gets exactly one row.
        val items = inputData.getString("hp_entity_list")?.let { Utils.deserializeFromJson(it) } ?: listOf(entity)
        // Inbox rows are written only on the first attempt, so a retry caused by a failed audit
        // repeats the audit alone and does not duplicate messages. runBlocking holds this thread
        // until every insert has finished.
        if (runAttemptCount == 0) runBlocking {
            for (item in items) {
                healthProgramRepo.addHealthNotificationItem(item.copy(id = 0, recievedDate = receivedDateText))
            }
        }

        val additionalData = HashMap<String, Any>()
        // Every nullable value gets a default (empty string, 0 or 0L) because the map's value type
        // Any is non-null in Kotlin.
        additionalData["contentId"] = entity.content_id ?: ""
        additionalData["programId"] = entity.program_id ?: ""
        additionalData["topicId"] = entity.topic_id ?: ""
        additionalData["eventType"] = entity.eventType ?: ""
        additionalData["pageTitle"] = entity.page_title ?: ""
        additionalData["sentDate"] = entity.sentDate ?: ""
        additionalData["sentDateInMilliSec"] = entity.timestamp ?: 0L
        additionalData["recievedDate"] = receivedDate
        additionalData["customerId"] = prefManager.getLongPref("customer_id_pref")
        additionalData["customerName"] = prefManager.getStringPref("customer_name") ?: ""
        additionalData["msisdn"] = prefManager.getStringPref("msisdn_pref") ?: ""
        // Language, country and version come from the work input, while customer details and
        // msisdn come from preferences as they stand when the job runs.
        additionalData["languageId"] = inputData.getInt("languageId", 0)
        additionalData["languageCode"] = inputData.getString("languageCode") ?: ""
        additionalData["country_id"] = inputData.getInt("country_id", 0)
        additionalData["countryCode"] = inputData.getString("countryCode") ?: ""
        additionalData["version"] = inputData.getString("version") ?: ""
        additionalData["mobile_version"] = prefManager.getIntPref("mobile_version")
        return awaitAudit {
            healthProgramRepo.hpAuditSave(Utils.REQUEST_ID.HP_AUDIT_SAVE, additionalData,
                    prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
        }
    }

    private fun reportOpened(prefManager: PrefManager): Result {
        val additionalData = HashMap<String, Any>()
        // Unlike the 9003 path, everything here except the auth token comes from the work input,
        // including the msisdn passed to the call. The report therefore names the customer as
        // enqueued, even if preferences have changed since.
        additionalData["sentDateInMilliSec"] = inputData.getLong("sentDateInMilliSec", 0L)
        additionalData["pageTitle"] = inputData.getString("page_title") ?: ""
        additionalData["customerId"] = inputData.getLong("customerId", 0L)
        additionalData["customerName"] = inputData.getString("customerName") ?: ""
        additionalData["msisdn"] = inputData.getString("msisdn") ?: ""
        additionalData["sentDate"] = inputData.getString("sentDate") ?: ""
        additionalData["openedDate"] = inputData.getString("openedDate") ?: ""
        additionalData["country_id"] = inputData.getInt("country_id", 0)
        additionalData["mobile_version"] = inputData.getInt("mobile_version", 0)
        return awaitAudit {
            healthProgramRepo.hpAuditUpdate(Utils.REQUEST_ID.HP_AUDIT_UPDATE, additionalData,
                    inputData.getString("msisdn"), prefManager.getStringPref("auth_token_pref"))
        }
    }

    /**
     * The repository answers on the main thread; the worker's own thread waits for that answer. A
     * refused or failed audit is tried again later.
     */
    private fun awaitAudit(call: () -> LiveData<Resource<ResponseData<HpAuditNotification>>>): Result {
        // The first LiveData value counts the latch down. reached is written on the main thread
        // and read here after await returns, and the latch's happens-before ordering makes that
        // write visible.
        val latch = CountDownLatch(1)
        var reached = false
        // observeForever must be called on the main thread, so the call and its observer are
        // posted there rather than run on this worker thread.
        Handler(Looper.getMainLooper()).post {
            val liveData = call()
            liveData.observeForever(object : Observer<Resource<ResponseData<HpAuditNotification>>> {
                override fun onChanged(resource: Resource<ResponseData<HpAuditNotification>>?) {
                    // The observer removes itself after the first value, so only one answer is
                    // taken. Any first value that is not a successful response leaves reached
                    // false and leads to a retry.
                    liveData.removeObserver(this)
                    reached = resource?.status == Status.SUCCESS && resource.data?.isSuccess == true
                    latch.countDown()
                }
            })
        }
        // If no value arrives within two minutes, the job asks to retry.
        if (!latch.await(2, TimeUnit.MINUTES)) {
            return Result.retry()
        }
        return if (reached) Result.success() else Result.retry()
    }
}
