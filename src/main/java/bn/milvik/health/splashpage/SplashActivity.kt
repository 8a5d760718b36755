/*
 * Launch activity that hosts SplashFragment and carries out the routing decision the fragment
 * reports. Through SplashResultsListener, the fragment can show or hide the progress bar, show an
 * error toast, close the app, or ask for the update, login or home screen. Each launch method
 * starts its target and finishes this activity. The intent the activity was started with, or a
 * newer one from onNewIntent, is kept in mIntent. When home is chosen, its notification extras are
 * translated into the HomeActivity intent. The activity also logs an app activation event to
 * Facebook and a screen event to Firebase, and it gives the fragment its Firebase instance.
 */
package bn.milvik.health.splashpage

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bn.milvik.health.R
import bn.milvik.health.home.HomeActivity
import bn.milvik.health.loginscreen.LoginActivity
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import lib.milvik.aabdreminder.datamodel.AABDReminderNotificationDataItem
import lib.milvik.common.AppUpdateActivity
import lib.milvik.splashscreen.SplashFragment
import lib.milvik.utils.FBInstanceProvider

class SplashActivity : AppCompatActivity(), SplashFragment.SplashResultsListener, FBInstanceProvider.FBAnalyticsInstanceProvider {

    private val TAG = SplashActivity::class.java.simpleName

    /**
     * Passed unchanged to SplashFragment as "country_id_param" and "mobile_version_param".
     */
    private val COUNTRY_ID = 1
    private val MOBILE_VERSION = 11

    // Firebase Analytics instance
    private var firebaseAnalytics: FirebaseAnalytics? = null

    // Intent the activity was started with, used to route notification clicks.
    private var mIntent: Intent? = null

    // Progress Bar
    private var progressBar: ProgressBar? = null

    override fun closeApp() {
        finish()
    }

    // Analytics Instance to send custom firebase events
    override fun getFBAnalyticsInstance(): FirebaseAnalytics {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
        return this.firebaseAnalytics!!
    }

    override fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    override fun launchAppUpdateScreen() {

        // Finishing here means Back from the update screen does not return to the splash.
        val loginActivityIntent = Intent(this, AppUpdateActivity::class.java)
        this.startActivity(loginActivityIntent)
        this.finish()

    }

    /**
     * mIntent is set in onCreate from the launch intent, so the home intent normally goes through
     * handleIntent. A plain launch with no notification extras still gives a bare HomeActivity
     * intent.
     */
    override fun launchHomeScreen() {
        var intent: Intent

        if (mIntent != null) {
            intent = handleIntent(mIntent!!)
        } else {
            intent = Intent(this.applicationContext, HomeActivity::class.java)
        }

        this.startActivity(intent)
        this.finish()
    }

    override fun launchLoginScreen() {

        val loginActivityIntent = Intent(this.applicationContext, LoginActivity::class.java)
        this.startActivity(loginActivityIntent)
        this.finish()
    }

    /**
     * Builds the HomeActivity intent and copies only the extras that belong to the received
     * "notification_type". The type is matched ignoring case and written back in upper case, so
     * "chat" becomes "CHAT". With no extras or an unknown type, the intent carries no extras at
     * all.
     */
    private fun handleIntent(intent: Intent): Intent {

        val homeActivityIntent = Intent(this, HomeActivity::class.java)

        if (intent.extras != null) {
            if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("CHAT", true)) {

                homeActivityIntent.putExtra("notification_type", "CHAT")
                // Missing ids default to 0.
                homeActivityIntent.putExtra("not_cons_req_id", intent.extras!!.getLong("not_cons_req_id", 0))
                homeActivityIntent.putExtra("not_event_id", intent.extras!!.getLong("not_event_id", 0))

            } else if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("CONSULTATION_COMPLETE", true)) {

                // This type carries no payload beyond its name.
                homeActivityIntent.putExtra("notification_type", "CONSULTATION_COMPLETE")

            } else if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("AAD_EVENT_ANSWERED", true)) {

                homeActivityIntent.putExtra("notification_type", "AAD_EVENT_ANSWERED")
                homeActivityIntent.putExtra("not_aad_event_id", intent.extras!!.getLong("not_aad_event_id", 0))

            } else if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("RICH_HEALTH", true)) {

                homeActivityIntent.putExtra("notification_type", "RICH_HEALTH")
                // Missing strings are forwarded as empty strings.
                homeActivityIntent.putExtra("not_title", intent.extras!!.getString("not_title", ""))
                homeActivityIntent.putExtra("not_landing_url", intent.extras!!.getString("not_landing_url", ""))
            } else if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("RICH_HEALTH_V2", true)) {

                homeActivityIntent.putExtra("notification_type", "RICH_HEALTH_V2")
                homeActivityIntent.putExtra("not_title", intent.extras!!.getString("not_title", ""))
                homeActivityIntent.putExtra("not_hp_topic_name", intent.extras!!.getString("not_hp_topic_name", ""))
                homeActivityIntent.putExtra("not_hp_message_brief", intent.extras!!.getString("not_hp_message_brief", ""))
                homeActivityIntent.putExtra("not_hp_image_url", intent.extras!!.getString("not_hp_image_url", ""))
                homeActivityIntent.putExtra("not_hp_long_text", intent.extras!!.getString("not_hp_long_text", ""))
                homeActivityIntent.putExtra("not_hp_call", intent.extras!!.getString("not_hp_call", ""))
                // The entity is forwarded as a Serializable, while the other fields are strings.
                homeActivityIntent.putExtra("not_hp_entity", intent.extras!!.getSerializable("not_hp_entity"))


            } else if (intent.getStringExtra("notification_type") != null && intent.getStringExtra("notification_type").equals("AABD_REMINDER_NOTIFICATION", true)) {

                // Requires "notification_data" to be present and to be an
                // AABDReminderNotificationDataItem. Otherwise the !! or the cast throws.
                val notificationDataItem = intent.getParcelableExtra<Parcelable>("notification_data")!! as AABDReminderNotificationDataItem

                homeActivityIntent.putExtra("notification_type", "AABD_REMINDER_NOTIFICATION")
                homeActivityIntent.putExtra("notification_data", notificationDataItem as Parcelable)

            }
        }

        return homeActivityIntent

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_splash_page)

        // Keep the launch intent, it may carry notification data.
        mIntent = this.intent

        // Log app activation to Facebook
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_activate_app")

        // Firebase Analytics Event
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics?.logEvent("screen_splash_page", null)

        // Shown and hidden only when the fragment calls the listener methods below.
        progressBar = this.findViewById<View>(R.id.circular_progress_bar) as ProgressBar

        val splashFragmentArgs = Bundle()
        splashFragmentArgs.putInt("country_id_param", COUNTRY_ID)
        splashFragmentArgs.putInt("mobile_version_param", MOBILE_VERSION)

        val splashFragment = SplashFragment()
        splashFragment.arguments = splashFragmentArgs

        val fragmentManager = this.supportFragmentManager
        // Skips the add when a fragment is already in the content area, such as after recreation,
        // so two splash fragments are never stacked.
        if (fragmentManager.findFragmentById(android.R.id.content) == null) {
            //Placing the splashFragment at place of the content view.
            fragmentManager.beginTransaction().
                    add(android.R.id.content, splashFragment).
                    commit()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replaces the stored intent, so a later launchHomeScreen routes the most recent
        // notification.
        mIntent = intent

    }

    override fun showErrorMessage(message: String) {
        // Shows error text from the fragment as a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showProgressBar() {
        // Uses safe calls because progressBar is null until onCreate has run.
        progressBar?.visibility = View.VISIBLE
    }
}
