/*
 * Shows the list of health-question topics and passes a tapped topic to the host activity.
 * onAttach requires the host to implement both HQFragmentInterface and
 * FBInstanceProvider.FBAnalyticsInstanceProvider. onViewCreated builds the adapter and the tap
 * handling. onActivityCreated then gets HQTopicViewModel, and subscribeUi observes its topics and
 * status before requesting data. Topic lists are sorted and handed to the adapter, status values
 * toggle the no-network and server-error overlays, and both retry buttons repeat the same request.
 */
package lib.milvik.healthquestions.hqtopic

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Collections

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.healthquestions.HQTopicEntity
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.RecyclerViewItemTouchListener

import unnamed.Helpers

class HQTopicFragment : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var prefManager: PrefManager
    private var mHQAdapter: HQTopicAdapter? = null
    private var viewModel: HQTopicViewModel? = null
    /**
     * Holds the same sorted list the adapter shows, so a tapped row's position indexes it
     * directly.
     */
    private var hqTopicEntityList: List<HQTopicEntity>? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null;


    private var mListener: HQFragmentInterface? = null
    private var mContext: Context? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null

    override fun getPageTitle2(): String = "hq_topics"

    interface HQFragmentInterface {
        fun launchHQFragmentDetails(bundle: Bundle)
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
     * if the fragment lives on.
     */
    private fun subscribeUi(viewModel: HQTopicViewModel) {
        // Update the list when the data changes
        viewModel.hqTopics.observe(viewLifecycleOwner, androidx.lifecycle.Observer { hqTopicEntities ->

            if (hqTopicEntities != null && hqTopicEntities.isNotEmpty()) {
                // Only a non-empty list hides both overlays and updates the adapter. A null or
                // empty list leaves the screen as it was.
                val networkErrorLL = requireView().findViewById<RelativeLayout>(R.id.no_net_screen)
                networkErrorLL.visibility = View.GONE
                val serverErrorLL = requireView().findViewById<RelativeLayout>(R.id.server_error)
                serverErrorLL.visibility = View.GONE

                hqTopicEntityList = hqTopicEntities
                // The list is sorted in place by HQTopicEntity's natural order, so rows and tap
                // positions follow that order.
                Collections.sort(hqTopicEntityList!!)
                mHQAdapter!!.setHQList(hqTopicEntityList!!)
            }
        })
        viewModel.status.observe(viewLifecycleOwner, androidx.lifecycle.Observer { networkStatus ->
            if (networkStatus != null) {
                // SUCCESS hides both overlays, NO_NETWORK shows only the no-network overlay, and
                // INVALID_API_RESPONSE shows only the server-error overlay. Any other status
                // changes nothing.
                when (networkStatus) {
                    NetworkStatus.SUCCESS -> {
                        // Response status.
                        val networkErrorLL = requireView().findViewById<RelativeLayout>(R.id.no_net_screen)
                        networkErrorLL.visibility = View.GONE
                        val serverErrorLL = requireView().findViewById<RelativeLayout>(R.id.server_error)
                        serverErrorLL.visibility = View.GONE
                        firebaseAnalytics?.logEvent("api_hq_topic_success", null)
                    }

                    NetworkStatus.NO_NETWORK -> {
                        // No network error.
                        val networkErrorLL = requireView().findViewById<RelativeLayout>(R.id.no_net_screen)
                        networkErrorLL.visibility = View.VISIBLE
                        val serverErrorLL = requireView().findViewById<RelativeLayout>(R.id.server_error)
                        serverErrorLL.visibility = View.GONE
                        firebaseAnalytics?.logEvent("api_hq_topic_network_error", null)
                    }

                    NetworkStatus.INVALID_API_RESPONSE -> {
                        // Server error.
                        val serverErrorLL = requireView().findViewById<RelativeLayout>(R.id.server_error)
                        serverErrorLL.visibility = View.VISIBLE
                        val networkErrorLL = requireView().findViewById<RelativeLayout>(R.id.no_net_screen)
                        networkErrorLL.visibility = View.GONE
                        // A server error also shows a short toast, while a missing network relies
                        // on its overlay alone.
                        Helpers.showToastFromResource(resources, R.string.network_error, mContext, Toast.LENGTH_SHORT)
                        firebaseAnalytics?.logEvent("api_hq_topic_failure", null)
                    }
                    else -> {}
                }
            }
        })

        // The request is made only after both observers are attached, so its result and status are
        // delivered to them.
        viewModel.getHQTopics()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment. mHQAdapter already exists here because
        // onViewCreated runs before onActivityCreated, and the topics observer relies on that.
        viewModel = ViewModelProviders.of(this)[HQTopicViewModel::class.java]
        subscribeUi(viewModel!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host context is cast to both interfaces, and the cast throws if the host lacks
        // either. The analytics instance is taken from the host here, and onViewCreated's non-null
        // assertion on it depends on this step.
        mListener = context as HQFragmentInterface?
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider?
        firebaseAnalytics = mFBAnalyticsListener!!.fbAnalyticsInstance
    }

    override fun onClick(view: View) {
        // The tapped view is compared with the buttons looked up from the current view. Both retry
        // buttons issue the same getHQTopics request.
        if (view == requireView().findViewById<Button>(R.id.no_net_retry_button)) {
            // retry calling api.
            viewModel!!.getHQTopics()

        } else if (view == requireView().findViewById<Button>(R.id.server_error_retry_button)) {
            viewModel!!.getHQTopics()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Injection happens here, so prefManager is set before onViewCreated and later callbacks
        // run.
        val view = inflater.inflate(R.layout.fragment_hq_topics, container, false)
        (requireActivity().application as BaseApplication).appComponent.inject(this)
        // Consume touches on the fragment's root view.
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking is skipped if no analytics instance was obtained.
        if (firebaseAnalytics != null) {
            firebaseAnalytics!!.setCurrentScreen(requireActivity(), HQTopicFragment::class.java.simpleName, HQTopicFragment::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firebaseAnalytics must already be set by onAttach, or the non-null assertion throws.
        firebaseAnalytics!!.logEvent("screen_view_hq_topics", null)

        var button: Button = requireView().findViewById<Button>(R.id.no_net_retry_button)
        button.setOnClickListener(this)
        button = requireView().findViewById(R.id.server_error_retry_button)
        button.setOnClickListener(this)

        // A new adapter is built each time the view is created, and it starts with no list until
        // the topics observer delivers one.
        mHQAdapter = HQTopicAdapter()
        val mLayoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hq_recycler_view).layoutManager = mLayoutManager
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hq_recycler_view).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hq_recycler_view).adapter = mHQAdapter
        requireView().findViewById<RecyclerView>(R.id.hq_recycler_view).addOnItemTouchListener(RecyclerViewItemTouchListener(mContext, requireView().findViewById<RecyclerView>(R.id.hq_recycler_view), object : RecyclerViewItemTouchListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position from the touch listener indexes the sorted list, which matches the
                // adapter's order. The topic's id must be non-null for the bundle below.
                val hqTopicEntity = hqTopicEntityList!![position]
                val bundle = Bundle()
                bundle.putString("hq_topic_name", hqTopicEntity.name)
                bundle.putInt("hq_topic_id", hqTopicEntity.id!!)

                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, hqTopicEntity.name)
                firebaseAnalytics!!.logEvent("action_hq_topic_clicked", params)

                // The host decides how to open the details for the topic, using the name and id
                // put in the bundle.
                mListener!!.launchHQFragmentDetails(bundle)
            }

            override fun onLongItemClick(view: View, position: Int) {
            }
        }))
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        val TAG: String = HQTopicFragment::class.java.simpleName
        private val ARG_TEXT = "arg_text"

        /**
         * Returns a new fragment whose arguments hold txt under ARG_TEXT.
         */
        fun getInstance(txt: String): HQTopicFragment {
            val f = HQTopicFragment()
            val bdl = Bundle()
            bdl.putString(ARG_TEXT, txt)
            f.arguments = bdl
            return f
        }
    }

}
