/*
 * Runs the onboarding tutorial and then moves on to the home screen. onCreate applies the saved
 * "customer_language" preference, then gives OnBoardingFragment a Bangla or English set of intro
 * image addresses under "intro_screens_url". When the fragment calls onBoardingTutorialComplete,
 * the activity records that the app has launched before, opens HomeActivity and finishes.
 */
package bn.milvik.health.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import bn.milvik.health.R
import bn.milvik.health.home.HomeActivity
import bn.milvik.health.utils.BanglaPrefManager
import lib.milvik.onboarding.OnBoardingFragment
import lib.milvik.utils.Utils

// Shows the onboarding tutorial screens.

class OnBoardingActivity: AppCompatActivity(), OnBoardingFragment.OnBoardingListener {

    /**
     * Tag handed to OnBoardingFragment.getInstance when the fragment is created.
     */
    private val ONBOARDING_FRAGMENT = "onboarding_frag"

    private var prefManager: BanglaPrefManager? = null

    /**
     * Four intro images, passed to the fragment only when the language preference equals "bn",
     * ignoring case.
     */
    private val mResourcesBanglaURL = arrayOf(
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/bn/1.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/bn/2.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/bn/3.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/bn/4.png")

    /**
     * Used for any other language and when no language preference is stored.
     */
    private val mResourcesEnglishURL = arrayOf(
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/en/1.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/en/2.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/en/3.png",
            "https://s3.ap-south-1.amazonaws.com/mobile-assets-img/bg-imgs/1/en/4.png")

    /**
     * Callback from OnBoardingFragment once the last intro screen is done.
     */
    override fun onBoardingTutorialComplete() {

        // Consecutive app launch.
        prefManager?.setBooleanPref("is_consecutive_launch_pref", true)

        // Finishing after the start removes onboarding from the back stack, so Back from home does
        // not show it again.
        val intent = Intent(this, HomeActivity::class.java)
        this.startActivity(intent)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefManager = BanglaPrefManager(this)

        /* Setting the language preference while starting any activity for the first time */
        prefManager?.getStringPref("customer_language")
        // With no stored language, Utils.setLanguage is skipped and the current resources stay as
        // they are.
        if(prefManager?.getStringPref("customer_language") != null) {
            val resources = this.resources
            Utils.setLanguage(resources, prefManager?.getStringPref("customer_language"), "BD")
        }

        // The language is applied before the layout is set.
        this.setContentView(R.layout.activity_intro_screens)

        var onBoardingFragment = OnBoardingFragment.getInstance(ONBOARDING_FRAGMENT)
        val argumentBundle = Bundle()
        // For example, a stored "BN" or "bn" selects the Bangla set, "en" selects English, and no
        // stored value also selects English.
        if(prefManager?.getStringPref("customer_language") != null) {
            if (prefManager?.getStringPref("customer_language").equals("bn", true)) {
                argumentBundle.putStringArray("intro_screens_url", mResourcesBanglaURL)
            } else {
                argumentBundle.putStringArray("intro_screens_url", mResourcesEnglishURL)
            }
        } else{
            argumentBundle.putStringArray("intro_screens_url", mResourcesEnglishURL)

        }

        // The !! throws if getInstance returns null.
        onBoardingFragment!!.arguments = argumentBundle

        var fragmentManager: FragmentManager = supportFragmentManager
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores it, so adding again would stack a duplicate. The four animations are enter,
        // exit, pop-enter and pop-exit.
        if (savedInstanceState == null) fragmentManager.beginTransaction().
                setCustomAnimations(R.anim.slide_in_from_right,
                        R.anim.slide_out_from_right,
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_from_left).
                add(R.id.frame_layout, onBoardingFragment).
                commit()


    }


}
