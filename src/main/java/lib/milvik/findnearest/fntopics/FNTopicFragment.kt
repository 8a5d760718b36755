/*
 * Shows the find-nearest topics as tabs in a ViewPager, after checking location permission and
 * whether location services are on. onAttach keeps the context, the progress listener and the
 * analytics instance. onViewCreated binds the views, gets FNTopicViewModel and starts
 * checkLocationPermissions. From there the flow goes to a permission request, a settings snackbar
 * or the GPS check, and most branches end in subscribeUI, which observes the view model and builds
 * one FNListFragment per topic. The enableSettingsInProgress flag is set before the user is sent
 * to a settings screen, and it makes onResume run the whole check again.
 */
package lib.milvik.findnearest.fntopics

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.ArrayList

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.findnearest.FNTopicEntity
import lib.milvik.findnearest.fnfacilitylist.FNListFragment
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

/**
 * Acts as the listener for its own retry buttons and for GeneralDialogFragment results; request
 * code 201 is the permission request, and 202 to 204 are dialog codes handled in onDialogAgree and
 * onDialogDisagree.
 */
class FNTopicFragment : BaseFragment(), GeneralDialogFragment.GeneralDialogFragmentListener, View.OnClickListener {

    private var viewModel: FNTopicViewModel? = null

    /**
     * Created in initView but not shown there; checkGPSEnabled shows or dismisses it.
     */
    private var enableGPSSnackBar: Snackbar? = null

    private var enableLocationSnackBar: Snackbar? = null

    /**
     * permissionsToRequest is refilled on each permission check and later reread in
     * onRequestPermissionsResult to build permissionsRejected.
     */
    private val permissionsRejected = ArrayList<String>()
    private var permissionsToRequest = ArrayList<String>()
    private val permissions = ArrayList<String>()

    private var coordinatorLayout: CoordinatorLayout? = null

    private var noNetworkAvailableScreen: RelativeLayout? = null
    private var serverErrorScreen: RelativeLayout? = null
    private var noNetworkRetryButton: Button? = null

    private var serverErrorRetryButton: Button? = null

    /**
     * Set just before launching any settings screen so onResume knows to run the location check
     * again when the user comes back.
     */
    private var enableSettingsInProgress = false

    private var generalDialogFragment = GeneralDialogFragment()

    private var mContext: Context? = null

    private var mProgressListener: ProgressListener? = null

    private var fireBaseAnalytics: FirebaseAnalytics? = null

    /**
     * The fixed list of permissions asked for; requestPermissions always sends both, even if one
     * is already granted.
     */
    init {
         permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
         permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private var viewPager: ViewPager? = null

    private var tabLayout: TabLayout? = null

    /**
     * Child 0 of a TabLayout is taken as its tab strip; only if it is a LinearLayout does it get
     * 2x1 dividers between tabs, with 10 px padding.
     */
    private fun addTabDivider(tabLayout: TabLayout) {
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is LinearLayout) {
            tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable()
            drawable.setColor(resources.getColor(R.color.whiteTint))
            drawable.setSize(2, 1)
            tabStrip.setDividerPadding(10)
            tabStrip.dividerDrawable = drawable
        }
    }

    /**
     * True from API 23 on, where permissions are granted at runtime.
     */
    private fun canMakeSmoRes(): Boolean {
        return Build.VERSION.SDK_INT > 22
    }

    /**
     * Both branches load the topics; the only difference is whether the enable-GPS snackbar is
     * dismissed or shown, so data loads even with location off.
     */
    private fun checkGPSEnabled() {
        if (isLocationEnabled(mContext)) {//Location services enabled
                if (enableGPSSnackBar != null) {
                    enableGPSSnackBar!!.dismiss()
                }
                subscribeUI()
        } else {
            if (enableGPSSnackBar != null) {
                enableGPSSnackBar!!.show()
            }
            subscribeUI()
        }
    }

    /**
     * Needs an attached activity. If nothing is missing, it goes on to the GPS check.
     */
    private fun checkLocationPermissions() {

        permissionsToRequest = findUnAskedPermissions(permissions)
        if (permissionsToRequest.size > 0) {

            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, so only the true case skips the system prompt.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // First time asking
                requestPermissions(permissions.toTypedArray(), 201)
            } else {
                // Rationale case: instead of prompting, show the snackbar that links to app
                // settings and load topics without location.
                initLocationSnackBar()
                subscribeUI()
            }
        } else {
            fireBaseAnalytics?.logEvent("action_fn_loc_perm_available", null)
            checkGPSEnabled()
        }
    }

    /**
     * Keeps wanted order and returns the permissions not yet granted; below API 23 it is always
     * empty because hasPermission returns true there.
     */
    private fun findUnAskedPermissions(wanted: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()

        for (perm in wanted) {
            if (!hasPermission(perm)) {
                result.add(perm)
            }
        }

        return result
    }

    /**
     * On API 22 this is true for any permission; on API 23+ it needs a context and a granted
     * result, so a null mContext counts as not granted.
     */
    private fun hasPermission(permission: String): Boolean {
        return !canMakeSmoRes() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext != null && mContext!!.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Needs coordinatorLayout from initView and an attached activity. The snackbar's own text is
     * hidden and the inflated enable_location layout is put in at index 0, so the custom view
     * fills it. Tapping it opens this app's details screen and sets the settings flag, so onResume
     * dismisses the snackbar and rechecks.
     */
    private fun initLocationSnackBar() {

        enableLocationSnackBar = Snackbar
                .make(coordinatorLayout!!, "", Snackbar.LENGTH_INDEFINITE)

        val snackbarLayout = enableLocationSnackBar?.view as Snackbar.SnackbarLayout

        val snackbarTextView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarTextView.visibility = View.INVISIBLE

        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val snackView = inflater.inflate(R.layout.enable_location, null)
        val layout = snackView.findViewById<LinearLayout>(R.id.enable_location_layout)
        layout.setOnClickListener {
            enableSettingsInProgress = true
            val i = Intent()
            i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", mContext?.packageName, null)
            i.data = uri
            startActivity(i)
        }

        // add padding so it does not look like a snack bar
        snackbarLayout.setPadding(0, 0, 0, 0)

        // add the new layout
        snackbarLayout.addView(snackView, 0)
        if (enableLocationSnackBar != null) {
            enableLocationSnackBar!!.show()
        }
    }

    /**
     * Must run before any snackbar code, since both snackbars are built on coordinatorLayout.
     */
    private fun initView(view: View) {
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout)
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        noNetworkAvailableScreen = view.findViewById(R.id.no_net_screen)
        noNetworkRetryButton = view.findViewById(R.id.no_net_retry_button)
        serverErrorScreen = view.findViewById(R.id.server_error)
        serverErrorRetryButton = view.findViewById(R.id.server_error_retry_button)

        noNetworkRetryButton?.setOnClickListener(this)
        serverErrorRetryButton?.setOnClickListener(this)

        viewPager?.clipToPadding = false
        // With clipToPadding off, pages can draw into the pager's padding, and the 12 px margin
        // separates adjacent pages.
        viewPager?.pageMargin = 12

        // The action opens the system location source settings; the flag makes onResume run the
        // check again after the user returns.
        enableGPSSnackBar = Snackbar.make(coordinatorLayout!!, "" + mContext?.resources?.getString(R.string.fnd_perm_enablegps_snackbar_title), Snackbar.LENGTH_INDEFINITE).setAction(mContext?.resources?.getString(R.string.fnd_perm_enable)) {
            enableSettingsInProgress = true
            val gpsOptionsIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            mContext?.startActivity(gpsOptionsIntent)
        }
    }

    /**
     * Any mode other than LOCATION_MODE_OFF counts as enabled; a missing setting is treated as
     * disabled.
     */
    private fun isLocationEnabled(context: Context?): Boolean {
        var locationMode = 0
        try {
            locationMode = Settings.Secure.getInt(context?.contentResolver, Settings.Secure.LOCATION_MODE)

        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF

    }

    /**
     * The dialog can't be cancelled, so the user must pick agree or disagree, which comes back
     * through onDialogAgree or onDialogDisagree with requestCode. If the fragment is not visible,
     * no dialog is shown and the back stack is popped instead.
     */
    private fun showDialog(title: String, desc: String, okText: String, cancelText: String, requestCode: Int) {
        if (isVisible) {
            generalDialogFragment = GeneralDialogFragment()
            val args = Bundle()
            args.putString("gen_dialog_title", title)
            args.putString("gen_dialog_desc", desc)
            args.putString("gen_dialog_oktext", okText)
            args.putString("gen_dialog_canceltext", cancelText)
            args.putInt("gen_request_code", requestCode)
            generalDialogFragment.arguments = args
            generalDialogFragment.isCancelable = false
            generalDialogFragment.show(fragmentManager!!, "fn_topics_dialog")
        } else { // Pop the backstack
            activity!!.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Can run more than once (after dialogs, settings returns and rechecks), so old observers on
     * viewLifecycleOwner are removed first to avoid duplicate callbacks. Needs viewModel to be
     * set.
     */
    private fun subscribeUI() {

        viewModel!!.getStatus().removeObservers(viewLifecycleOwner)
        viewModel!!.getStatus().observe(viewLifecycleOwner, androidx.lifecycle.Observer<NetworkStatus> { status ->
            when (status) {
                // Success hides both error screens; the two error branches only show their own
                // screen and never hide the other.
                NetworkStatus.SUCCESS -> {
                    noNetworkAvailableScreen?.setVisibility(View.GONE)
                    serverErrorScreen?.setVisibility(View.GONE)
                    mProgressListener?.hideProgress()
                }
                NetworkStatus.NETWORK_ERROR -> {
                    mProgressListener?.hideProgress()
                    serverErrorScreen?.setVisibility(View.VISIBLE)
                }
                NetworkStatus.NO_NETWORK -> {
                    mProgressListener?.hideProgress()
                    noNetworkAvailableScreen?.setVisibility(View.VISIBLE)
                    //Show the No Internet Screen
                }
                // Empty and invalid responses share one toast and leave the screens unchanged.
                NetworkStatus.NO_DATA_FOUND, NetworkStatus.INVALID_API_RESPONSE -> {
                    mProgressListener?.hideProgress()
                    Toast.makeText(mContext, "Sorry error fetching data. Please try after sometime", Toast.LENGTH_LONG).show()
                }
            }
        })

        viewModel!!.fnTopicsLiveData.removeObservers(viewLifecycleOwner)
        // A null or empty list leaves the current pager and tabs as they are.
        viewModel!!.fnTopicsLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<FNTopicEntity>?> {

            // Setting the viewpager here
        if (it != null && !it.isEmpty()) {
            val count = it.size
            // A new adapter is built on each emission, with one page per topic in list order.
            val adapter = FNViewPageAdapter(childFragmentManager)

            for (i in 0 until count) {
                val fnTopic = it[i]
                // name!! throws if a topic has no name. Assigning arguments below replaces any
                // bundle newInstance may have set.
                val fragment = FNListFragment().newInstance(fnTopic.name!!)
                val bundle = Bundle()
                bundle.putInt(TAG_FRAG_ID, fnTopic.id)
                bundle.putString(TAG_FRAG_NAME, fnTopic.name)
                bundle.putInt(TAG_FRAG_TYPE_ID, fnTopic.typeId)
                fragment.arguments = bundle
                // The tab title is the topic name passed through Utils.getNameInPreferedLang; the
                // raw name stays in the page arguments.
                var name = Utils.getNameInPreferedLang(mContext, fnTopic.name)
                adapter.addFragment(fragment, name)
            }

            viewPager?.adapter = adapter
            tabLayout?.setupWithViewPager(viewPager)
            // Runs after setupWithViewPager so the tab strip already has its tabs when the
            // dividers are added.
            addTabDivider(tabLayout!!)
        }
        })
        // The value is discarded; only reading the property matters here, after both observers are
        // in place.
        viewModel?.findNearestTopics
    }

    companion object {
        private const val ARG_TEXT = "arg_text"

        private var instance: FNTopicFragment? = null

        val TAG: String = FNTopicFragment::class.java.simpleName
        val TAG_ALL = "all"
        val TAG_HOSPITALS = "hospital"
        val TAG_PHARMACY = "pharmacy"
        val TAG_LABORATORY = "laboratory"
        val TAG_AMBULANCE = "ambulance"
        val TAG_FAVORITES = "favorites"
        /**
         * Argument keys that each FNListFragment page receives: the topic id, name and typeId.
         */
        val TAG_FRAG_ID = "my_frag_id"
        val TAG_FRAG_NAME = "my_frag_name"
        val TAG_FRAG_TYPE_ID = "my_frag_type_id"

        /**
         * One shared instance until it is destroyed. text only reaches the arguments on first creation;
         * later calls return the same fragment whatever text they pass.
         */
        fun getInstance(text: String): FNTopicFragment {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized(FNTopicFragment::class.java) {
                    if (instance == null) {
                        instance = FNTopicFragment()
                        val args = Bundle()
                        args.putString(ARG_TEXT, text)
                        instance?.arguments = args
                    }
                }
            }
            return instance!!
        }
    }

    override fun getPageTitle2(): String {
        return "find_nearest_topics"
    }

    /**
     * The host context must implement both ProgressListener and
     * FBAnalyticsInstanceProvider.FBAnalyticsInstanceProvider, or these casts throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mProgressListener = context as ProgressListener?
        fireBaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).fbAnalyticsInstance
    }

    /**
     * Both retry buttons do the same: show progress and read findNearestTopics again. The error
     * screens stay visible until a SUCCESS status hides them.
     */
    override fun onClick(view: View?) {
        if (view === noNetworkRetryButton) {
            mProgressListener?.showProgress()
            viewModel?.findNearestTopics
        } else if (view === serverErrorRetryButton) {
            mProgressListener?.showProgress()
            viewModel?.findNearestTopics
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Injection through the application's appComponent requires the activity's application to
        // be a BaseApplication.
        val view = inflater.inflate(R.layout.fragment_fn, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // consume touches so they do not reach the views underneath
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    /**
     * 202 asks for both permissions again under code 201, so the answer returns to
     * onRequestPermissionsResult. 203 opens this app's details settings, and 204 opens location
     * settings; both set the flag for onResume.
     */
    override fun onDialogAgree(requestCode: Int) {
        if (requestCode == 202) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions.toTypedArray(), 201)
            }
        } else if (requestCode == 203) {
            enableSettingsInProgress = true
            val i = Intent()
            i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            i.data = Uri.fromParts("package", mContext?.packageName, null)
            startActivity(i)
        } else if (requestCode == 204) {
            enableSettingsInProgress = true
            val gpsOptionsIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            mContext?.startActivity(gpsOptionsIntent)
        }
    }

    /**
     * Declining any dialog still loads topics without location; 202 also shows the settings
     * snackbar.
     */
    override fun onDialogDisagree(requestCode: Int) {
        if (requestCode == 202) {
            subscribeUI()
            initLocationSnackBar()
        } else if (requestCode == 203) {
            subscribeUI()
        } else if (requestCode == 204) {
            subscribeUI()
        }
    }

    /**
     * Hides the progress indicator so it doesn't stay up while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        if (mProgressListener != null) {
            mProgressListener!!.hideProgress()
        }
    }

    /**
     * grantResults is not read; each permission from the last check is tested again with
     * hasPermission. For example, fine denied and coarse granted gives permissionsRejected =
     * [fine], and only fine decides whether the rationale dialog is shown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {

        if (requestCode == 201) {

            permissionsRejected.clear()
            for (perm in permissionsToRequest) {
                if (!hasPermission(perm)) {
                    permissionsRejected.add(perm)
                }
            }
            if (permissionsRejected.size > 0) {
                fireBaseAnalytics?.logEvent("action_fn_location_perm_denied", null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When a rationale is due, the dialog asks again (code 202). Otherwise, a
                    // permanent denial falls back to the snackbar and loads topics.
                    if (shouldShowRequestPermissionRationale(permissionsRejected[0])) {
                        val permDialogTitle = resources.getString(R.string.fnd_default_perm_dialog_title)
                        val permDialoggDesc = resources.getString(R.string.fnd_default_perm_dialog_desc)
                        val okText = resources.getString(R.string.fnd_default_perm_dialog_oktext)
                        val cancelText = resources.getString(R.string.fnd_default_perm_dialog_canceltext)
                        showDialog(permDialogTitle, permDialoggDesc, okText, cancelText, 202)
                    } else {
                        subscribeUI()
                        initLocationSnackBar()
                    }
                }

            } else {
                fireBaseAnalytics?.logEvent("action_fn_location_perm_granted", null)
                checkGPSEnabled()
            }
        }
    }

    /**
     * Only runs the check again after a settings screen was launched from here; the old location
     * snackbar is dismissed first so the check can show a new one. The analytics screen is set on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        if (enableSettingsInProgress) {
            if (enableLocationSnackBar != null) {
                if (enableLocationSnackBar!!.isShown()) {
                    enableLocationSnackBar?.dismiss()
                }
            }
            checkLocationPermissions()
            enableSettingsInProgress = false
        }
        fireBaseAnalytics?.setCurrentScreen(activity as Activity, FNTopicFragment::class.java.simpleName, FNTopicFragment::class.java.simpleName)

    }

    /**
     * Order matters: initView must create coordinatorLayout and the snackbars, and viewModel must
     * be set, before checkLocationPermissions can reach subscribeUI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fireBaseAnalytics?.logEvent("screen_view_find_nearest", null)
        initView(view)
        viewModel = ViewModelProviders.of(this).get(FNTopicViewModel::class.java)
        checkLocationPermissions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the shared instance only if it is this fragment, so a newer instance from getInstance
     * is not dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }

    /**
     * The fragment and title lists are index-matched; addFragment keeps them the same length, so
     * getItem and getPageTitle read the same position.
     */
    class FNViewPageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        private val mFragmentList: ArrayList<Fragment> = ArrayList()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()

        init {
            mFragmentList.clear()
            mFragmentTitleList.clear()
        }

        fun addFragment(fragment: Fragment, title: String) {
                mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE
        }
    }

}
