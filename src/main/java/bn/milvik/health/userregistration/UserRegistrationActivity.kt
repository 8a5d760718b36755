/*
 * Hosts the user registration fragment, passing it the mobile number and uuid from the launching
 * intent, and answers its listener callbacks. When registration completes, it opens onboarding or
 * home depending on a stored boolean flag, then finishes. It also shows or hides a progress bar,
 * shows snack messages and shows a non-cancelable error dialog. The back button pops a back stack
 * entry or shows a quit dialog. Both dialogs use request code 103, so agreeing to either one
 * closes the activity.
 */
package bn.milvik.health.userregistration

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import bn.milvik.health.R
import bn.milvik.health.home.HomeActivity
import bn.milvik.health.onboarding.OnBoardingActivity
import bn.milvik.health.utils.BanglaPrefManager

import com.google.firebase.analytics.FirebaseAnalytics

import lib.milvik.userregistration.UserRegistrationFragment
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

class UserRegistrationActivity() : AppCompatActivity(),
    UserRegistrationFragment.UserRegistrationListener,
    GeneralDialogFragment.GeneralDialogFragmentListener, FBInstanceProvider.FBAnalyticsInstanceProvider, ProgressListener {
    /**
     * Points to the most recent error dialog and is replaced on each errorRegisteringUser call.
     */
    private var mGeneralDialogFragment: GeneralDialogFragment? = null
    /**
     * Key passed to UserRegistrationFragment.getInstance when the fragment is created.
     */
    private val USER_REGISTRATION_FRAGMENT = "user_registration_frag"

    private var progressBar: ProgressBar? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_registration)

        // Must be assigned before any getFBAnalyticsInstance call, because that method
        // dereferences it with !!.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        progressBar = findViewById(R.id.simpleProgressBar)
        coordinatorLayout = findViewById(R.id.coordinatorLayout)

        val intent: Intent = intent


        // Either extra is null when absent, and the values go into the fragment's arguments
        // unchanged.
        val mobileNumber = intent.getStringExtra("mobile_no_entered")
        val uuid = intent.getStringExtra("uuid")

        val userRegistrationFragment =
            UserRegistrationFragment.getInstance(USER_REGISTRATION_FRAGMENT)
        val bundle = Bundle()
        bundle.putString("mobile_no_entered", mobileNumber)
        bundle.putString("uuid", uuid)
        // Throws if getInstance returned null.
        userRegistrationFragment!!.setArguments(bundle)
        val ft = supportFragmentManager.beginTransaction()
        // The four animations apply, in order, to enter, exit, pop-enter and pop-exit.
        ft.setCustomAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_from_right,
            R.anim.slide_in_from_left,
            R.anim.slide_out_from_left
        )
        // The fragment is added without addToBackStack, so this transaction leaves the back stack
        // empty and the first back press shows the quit dialog.
        ft.add(
            R.id.frame_layout, userRegistrationFragment
        ).commit()
    }

    override fun getFBAnalyticsInstance(): FirebaseAnalytics {
        // Throws NullPointerException if called before onCreate has assigned the instance.
        return firebaseAnalytics!!
    }

    override fun userRegistrationComplete() {
        val banglaPrefManager: BanglaPrefManager = BanglaPrefManager(this@UserRegistrationActivity)

        // A false flag sends the user to onboarding, and a true flag sends them to home.
        if (!banglaPrefManager.getBooleanPref("is_consecutive_launch_pref")) {

            /*start the onboarding activity */
            val onboardingIntent: Intent = Intent(
                this@UserRegistrationActivity,
                OnBoardingActivity::class.java
            )
            // SINGLE_TOP reuses the target if it is already on top. finish() then removes this
            // screen so back cannot return to registration.
            onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(onboardingIntent)
            finish()
        } else {
            /*start the Home Activity*/
            val homeIntent: Intent = Intent(this@UserRegistrationActivity, HomeActivity::class.java)
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(homeIntent)
            finish()
        }
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    override fun showSnackMessage(message: String) {
        Utils.showSnackMessage(coordinatorLayout, message)
    }

    override fun errorRegisteringUser(message: String) {
        val fm = supportFragmentManager
        mGeneralDialogFragment = GeneralDialogFragment()
        val args = Bundle()
        args.putString("gen_dialog_title", resources.getString(R.string.loginscreen_error_dialog_title))
        args.putString("gen_dialog_desc", message)
        args.putString(
            "gen_dialog_oktext",
            resources.getString(R.string.fnd_default_perm_dialog_oktext)
        )
        // onDialogAgree matches this code and finishes the activity.
        args.putInt("gen_request_code", 103)
        mGeneralDialogFragment?.arguments = args
        // Not cancelable, so the dialog can only be closed through its buttons.
        mGeneralDialogFragment?.isCancelable = false
        mGeneralDialogFragment?.show(fm, "error_dialog")

    }

    override fun onDialogAgree(code: Int) {
        if (code == 103) {
            finish()
        }
    }

    /**
     * Declining either dialog takes no action here.
     */
    override fun onDialogDisagree(code: Int) {

    }

    override fun onBackPressed() {
        // With two entries, back pops to one entry. With one or zero entries, the quit dialog
        // appears instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            val fm = supportFragmentManager
            val quitFragment = GeneralDialogFragment()
            val args = Bundle()
            args.putString("gen_dialog_title", resources.getString(R.string.home_quit_title))
            args.putString("gen_dialog_desc", resources.getString(R.string.home_quit_desc))
            args.putString("gen_dialog_oktext", resources.getString(R.string.text_yes))
            args.putString("gen_dialog_canceltext", resources.getString(R.string.text_no))
            // Reuses 103, so answering yes finishes the activity through onDialogAgree, just as
            // the error dialog's OK does.
            args.putInt("gen_request_code", 103)
            quitFragment.arguments = args
            quitFragment.isCancelable = false
            quitFragment.show(fm, "lang_change_dialog")
        }
    }


}
