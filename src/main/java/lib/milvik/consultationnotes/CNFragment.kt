/*
 * Shows the user's consultation notes in a vertical list, with a progress indicator and separate
 * panels for no network, server error and no notes. onAttach takes the progress indicator and the
 * analytics instance from the host, which must implement both ProgressListener and
 * FBAnalyticsInstanceProvider. onViewCreated must run initView before subscribeUI, because the
 * notes observer passes each list to the adapter that initView creates. subscribeUI starts a fetch
 * through CNViewModel and watches two streams. The status stream drives the error panels, the
 * analytics events and the hiding of the progress indicator, while the notes stream fills the
 * adapter, and the retry buttons request the notes again through onClick.
 */
package lib.milvik.consultationnotes

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.ConsultationNotes
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

/**
 * A simple [BaseFragment] subclass.
 * Use the [CNFragment.getInstance] factory method to
 * create an instance of this fragment.
 */
class CNFragment : BaseFragment(), CNContract.View, View.OnClickListener {

    /**
     * Created in initView; the notes observer dereferences it with !!, so it must exist before
     * subscribeUI registers that observer.
     */
    private var cnAdapter: CNAdapter? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    /**
     * Host context kept from onAttach and used for toasts and the list divider.
     */
    private var mContext: Context? = null
    private lateinit var progressListener: ProgressListener

    override fun getPageTitle2(): String = "consultation"

    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Set in onViewCreated and reused by onClick to request the notes again.
     */
    private var cnViewModel: CNViewModel? = null

    /**
     * Subscribe the current CNFragment's view lifecycle as a LifecycleOwner
     * to observe the LiveData from the ViewModel
     * follows Android Architecture Components
     * @param viewModel ViewModel to subscribe
     */
    private fun subscribeUI(viewModel: CNViewModel) {

        // Progress is shown before the fetch starts. It is hidden by the NO_NETWORK,
        // NETWORK_ERROR, INVALID_API_RESPONSE or NO_DATA_FOUND status, by a non-empty notes list,
        // or by onPause.
        progressListener.showProgress()

        viewModel.getAllConsultationNotes()

        viewModel.status.observe(viewLifecycleOwner, Observer<NetworkStatus> { networkStatus ->
            networkStatus?.let {
                // SUCCESS only logs the event and leaves the progress indicator on; the indicator
                // is hidden when the non-empty list reaches the notes observer.
                if (networkStatus == NetworkStatus.SUCCESS) {
                    firebaseAnalytics!!.logEvent("api_ch_success", null)
                    return@Observer
                }
                if (networkStatus == NetworkStatus.NO_NETWORK) {
                    progressListener.hideProgress()
                    mContext!!.toast(this@CNFragment.resources.getString(R.string.network_error))

                    // The cast requires no_net_screen to be a RelativeLayout in the layout,
                    // otherwise it throws ClassCastException; onClick hides this panel again on
                    // retry.
                    val relativeLayout = requireView().findViewById<View>(R.id.no_net_screen) as RelativeLayout
                    relativeLayout.visibility = View.VISIBLE
                    return@Observer
                }
                // The progress indicator is hidden, but no panel is shown for this status.
                if (networkStatus == NetworkStatus.NETWORK_ERROR) {
                    progressListener.hideProgress()
                    return@Observer
                }
                if (networkStatus == NetworkStatus.INVALID_API_RESPONSE) {
                    firebaseAnalytics!!.logEvent("api_ch_failure", null)
                    progressListener.hideProgress()
                    val relativeLayout1 = requireView().findViewById<View>(R.id.server_error) as RelativeLayout
                    relativeLayout1.visibility = View.VISIBLE
                    return@Observer
                }
                // For an empty result the empty-state layout replaces the list, and analytics logs
                // the same success event as a normal load.
                if (networkStatus == NetworkStatus.NO_DATA_FOUND) {
                    firebaseAnalytics!!.logEvent("api_ch_success", null)
                    progressListener.hideProgress()
                    requireView().findViewById<View>(R.id.no_consultation_notes_layout)
                            .visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.rv_consultation_notes_list)
                            .visibility = View.GONE
                    return@Observer
                }
            }
        })

        // A non-empty list clears every error and empty panel and shows the list. A null or empty
        // list only shows the empty-state layout. In both cases the value is then passed to the
        // adapter.
        viewModel.consNotesLiveData.observe(viewLifecycleOwner, Observer<List<ConsultationNotes>> { consultationNotes ->
            if (consultationNotes != null && !consultationNotes.isEmpty()) {
                (requireView().findViewById<View>(R.id.no_net_screen) as RelativeLayout).visibility = View.GONE
                (requireView().findViewById<View>(R.id.server_error) as RelativeLayout).visibility = View.GONE

                requireView().findViewById<View>(R.id.no_consultation_notes_layout).visibility = View.GONE
                requireView().findViewById<View>(R.id.rv_consultation_notes_list).visibility = View.VISIBLE


                // CNViewModel writes this time just before it posts the list, so the toast reports
                // when this update arrived.
                val timeFromLongMilliseconds = Utils.timeFromLongMilliseconds(prefManager.getLongPref(CN_TABLE_REFRESH_TIME))
                mContext!!.toast(this@CNFragment.getResources().getString(R.string.consultation_notes_last_updated) + " " + timeFromLongMilliseconds)
                progressListener.hideProgress()

            } else {
                // The list's own visibility is left unchanged on this branch.
                requireView().findViewById<View>(R.id.no_consultation_notes_layout)
                        .visibility = View.VISIBLE
            }

            cnAdapter!!.setConsultationNotesList(consultationNotes)
        })
    }

    fun initView() {
        (requireView().findViewById<View>(R.id.no_net_retry_button) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.server_error_retry_button) as Button).setOnClickListener(this)
        val mRecyclerViewConsultationList = requireView().findViewById<View>(R.id.rv_consultation_notes_list) as RecyclerView
        // Vertical and not reversed, so the first note appears at the top.
        mRecyclerViewConsultationList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // context!! throws if the fragment is not attached when initView runs.
        cnAdapter = CNAdapter(context!!)

        val dividerItemDecoration = DividerItemDecoration(mContext!!, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.horizontal_divider)
        // The divider drawable is required, because a missing resource makes drawable!! throw.
        dividerItemDecoration.setDrawable(drawable!!)
        (requireView().findViewById<View>(R.id.rv_consultation_notes_list) as RecyclerView).addItemDecoration(dividerItemDecoration)
        (requireView().findViewById<View>(R.id.rv_consultation_notes_list) as RecyclerView).adapter = cnAdapter
    }

    /**
     * Runs before onCreateView and onViewCreated, so firebaseAnalytics and progressListener are
     * ready for the later !! uses there.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        progressListener = context as ProgressListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener!!.getFBAnalyticsInstance()
    }


    /**
     * Retry on respective network error scenario
     */
    override fun onClick(view: View) {
        // Comparing the clicked view by identity with the buttons in the current view decides
        // which retry was pressed.
        if (view === requireView().findViewById<View>(R.id.no_net_retry_button)){
            (requireView().findViewById<View>(R.id.no_net_screen) as RelativeLayout).visibility = View.GONE
            // The no-network panel is hidden before the retry. In the other branch the server
            // error panel stays visible until a non-empty list arrives.
            cnViewModel!!.getAllConsultationNotes()
        }else if (view === requireView().findViewById<View>(R.id.server_error_retry_button)){
            mContext!!.toast(resources.getString(R.string.network_reconnect_message))
            cnViewModel!!.getAllConsultationNotes()
        }
    }

    /**
     * The injection below fills prefManager before onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_consultation, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // Consume touches so they do not reach the views underneath
        rootView.setOnTouchListener { _, _ -> true }
        return rootView
    }

    /**
     * Hides the indicator so it does not stay on the host while this fragment is paused during a
     * load.
     */
    override fun onPause() {
        super.onPause()
        progressListener.hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // Guards against a null analytics instance returned by the host.
        if (firebaseAnalytics != null) {
            firebaseAnalytics!!.setCurrentScreen(activity as Activity, CNFragment::class.java.simpleName, CNFragment::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, so returning to a recreated view logs the event again.
        firebaseAnalytics!!.logEvent("screen_view_consultation_hist", null)

        // View Initialization and listener binding
        initView()

        // Replaces the injected instance with one built from the host context; subscribeUI reads
        // the refresh time through this instance.
        prefManager = PrefManager(mContext)
        // Scoped to this fragment, so a recreated view gets the same CNViewModel, and subscribeUI
        // starts another fetch each time.
        cnViewModel = ViewModelProviders.of(this).get<CNViewModel>(CNViewModel::class.java)
        subscribeUI(cnViewModel!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        val TAG: String = CNFragment::class.java.simpleName
        private const val ARG_TEXT = "arg_text"

        const val CN_SCREEN_SECURITY_ENABLED = "cn_screen_secuity_enabled"
        /**
         * Preference key shared with CNViewModel, which writes the refresh time that the notes
         * observer reads.
         */
        const val CN_TABLE_REFRESH_TIME = "cn_table_refresh_time"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment CNFragment.
         */
        fun getInstance(text: String): CNFragment {
            // The text is stored in the arguments bundle under ARG_TEXT, which the framework
            // restores when it recreates the fragment.
            val consultationForm = CNFragment()
            val consultationFormArgs = Bundle()
            consultationFormArgs.putString(ARG_TEXT, text)
            consultationForm.arguments = consultationFormArgs
            return consultationForm
        }
    }

}
