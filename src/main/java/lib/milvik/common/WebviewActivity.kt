/*
 * Shows a titled web page inside the app. onCreate applies the saved or passed language, picks the
 * toolbar icon by country, reads the title and URL from intent extras, logs a screen-view event,
 * then calls init, which either loads the URL or shows the no-network screen. MyWebViewClient
 * keeps link navigation inside the view, shows a progress dialog while each page loads, and logs
 * success and error events. WebAppInterface lets page JavaScript open URLs externally or show
 * toasts. The back key walks back through web history before leaving the screen.
 */
package lib.milvik.common

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

class WebviewActivity : AppCompatActivity() {

    private val TAG: String = WebviewActivity::class.java.simpleName

    //variables
    private var toolbar: Toolbar? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var webView: WebView? = null
    private var title: String? = null
    private var url: String? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Filled by the inject call in onCreate, which has to run before any preference read, or this
     * lateinit field throws on access.
     */
    @Inject lateinit var  prefManager: PrefManager

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        //DI
        val baseApplication: BaseApplication = application as BaseApplication
        baseApplication.getAppComponent().inject(this)

        //Update language settings
        prefManager.getStringPref("customer_language")
        // Everything from here to setting up the retry button runs inside this try, so any
        // exception during setup shows a generic error toast and closes the screen.
        try{
        // The stored preference takes priority. The intent extra is used only when no language is
        // stored, and both calls pass the same fixed "BD" code.
        if(prefManager.getStringPref("customer_language") != null){
            Utils.setLanguage(resources, prefManager.getStringPref("customer_language"), "BD")
        }else {
            if(intent?.extras?.getString("customer_language") != null){
                Utils.setLanguage(resources, intent?.extras?.getString("customer_language"), "BD")
            }
        }


        setContentView(R.layout.activity_webview)

        //analytic screen
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //initialize views
        toolbar = findViewById(R.id.toolbar)
        // Country id 1 gets the red icon. Any other value, including an unset one, gets the blue
        // icon with its padding removed.
        if (prefManager.getIntPref("country_id_pref") == 1) {
            findViewById<ImageView>(R.id.iv_title_icon)?.setImageResource(R.drawable.ic_toolbar_icon_red)
        } else {
            findViewById<ImageView>(R.id.iv_title_icon)?.setImageResource(R.drawable.ic_toolbar_icon_blue)
            findViewById<ImageView>(R.id.iv_title_icon)?.setPadding(0, 0, 0, 0)
        }

        //get input from intent
        val extras = intent.extras
        // If an extra is missing, title and url stay null. init dereferences url with !!, so the
        // "webview_url" extra must be supplied.
        if (extras != null) {
            if (extras.getString("webview_title") != null) {
                title = extras.getString("webview_title")
            }
            if (extras.getString("webview_url") != null) {
                url = extras.getString("webview_url")
            }
        }

        val bundle = Bundle()
        // The title is logged as the item name and may be null when no title extra was passed.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title)
        firebaseAnalytics?.logEvent("screen_view_webview", bundle)

        //toolbar
        toolbar?.title = title
        setSupportActionBar(toolbar)
        // The !! depends on the setSupportActionBar call just above having installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        // Tapping anywhere on the toolbar, not just the up arrow, also goes back.
        toolbar?.setOnClickListener { onBackPressed() }

        // Progress Dialog - "Please wait..."
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("Please wait...")
        progressDialog?.setTitle("Loading " + title)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        webView = findViewById(R.id.webview)

        //load web content
        init()

        //retry button
        val retry_net_button = findViewById<Button>(R.id.no_net_retry_button)
        // Retry runs init again, which checks the network afresh and either loads the page or
        // keeps the no-network screen.
        retry_net_button.setOnClickListener { init() }
    }catch (e: Exception){
            applicationContext.toast(resources.getString(R.string.fn_label_error_text))
            finish()
        }
    }

    /**
     * The two branches flip the no-network screen and the WebView to opposite visibility. Each
     * online call re-registers the bridge and a new client and clears the cache before loading.
     */
    private fun init() {

        if (Utils.isNetworkAvailable(this)) {

            val no_net_screen = findViewById<RelativeLayout>(R.id.no_net_screen)
            no_net_screen.visibility = View.GONE

            findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
            // Page scripts reach WebAppInterface methods through the global name "Android", for
            // example Android.showToast(...).
            webView?.addJavascriptInterface(WebAppInterface(this), "Android")
            webView?.setWebViewClient(MyWebViewClient())
            webView?.clearCache(true)
            val settings = webView?.settings
            settings?.javaScriptEnabled = true
            settings?.loadWithOverviewMode = true
            settings?.useWideViewPort = true
            settings?.setAppCacheEnabled(false)
            WebView.setWebContentsDebuggingEnabled(true)

            webView?.loadUrl(url!!)
        } else {
            val no_net_screen = findViewById<RelativeLayout>(R.id.no_net_screen)
            no_net_screen.visibility = View.VISIBLE
            findViewById<WebView>(R.id.webview).visibility = View.GONE
        }

    }

    /**
     * While the WebView has history, back is consumed and goes to the previous page. Otherwise the
     * default handling runs, which closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView!!.canGoBack()) {
                webView?.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class MyWebViewClient : WebViewClient() {
        /**
         * Returning true after calling loadUrl on the view itself keeps every link inside this
         * WebView rather than handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            firebaseAnalytics?.logEvent("api_webView_success", null)
            // The isFinishing and isShowing checks make dismissal a no-op when the screen is
            // closing or the dialog is already hidden.
            if (!isFinishing && progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!isFinishing) progressDialog?.show()
        }

        /**
         * The error is logged without any detail about the request or the error, and the
         * no-network screen is not shown here.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            firebaseAnalytics?.logEvent("api_webView_error", null)
        }
    }

    internal inner class WebAppInterface(internal var mContext: Context) {

        @JavascriptInterface
        fun openUrl(url: String) {
            // ACTION_VIEW hands the URL to whichever app handles it. If none does, startActivity
            // throws ActivityNotFoundException.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        @JavascriptInterface
        fun showToast(toast: String) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
        }
    }
}
