/*
 * Shows the details of one health-question topic. onAttach takes the analytics instance and the
 * progress listener from the host activity. onViewCreated builds the list and shows progress.
 * onActivityCreated, which runs after it, reads the topic name and id from the arguments. If both
 * are valid, it sets the action bar title and subscribes to the view model. The details LiveData
 * fills the adapter, while the status LiveData toggles the offline and server-error views and logs
 * analytics events.
 */
package lib.milvik.healthquestions.hqdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Utils

class HQDetailsFragment : BaseFragment() {

    override fun getPageTitle2(): String = "hq_details_fragment"

    /**
     * Created in onViewCreated and used by the list observer, so onViewCreated must run before any
     * data arrives.
     */
    private var hqDetailsAdapter: HQDetailsAdapter? = null

    private var hqTopicName: String? = null

    /**
     * Stays 0 when the arguments lack the id; only values above 0 lead to a subscription.
     */
    private var hqTopicId: Int = 0

    private var mProgressListener: ProgressListener? = null

    private var mContext: Context? = null

    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * The topic id is set and both observers are registered before getHQTopicDetails starts the
     * load, so its results reach them. viewLifecycleOwner drops the observers when the view is
     * destroyed.
     */
    private fun subscribeUI(viewModel: HQDetailsViewModel) {
        viewModel.setTopicId(hqTopicId)
        viewModel.getHqTopicDetailsList().observe(viewLifecycleOwner, Observer {
            // An empty list is ignored, leaving progress shown and the adapter untouched; the
            // status observer then decides what the screen shows.
            if (it!!.isNotEmpty()) {
                mProgressListener!!.hideProgress()
                view!!.findViewById<TextView>(R.id.tv_offline_text).visibility = View.GONE
                hqDetailsAdapter!!.setHQDetailsList(it)
            }
        })

        viewModel.getStatus().observe(viewLifecycleOwner, Observer {
            it?.run {
                // Statuses other than the three listed change nothing.
                when (it) {
                    NetworkStatus.SUCCESS -> {
                        mProgressListener!!.hideProgress()
                        view!!.findViewById<TextView>(R.id.tv_offline_text).visibility = View.GONE
                        // Log the status
                        firebaseAnalytics?.logEvent("api_hq_detail_success", null)
                    }
                    NetworkStatus.NO_NETWORK -> {
                        mProgressListener!!.hideProgress()
                        // The offline text is shown while any rows already in the list are kept.
                        view!!.findViewById<TextView>(R.id.tv_offline_text).visibility = View.VISIBLE
                        // Log the status
                        firebaseAnalytics?.logEvent("api_hq_detail_network_error", null)
                    }

                    NetworkStatus.INVALID_API_RESPONSE -> {
                        mProgressListener!!.hideProgress()
                        // The server-error view is shown, but the offline text is left in whatever
                        // state it had.
                        view!!.findViewById<View>(R.id.rl_server_error).visibility = View.VISIBLE
                        // Log the status
                        firebaseAnalytics?.logEvent("api_hq_detail_failure", null)
                    }
                    else -> {
                    }
                }
            }
        })

        viewModel.getHQTopicDetails()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments, the name stays null and the id stays 0. getInt also returns 0 when
        // the key is absent.
        arguments?.run {
            hqTopicName = getString("hq_topic_name")
            hqTopicId = getInt("hq_topic_id")
        }
        // For example, a missing name or an id of 0 sets no title and creates no view model, so
        // the progress shown in onViewCreated is never hidden.
        if (hqTopicName != null && hqTopicId > 0) {
            // Requires an AppCompatActivity host with a support action bar; otherwise the cast or
            // the !! throws.
            val actionBar = (activity as AppCompatActivity).supportActionBar!!
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.title = Utils.toCamelCase(hqTopicName!!)

            val viewModel = ViewModelProviders.of(this).get(HQDetailsViewModel::class.java)
            subscribeUI(viewModel)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host must implement both interfaces, or these casts throw ClassCastException.
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener!!.fbAnalyticsInstance

        mProgressListener = context as ProgressListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_hq_details, container, false)
        // Returning true consumes every touch that reaches the root, so it is not passed to views
        // behind this screen.
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firebaseAnalytics is filled in onAttach; !! throws if the host supplied null.
        firebaseAnalytics!!.logEvent("screen_view_hq_details", null)
        hqDetailsAdapter = HQDetailsAdapter()
        val layoutManager = LinearLayoutManager(mContext)
        // this.view is already set to the view returned by onCreateView, the same one passed in
        // here.
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.rvHealthQuestionsDetails)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = hqDetailsAdapter
        // Progress stays shown until a non-empty list or one of the three handled statuses
        // arrives.
        mProgressListener!!.showProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = HQDetailsFragment::class.java.simpleName
        private var ARG_TEXT = "arg_text"

        /**
         * Builds a fragment whose arguments hold txt under ARG_TEXT.
         */
        fun getInstance(txt: String): HQDetailsFragment {
            return HQDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, txt)
                }
            }
        }
    }

}
