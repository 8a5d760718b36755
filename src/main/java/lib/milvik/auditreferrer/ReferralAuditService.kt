/*
 * Records where a user came from by sending UTM campaign values to the backend in a one-off audit
 * call. onHandleIntent fills the UTM and msisdn fields from the intent extras, then picks the
 * pre-login or post-login call by the logged_in extra. getMapDatas turns those fields and some
 * stored preferences into the request body. Each call is subscribed on the io scheduler, and its
 * disposable is kept in disposables, which onCreate must create before any request is added.
 */
package lib.milvik.auditreferrer

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import javax.inject.Inject
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.ApiService
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils

class ReferralAuditService : IntentService("ReferralAuditService") {

    private val TAG = ReferralAuditService::class.java.simpleName



    private var utm_source:String? = "Unknown"

    private var utm_medium: String? = null
    private var utm_term: String? = null
    private var utm_content : String? = null
    private var utm_campaign: String? = null
    private var msisdnValue: String? = null
    /**
     * 0 selects the pre-login call and 1 the post-login call; any other value sends nothing.
     */
    private var logged_in: Int = 0

    @Inject
    lateinit var mApiService: ApiService

    private var disposables: CompositeDisposable? = null


    @Inject
    lateinit var mContext: Context




    override fun onCreate() {
        super.onCreate()
        disposables =  CompositeDisposable()
    }


    /**
     * Runs on the IntentService worker thread; injection comes first because mContext and
     * mApiService are read below.
     */
    override fun onHandleIntent(intent: Intent?) {

        (application as BaseApplication).appComponent.inject(this)


        if(intent!=null) {
            utm_source = intent.getStringExtra("utm_source")
            utm_medium = intent.getStringExtra("utm_medium")
            utm_term = intent.getStringExtra("utm_term")
            utm_content = intent.getStringExtra("utm_content")
            utm_campaign = intent.getStringExtra("utm_campaign")
            msisdnValue = intent.getStringExtra("msisdn_pref")
            logged_in = intent.getIntExtra("logged_in", 0)
            if (logged_in == 0) {
                val prefManager = PrefManager(mContext)
                val countryID = prefManager.getIntPref("country_id_pref")
                // Pre-login passes an empty auth token and the msisdn from the extras; a missing
                // extra becomes the text "null" through toString.
                preLoginReferral(getMapDatas(), "",msisdnValue.toString(),countryID!!)


            } else if (logged_in == 1) {
                val prefManager = PrefManager(mContext)
                val authToken = prefManager.getStringPref("auth_token_pref")
                // Replaces the msisdn from the extras with the stored one before getMapDatas runs,
                // so both the body map and the wrapper carry the stored value.
                msisdnValue = prefManager.getStringPref("msisdn_pref")
                val data = getMapDatas()
                val countryID = prefManager.getIntPref("country_id_pref")




                postLoginReferral(data, authToken,msisdnValue.toString(),countryID!!)
            }
        }

        // The requests are only subscribed here, not awaited, so this line is reached before the
        // network calls finish.
        stopSelf()

    }

    /**
     * Builds the audit body: country, mobile version and customer id come from preferences, and
     * the rest come from the fields set in onHandleIntent. Null fields are stored as the text
     * "null"; for example, a missing utm_term gives utm_term = "null". The !! calls throw if a
     * stored int preference comes back null.
     */
    private fun getMapDatas():Map<String, Any>{
        val logValues = HashMap<String, Any>()
        val prefManager = PrefManager(mContext)
        logValues["country_id"] = prefManager.getIntPref("country_id_pref")!!
        logValues["mobile_version"] = prefManager.getIntPref(("mobile_version"))!!
        logValues["customer_id"] = prefManager.getLongPref("customer_id_pref")
        logValues["utm_source"] = utm_source.toString()
        logValues["utm_medium"] = utm_medium.toString()
        logValues["utm_term"] = utm_term.toString()
        logValues["utm_content"] = utm_content.toString()
        logValues["utm_campaign"] = utm_campaign.toString()
        logValues["msisdn"] = msisdnValue.toString()
        logValues["logged_in"] = logged_in


        return  logValues
    }

    /**
     * Sends the post-login audit. When countryID is 2 the request wrapper gets null in the token's
     * place, and otherwise the wrapper carries the token itself. The response body is not used.
     */
    private fun postLoginReferral(data: Map<String, Any>, authToken:String, msisdnValue:String, countryID:Int) {

        // Country 2 sends the auth token as a header instead of inside the request body
        val disposable = (if (countryID == 2) mApiService.auditAfterLoginWithHeader(authToken,

                            Utils.getRequestDataWrapper(Utils.REQUEST_ID.AUDIT_REFERRER, msisdnValue,null,data))
        else mApiService.auditAfterLogin(Utils.getRequestDataWrapper(Utils.REQUEST_ID.AUDIT_REFERRER,
                msisdnValue ,authToken ,data)))

                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<JsonObject>() {

                    override fun onNext(responseData: JsonObject) {
                    }

                    override fun onError(e: Throwable) {
                        e.message

                    }

                    // Removing the observer from disposables also disposes it, so finished calls
                    // do not pile up in the composite.
                    override fun onComplete() {
                        if (disposables != null) {
                            disposables!!.remove(this)
                        }

                    }
                })


        // Relies on onCreate having run, since the !! throws on a null composite.
        disposables!!.add(disposable)

    }

    /**
     * Same flow as postLoginReferral, but against the before-login endpoints. onHandleIntent
     * always passes an empty authToken here, so the header variant for country 2 receives an empty
     * string.
     */
    private fun preLoginReferral(data: Map<String, Any>, authToken:String, msisdnValue:String, countryID:Int) {

        // Country 2 sends the auth token as a header instead of inside the request body
        val disposable = (if (countryID == 2) mApiService.auditBeforeLoginWithHeader(authToken,

                        Utils.getRequestDataWrapper(Utils.REQUEST_ID.AUDIT_REFERRER, msisdnValue,null,data))
        else mApiService.auditBeforeLogin(Utils.getRequestDataWrapper(Utils.REQUEST_ID.AUDIT_REFERRER,
                msisdnValue ,authToken ,data)))

                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<JsonObject>() {

                    override fun onNext(responseData: JsonObject) {
                    }

                    override fun onError(e: Throwable) {
                        e.message

                    }

                    override fun onComplete() {
                        if (disposables != null) {
                            disposables!!.remove(this)
                        }

                    }
                })




        disposables!!.add(disposable)

    }


}
