/*
 * Starts an active-chat fetch when bind runs and the device has a network connection, building the
 * request parameters and credentials from PrefManager. Results arrive on a background thread, so
 * both callbacks post to the main looper before calling the view. Each outcome logs its own
 * analytics event: success, failure, or no network.
 */
package lib.milvik.talktodoctor.chat.activechats

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import lib.milvik.retrofit.activechats.ActiveChatsResponseData
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils

class ActiveChatViewModel(
    private val mContext: Context,
    private val mDataListener: ActiveChatContract.DataListener,
    private val mView: ActiveChatContract.View?,
    private val firebaseAnalytics: FirebaseAnalytics
) : ViewModel(),
    ActiveChatContract.UserActionListener {
    override fun bind() {
        val isNetworkAvailable: Boolean = Utils.isNetworkAvailable(mContext)
        if (isNetworkAvailable) {
            val prefs = PrefManager(
                mContext
            )
            // The data service reads country_id from this map to decide where the auth token is
            // sent, so the key name must stay as is.
            val subscriberParams: MutableMap<String, Any> = HashMap()
            subscriberParams["country_id"] = prefs.getIntPref("country_id_pref")
            subscriberParams["mobile_version"] = prefs.getIntPref("mobile_version")
            subscriberParams["customer_id"] = prefs.getLongPref("customer_id_pref")
            val msisdn = prefs.getStringPref("msisdn_pref")
            val authtoken = prefs.getStringPref("auth_token_pref")
            mDataListener.fetchActiveChats(
                subscriberParams,
                msisdn,
                authtoken,
                object :
                    ActiveChatContract.DataListener.ActiveChatListListener {
                    override fun onSuccess(activeChats: List<ActiveChatsResponseData>) {
                        firebaseAnalytics.logEvent("api_ac_success", null)
                        if (null != mView) {
                            // With no view attached, the fetched list is dropped after the success
                            // event is logged.
                            Handler(Looper.getMainLooper()).post { mView.listOfActiveChats(activeChats) }
                        }
                    }

                    override fun onError(e: Exception) {
                        // The failure event is logged before the view is told, on the callback's
                        // background thread.
                        firebaseAnalytics.logEvent("api_ac_failure", null)
                        // Every error, IOException or not, is reported to the view.
                        Handler(Looper.getMainLooper()).post {
                            mView!!.errorFetchingData()
                        }
                    }
                })
        } else {
            // Without a network no request is made and the view is not notified; only this event
            // is recorded.
            firebaseAnalytics.logEvent("api_ac_network_error", null)
        }
    }

    /**
     * Nothing is cancelled here, so a fetch started by bind still delivers its callbacks after
     * unBind.
     */
    override fun unBind() {}
}
