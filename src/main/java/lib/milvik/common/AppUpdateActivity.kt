/*
 * Shows a prompt to update the app, styled by the stored country id, and sends the user to this
 * package's store listing when they press OK. The preference manager is injected in onCreate
 * before the country check reads it.
 */
package lib.milvik.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.PrefManager

class AppUpdateActivity : AppCompatActivity() {

    @Inject
    lateinit var prefManager: PrefManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).appComponent.inject(this)
        setContentView(R.layout.activity_app_update)

        // Country id 1 gets the red toolbar icon, the bd main image and a visible imageView4.
        // Every other value falls to the blue branch, including a null preference, because null ==
        // 1 is false.
        if(prefManager.getIntPref("country_id_pref") ==1) {//RED
            findViewById<ImageView>(R.id.iv_appupdate_toolbar_icon)?.setImageResource(R.drawable.ic_toolbar_icon_red)
            findViewById<ImageView>(R.id.imageView2)?.setImageResource(R.drawable.img_main_theme_icon_bd)
            findViewById<ImageView>(R.id.imageView4)?.visibility = View.VISIBLE
        }else {
            findViewById<ImageView>(R.id.iv_appupdate_toolbar_icon)?.setImageResource(R.drawable.ic_toolbar_icon_blue)
            // Only the blue toolbar icon has its padding cleared to zero.
            findViewById<ImageView>(R.id.iv_appupdate_toolbar_icon)?.setPadding(0,0,0,0)
            findViewById<ImageView>(R.id.imageView2)?.setImageResource(R.drawable.img_main_theme_icon_gh)
            findViewById<ImageView>(R.id.imageView4)?.visibility = View.GONE
        }



        findViewById<Button>(R.id.ok_button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val appPackageName = getPackageName() // getPackageName() from Context or Activity object
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
        })
    }


}
