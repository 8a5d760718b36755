/*
 * Drives a splash screen: it asks a repository for a country's start-up details, saves the
 * returned settings into preferences and then reports the outcome through two single-shot events.
 * `getAppInitDetails` is the only entry point; it branches on network availability, and every
 * branch ends by posting a network status and then a splash status on the main looper. Most of
 * these posts are delayed by `timeDifference`, so the splash stays up for about `maxExecutionTime`
 * however quickly the request ends. Observers subscribe through `getNetworkStatus` and
 * `getSplashStatus`, and whether the user has logged in, read from preferences, picks the final
 * status.
 */
package lib.milvik.splashscreen

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.AndroidViewModel

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import kotlin.math.roundToLong

import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.splashscreen.Language
import lib.milvik.retrofit.splashscreen.SplashDetails
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.SingleLiveEvent
import lib.milvik.utils.Utils

import unnamed.Helpers

class SplashViewModel(application: Application) : AndroidViewModel(
    application
) {
    /**
     * Injected during `init`; besides running the request, it holds the `startTime` and `endTime`
     * that `timeDifference` subtracts.
     */
    @Inject
    lateinit var mRepository: SplashRepository
    @Inject
    lateinit var prefManager: PrefManager

    /**
     * `SingleLiveEvent` holders; LiveData's `setValue` must run on the main thread, which is why
     * every update below is posted through a main-looper `Handler`.
     */
    private val mNetworkStatus: SingleLiveEvent<NetworkStatus>
    private val mSplashStatus: SingleLiveEvent<SplashStatus>

    /**
     * The events are created before injection so both are ready before any callback can fire; the
     * `lateinit` fields can be used only after this block has run.
     */
    init {
        mSplashStatus = SingleLiveEvent()
        mNetworkStatus = SingleLiveEvent()
        (application as BaseApplication).appComponent.inject(this)
    }

    /**
     * Recomputed on every read from the repository's current times, in milliseconds. Example: a
     * request that took 1200 ms gives 3000 - 1200 = 1800 ms of extra splash time; one that took
     * 3500 ms gives -500, clamped to 0, so the result is never negative.
     */
    private val timeDifference: Long
        /**
         * Time to delay depending upon the remote request
         *
         * @return calculated time difference
         */
        get() {
            var difference = maxExecutionTime - (mRepository.endTime - mRepository.startTime)
            if (difference < 0) {
                difference = 0.0
            }
            return difference.roundToLong()
        }

    /**
     * The two ids are first saved to preferences, then copied from those preferences into the
     * request parameters under the keys `country_id` and `mobile_version`. Without network no
     * request is made, and the outcome depends only on the login flag.
     */
    fun getAppInitDetails(countryId: Int, mobileVersion: Int) {
        if (Utils.isNetworkAvailable(getApplication())) {
            prefManager.setIntPref("country_id_pref", countryId)
            prefManager.setIntPref(
                "mobile_version",
                mobileVersion
            )

            val params = HashMap<String, Any>()
            Helpers.copyIntPref(
                prefManager,
                "country_id_pref",
                params,
                "country_id"
            )
            Helpers.copyIntPref(
                prefManager,
                "mobile_version",
                params,
                "mobile_version"
            )

            // The repository reports back through exactly one of the listener methods below; each
            // of them, not this call, sets the events.
            mRepository.getAppInitDetails(
                params, countryId,
                object : SplashRepositoryListener {
                    // Overwrites the saved country configuration field by field. Several numeric
                    // fields are parsed here, so a malformed value throws before the delayed
                    // status post below is scheduled.
                    override fun onSuccess(splashDetails: SplashDetails) {
                        //Saving all the data in preferences
                        prefManager.setLanguages(
                            "lang_pref",
                            ArrayList<Language>(splashDetails.countryLanguageList.map { it.language })
                        )
                        prefManager.setStringPref(
                            "call_allowed_country_pref",
                            splashDetails.countryMeta.teleAllowed
                        )
                        prefManager.setStringPref(
                            "chat_allowed_country_pref",
                            splashDetails.countryMeta.chatAllowed
                        )
                        prefManager.setStringPref(
                            "video_allowed_country_pref",
                            splashDetails.countryMeta.videoAllowed
                        )
                        prefManager.setStringPref(
                            "bima_doc_active_policies",
                            splashDetails.countryMeta.policyIds
                        )
                        prefManager.setStringPref(
                            "aad_doctor_eta",
                            splashDetails.countryMeta.aadEta
                        )

                        // For this country the msisdn length comes as a "min,max" range
                        if (countryId == 13) {
                            // Example: "9,10" gives a minimum of 9 and a maximum of 10; a single
                            // value "9" sets both to 9, because the first and last elements of the
                            // split are the same. A non-numeric part makes `Integer.valueOf`
                            // throw.
                            val msisdnLength =
                                splashDetails.countryMeta.msisdnLength
                            val progressMessage: List<String> =
                                msisdnLength.split(",")

                            prefManager.setIntPref(
                                "msisdn_length_pref_min",
                                Integer.valueOf(progressMessage[0])
                            )
                            prefManager.setIntPref(
                                "msisdn_length_pref",
                                Integer.valueOf(progressMessage[progressMessage.size - 1])
                            )
                        } else {
                            // Here the whole field must be a plain integer; a range such as "9,10"
                            // would make `toInt` throw, and the minimum key is not written in this
                            // branch.
                            prefManager.setIntPref(
                                "msisdn_length_pref",
                                splashDetails.countryMeta.msisdnLength.toInt()
                            )
                        }

                        prefManager.setStringPref(
                            "doctor_phone_no",
                            splashDetails.countryMeta.doctorNumber
                        )
                        // Trimmed before saving, so stray spaces around the received URL are not
                        // stored.
                        prefManager.setStringPref(
                            "base_url_pref",
                            splashDetails.countryMeta.baseUrl.trim())
                        val baseUrl = prefManager.getStringPref("base_url_pref")
                        prefManager.setStringPref(
                            "app_country_code",
                            splashDetails.countryMeta.countryCode
                        )
                        // Kotlin's `toBoolean` is true only for "true" in any letter case; any
                        // other text, including "1" or "yes", is stored as false.
                        prefManager.setBooleanPref(
                            "ind_policies_link_available_pref",
                            splashDetails.countryMeta.policyIndividual.toBoolean()
                        )
                        prefManager.setBooleanPref(
                            "all_policies_link_available_pref",
                            splashDetails.countryMeta.policyAll.toBoolean()
                        )

                        prefManager.setStringPref(
                            "bima_call_center_no_pref",
                            splashDetails.countryMeta.callCentre
                        )

                        prefManager.setStringPref(
                            "bg_homepage_url",
                            splashDetails.countryMeta.bgHomepage
                        )
                        prefManager.setStringPref(
                            "bg_consultation_hist_url",
                            splashDetails.countryMeta.bgConsHistory
                        )
                        prefManager.setStringPref(
                            "bg_health_question_url",
                            splashDetails.countryMeta.bgHealthQuestion
                        )
                        prefManager.setStringPref(
                            "bg_talktodoctor_url",
                            splashDetails.countryMeta.bgTalkToDoctor
                        )
                        prefManager.setStringPref(
                            "bg_chat_form_url",
                            splashDetails.countryMeta.bgChatForm
                        )

                        // The call hours are parsed to integers, while the chat hours further down
                        // are stored as the strings received.
                        prefManager.setIntPref(
                            "bm_call_start_time",
                            splashDetails.countryMeta.callStartTime.toInt()
                        )
                        prefManager.setIntPref(
                            "bm_call_end_hour",
                            splashDetails.countryMeta.callEndTime.toInt()
                        )
                        prefManager.setStringPref(
                            "bm_call_days",
                            splashDetails.countryMeta.callWorkingDays
                        )

                        prefManager.setStringPref(
                            "bm_chat_start_time",
                            splashDetails.countryMeta.chatStartTime
                        )
                        prefManager.setStringPref(
                            "bm_chat_end_hour",
                            splashDetails.countryMeta.chatEndTime
                        )
                        prefManager.setStringPref(
                            "bm_chat_days",
                            splashDetails.countryMeta.chatWorkingDays
                        )

                        // Runs once the minimum splash time has passed. The network status is set
                        // before the splash status, and the login flag is read when the runnable
                        // executes rather than when it is posted.
                        Handler(Looper.getMainLooper()).postDelayed({
                            mNetworkStatus.setValue(NetworkStatus.SUCCESS)
                            if (prefManager.getBooleanPref("login_done")) {
                                mSplashStatus.setValue(SplashStatus.SUCCESS_CUSTOMER_LOGGEDIN)
                            } else {
                                mSplashStatus.setValue(SplashStatus.SUCCESS_CUSTOMER_NOT_LOGGEDIN)
                            }
                        }, this@SplashViewModel.timeDifference)
                    }

                    // No preferences are written on this path; after the same delay observers
                    // receive `NEW_APP_UPDATE` in place of a login-based status.
                    override fun onAppUpdate() {
                        Handler(Looper.getMainLooper()).postDelayed({
                            mNetworkStatus.setValue(NetworkStatus.SUCCESS)
                            mSplashStatus.setValue(SplashStatus.NEW_APP_UPDATE)
                        }, this@SplashViewModel.timeDifference)
                    }

                    // Two posts go to the main looper: the undelayed one runs first and shows an
                    // error message only to users who are not logged in; the delayed one then sets
                    // the final error status.
                    override fun onApiError(exception: Exception) {
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            override fun run() {
                                if (!prefManager.getBooleanPref("login_done")) {
                                    mSplashStatus.setValue(SplashStatus.SHOW_ERROR_MESSAGE)
                                }
                            }
                        })

                        Handler(Looper.getMainLooper()).postDelayed({
                            mNetworkStatus.setValue(NetworkStatus.INVALID_API_RESPONSE)
                            if (prefManager.getBooleanPref("login_done")) {
                                mSplashStatus.setValue(SplashStatus.ERROR_CUSTOMER_LOGGEDIN)
                            } else {
                                mSplashStatus.setValue(SplashStatus.ERROR_CUSTOMER_NOT_LOGGEDIN)
                            }
                        }, this@SplashViewModel.timeDifference)
                    }

                    override fun onNetworkError(exception: Exception) {
                        exception.toString()
                    }
                })
        } else {
            // Offline with a saved login: no message is shown, and after the delay the logged-in
            // error status is set.
            if (prefManager.getBooleanPref("login_done")) {
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        mNetworkStatus.setValue(NetworkStatus.NO_NETWORK)
                        mSplashStatus.setValue(SplashStatus.ERROR_CUSTOMER_LOGGEDIN)
                    }
                }, timeDifference)
            } else {
                // Offline and not logged in: the message is shown at once, then after the delay
                // the not-logged-in error status follows. The flag is read again when the runnable
                // executes.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        if (!prefManager.getBooleanPref("login_done")) {
                            mSplashStatus.setValue(SplashStatus.SHOW_ERROR_MESSAGE)
                        }
                    }
                })
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        mNetworkStatus.setValue(NetworkStatus.NO_NETWORK)
                        mSplashStatus.setValue(SplashStatus.ERROR_CUSTOMER_NOT_LOGGEDIN)
                    }
                }, timeDifference)
            }
        }
    }

    /**
     * Same instance for the view model's lifetime, so observers can subscribe before
     * `getAppInitDetails` is called.
     */
    fun getNetworkStatus(): SingleLiveEvent<NetworkStatus> {
        return mNetworkStatus
    }

    fun getSplashStatus(): SingleLiveEvent<SplashStatus> {
        return mSplashStatus
    }


    /**
     * The repository's way of reporting the request outcome back to this view model; the anonymous
     * implementation above decides which events are set for each outcome.
     */
    interface SplashRepositoryListener {
        fun onSuccess(splashDetails: SplashDetails)

        fun onAppUpdate()

        fun onApiError(exception: Exception)

        fun onNetworkError(exception: Exception)
    }

    companion object {
        /**
         * Minimum splash duration in milliseconds, held as a Double so the subtraction in
         * `timeDifference` is done in floating point before rounding to a Long.
         */
        private const val maxExecutionTime = 3000.0
    }
}
