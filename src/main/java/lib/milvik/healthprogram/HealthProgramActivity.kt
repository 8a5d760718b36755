/*
 * Shows one health-program notification passed in through the intent: string extras supply the
 * image, title, topic and HTML body, and a serialized HealthNotificationEntity supplies the
 * timestamp used by the view-model, feedback and background-work calls. When the intent marks the
 * item as saved, opening it records an opened date and queues a one-time background job. A
 * timestamp query decides whether the yes/no feedback row appears; a tap sends feedback and, on
 * success, stores the chosen status locally. Two headers collapse and restore the bottom panel
 * with translate animations. Missing content or any exception during setup shows a retry toast and
 * closes the screen.
 */
package lib.milvik.healthprogram

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.bumptech.glide.Glide

import lib.milvik.R
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.notification.HealthNotificationEntity
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

@Suppress("DEPRECATION")
class HealthProgramActivity : AppCompatActivity() {
    /**
     * Number for the call button, read from the "not_hp_call" extra (empty string when absent);
     * the button listener and slideUp both check it before showing or using the button.
     */
    private var pageCall: String ? = null
    private var viewModel: HealthProgramViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).appComponent.inject(this)
        setContentView(R.layout.activity_rich_health_version_two)
        val prefManager = PrefManager(this)
        // A country id of 1 gets the red icon; every other value, including whatever the pref
        // returns when unset, gets the blue icon with its padding cleared.
        if(prefManager.getIntPref("country_id_pref") == 1){
            findViewById<ImageView>(R.id.iv_title_icon)?.setImageResource(R.drawable.ic_toolbar_icon_red)
        }else{
            findViewById<ImageView>(R.id.iv_title_icon)?.setImageResource(R.drawable.ic_toolbar_icon_blue)
            findViewById<ImageView>(R.id.iv_title_icon)?.setPadding(0,0,0,0)

        }
        viewModel = ViewModelProviders.of(this).get(HealthProgramViewModel::class.java)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
        // Tapping anywhere on the toolbar, not just the navigation icon, also goes back.
        findViewById<Toolbar>(R.id.toolbar)?.setOnClickListener(View.OnClickListener { onBackPressed() })
        try{
            // Continues when either the title or the topic name extra is non-empty; otherwise the
            // else branch shows a retry toast and finishes.
            if(!intent.getStringExtra("not_title").isNullOrEmpty() || !intent.getStringExtra("not_hp_topic_name").isNullOrEmpty()){
                val notHealthTitle = intent.getStringExtra("not_title")?:""
                val notHeadlangName = intent.getStringExtra("not_hp_topic_name")?:""
                val notHealthImageUrl = intent.getStringExtra("not_hp_image_url")?:""
                val notHealthLongText = intent.getStringExtra("not_hp_long_text")?:""
                pageCall = intent.getStringExtra("not_hp_call")?:""
                val isSave = intent.getBooleanExtra("is_save", false)
                // A missing or wrong-typed extra makes this cast throw, which the catch at the end
                // of onCreate turns into the retry toast and finish.
                val healthNotificationEntity = intent.getSerializableExtra("hp_list") as HealthNotificationEntity
                // Chooses GIF loading by the text after the last dot: "a/banner.GIF" splits to
                // [.., "GIF"], which matches ignoring case; an empty URL splits to [""] and takes
                // the static branch.
                val imageUrlArray =  notHealthImageUrl.split(".")
                if (imageUrlArray[(imageUrlArray.size) - 1].equals("gif", ignoreCase = true)) {
                    Glide.with(this).load(notHealthImageUrl).asGif().crossFade().into(findViewById<ImageView>(R.id.tv_rh_image))
                } else {
                    Glide.with(this).load(notHealthImageUrl).crossFade().into(findViewById<ImageView>(R.id.tv_rh_image))
                }
                if(isSave){
                    viewModel!!.updateOpenedDate(healthNotificationEntity.timestamp!!, Utils.getCurrentDateAndTime())
                    // createInputData always returns a built Data, so the !! here does not fail; a
                    // null timestamp or page_title inside it throws and is caught below.
                    WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(HealthProgramWorkManager::class.java).setInputData(createInputData(healthNotificationEntity)!!).build())
                }
                findViewById<TextView>(R.id.tv_rh_title).text = notHeadlangName
                findViewById<TextView>(R.id.tv_rh_desc).text = Html.fromHtml(notHealthLongText)
                findViewById<TextView>(R.id.tv_rh_topic_name).text = notHealthTitle
                // The call button stays visible only when a number was supplied; slideUp applies
                // the same rule when the panel is restored.
                if(pageCall.isNullOrEmpty()){
                    findViewById<Button>(R.id.tv_rh_call).visibility = View.GONE
                }
                // Starts the timestamp query, then observes its LiveData; only the first row
                // counts, and a feedbackStatus of 0 shows the feedback title and row while any
                // other value, such as the 1 or 2 written by updateFeedback, hides them.
                viewModel?.getHealthNotItemsForTimestamp(healthNotificationEntity.timestamp!!)
                viewModel?.healthProgramItemsForTimestamp?.observe(this, Observer {
                    if(!it.isNullOrEmpty()){
                        if(it[0].feedbackStatus == 0){
                            findViewById<TextView>(R.id.hp_feedback_title).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.hp_feedback_lay).visibility = View.VISIBLE
                        }else{
                            findViewById<TextView>(R.id.hp_feedback_title).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.hp_feedback_lay).visibility = View.GONE
                        }
                    }
                })
                findViewById<ImageView>(R.id.hp_feedback_yes).setOnClickListener(View.OnClickListener {
                    // "Yes" sends feedbackStatus 1; each tap attaches a new observer to a new
                    // request, and any status other than SUCCESS shows the server-error toast
                    // without changing the stored status.
                    viewModel!!.sendHpAuditFeedback(Utils.REQUEST_ID.HP_AUDIT_FEEDBACK,
                            getAdditionalData(healthNotificationEntity, 1),
                            prefManager.getStringPref("msisdn_pref"),
                            prefManager.getStringPref("auth_token_pref")).observe(this, Observer {
                        if(it.status == Status.SUCCESS){
                            viewModel!!.updateFeedback(healthNotificationEntity.timestamp!!, 1)
                            Toast.makeText(this, resources.getString(R.string.aad_thanks_for_feedback), Toast.LENGTH_SHORT).show()
                        }else {
                            Toast.makeText(this, resources.getString(R.string.server_error_content), Toast.LENGTH_SHORT).show()
                        }
                    })
                })
                findViewById<ImageView>(R.id.hp_feedback_no).setOnClickListener(View.OnClickListener {
                    // Same flow as the "yes" button but with feedbackStatus 2, which is also what
                    // updateFeedback stores on success.
                    viewModel!!.sendHpAuditFeedback(Utils.REQUEST_ID.HP_AUDIT_FEEDBACK,
                            getAdditionalData(healthNotificationEntity, 2),
                            prefManager.getStringPref("msisdn_pref"),
                            prefManager.getStringPref("auth_token_pref")).observe(this, Observer {
                        if(it.status == Status.SUCCESS){
                            viewModel!!.updateFeedback(healthNotificationEntity.timestamp!!, 2)
                            Toast.makeText(this, resources.getString(R.string.aad_thanks_for_feedback), Toast.LENGTH_SHORT).show()
                        }else {
                            Toast.makeText(this, resources.getString(R.string.server_error_content), Toast.LENGTH_SHORT).show()
                        }
                    })
                })

                findViewById<Button>(R.id.tv_rh_call).setOnClickListener(View.OnClickListener {
                    if(!pageCall.isNullOrEmpty())
                        Utils.launchDialer(this,pageCall)
                })
                findViewById<TextView>(R.id.hp_feedback_title).setOnClickListener(View.OnClickListener {
                    // Collapse: the scroll view's bottom margin drops to 100 pixels before the
                    // panel slides away; the cast requires the scroll view's parent to be a
                    // RelativeLayout.
                    val params: RelativeLayout.LayoutParams = findViewById<NestedScrollView>(R.id.hp_nested_scrool_view).layoutParams as RelativeLayout.LayoutParams
                    params.bottomMargin = 100
                    findViewById<NestedScrollView>(R.id.hp_nested_scrool_view).layoutParams = params
                    slideDown(findViewById<RelativeLayout>(R.id.hp_bottom_lay))
                })

                findViewById<RelativeLayout>(R.id.hp_feedback_title_new).setOnClickListener(View.OnClickListener {
                    val params: RelativeLayout.LayoutParams = findViewById<NestedScrollView>(R.id.hp_nested_scrool_view).layoutParams as RelativeLayout.LayoutParams
                    // Restore: margin goes back to 10 pixels and the panel slides up; this header
                    // is only visible after slideDown has finished.
                    params.bottomMargin = 10
                    findViewById<NestedScrollView>(R.id.hp_nested_scrool_view).layoutParams = params
                    slideUp(findViewById<RelativeLayout>(R.id.hp_bottom_lay))
                })

            }else {
                Toast.makeText(this, resources.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
                finish()
            }
        }catch (e: Exception){
            Toast.makeText(this, resources.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            finish()
        }


    }

    /**
     * Builds the input for HealthProgramWorkManager from the entity plus stored customer, country,
     * version and msisdn prefs; openedDate is read from the clock again here, so it can differ
     * slightly from the value passed to updateOpenedDate.
     */
    private fun createInputData(healthNotificationEntity: HealthNotificationEntity): Data? {
        val data = Data.Builder()
        val prefManager = PrefManager(this)
        data.putInt("request_type", 9004)
        data.putLong("sentDateInMilliSec", healthNotificationEntity.timestamp!!)
        data.putString("page_title", healthNotificationEntity.page_title!!)
        data.putLong("customerId", prefManager.getLongPref("customer_id_pref"))
        data.putString("sentDate", healthNotificationEntity.sentDate)
        data.putString("openedDate", Utils.getCurrentDateAndTime())
        data.putInt("mobile_version", prefManager.getIntPref("mobile_version"))
        data.putInt("country_id", prefManager.getIntPref("country_id_pref"))
        data.putString("msisdn", prefManager.getStringPref("msisdn_pref"))
        data.putString("customerName", prefManager.getStringPref("customer_name"))
        return data.build()
    }

    /**
     * Request payload for sendHpAuditFeedback: the entity's timestamp, the chosen status (1 yes, 2
     * no) and the same customer, country and version prefs used by createInputData.
     */
    private fun getAdditionalData(healthNotificationEntity: HealthNotificationEntity, feedbackStatus: Int ): HashMap<String, Any> {
        val prefManager = PrefManager(this)
        val addtionalData = HashMap<String, Any>()
        addtionalData["sentDateInMilliSec"] = healthNotificationEntity.timestamp!!
        addtionalData["feedbackStatus"] = feedbackStatus
        addtionalData["customerId"] = prefManager.getLongPref("customer_id_pref")
        addtionalData["country_id"] = prefManager.getIntPref("country_id_pref")
        addtionalData["mobile_version"] = prefManager.getIntPref("mobile_version")
        return  addtionalData
    }

    /**
     * Moves the panel from its place down by its own current height over 700 ms; fillAfter keeps
     * it at that offset, and if the height is 0 it does not move but the end callback still runs.
     */
    private fun slideDown(bottom_Lay: View) {
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            (bottom_Lay.height.toFloat())
        )  // top to bottom
        animation.duration = 700
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Once off screen, the panel, call button and feedback row are hidden and the
                // compact header is shown so the user can bring the panel back.
                bottom_Lay.visibility = View.GONE
                findViewById<Button>(R.id.tv_rh_call).visibility = View.GONE
                findViewById<LinearLayout>(R.id.hp_feedback_lay).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.hp_feedback_title_new).visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bottom_Lay.startAnimation(animation)
    }

    /**
     * Starts the panel one panel-height below its place and moves it back to 0 over 1000 ms; the
     * listener is attached just after startAnimation but before the next frame, so its start
     * callback still runs.
     */
    private fun slideUp(bottom_Lay: View) {
        //Bottom to Top
        val animation0 = TranslateAnimation(
                0f,
                0f,
                bottom_Lay.height.toFloat(),
                0f
        )

        animation0.duration = 1000
        animation0.fillAfter = true
        bottom_Lay.startAnimation(animation0)

        //Animation Listener
        animation0.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is restored when the animation starts, so the panel and its buttons
                // are visible while sliding in; the call button follows the same empty-number rule
                // as onCreate.
                bottom_Lay.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.hp_feedback_lay).visibility = View.VISIBLE
                if(pageCall.isNullOrEmpty())
                    findViewById<Button>(R.id.tv_rh_call).visibility = View.GONE
                else findViewById<Button>(R.id.tv_rh_call).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.hp_feedback_title_new).visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
