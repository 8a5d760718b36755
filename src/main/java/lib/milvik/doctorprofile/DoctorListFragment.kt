/*
 * Shows a list of doctors in a RecyclerView and switches the screen between a shimmer placeholder,
 * the list, a no-data text, a server-error screen and a no-network screen, driven by the Resource
 * states from DoctorListViewModel's LiveData. The host activity must implement
 * DoctorDetailLaunchListener and FBInstanceProvider.FBAnalyticsInstanceProvider; onAttach captures
 * both. onViewCreated sets up the adapter and a tap handler that packs the tapped doctor's fields
 * into a Bundle for the listener. onActivityCreated creates the view model, starts observing it
 * and only then calls callAPI, which builds the request from preferences; the two retry buttons
 * reset the screens and call callAPI again.
 */
package lib.milvik.doctorprofile

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import com.google.firebase.analytics.FirebaseAnalytics

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.db.entity.doctorlist.DoctorListEntity
import lib.milvik.retrofit.Resource
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.PrefManager
import lib.milvik.utils.RecyclerViewItemTouchListener
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

class DoctorListFragment : BaseFragment() {
    private var mContext: Context? = null
    private var mListener: DoctorDetailLaunchListener? = null
    /**
     * Set at the same moment the adapter receives a list, so a tap position indexes the rows on
     * screen; it stays null until the first non-empty list arrives.
     */
    private var mDoctorList: List<DoctorListEntity>? = null
    private var mDoctorListAdapter: DoctorListAdapter? = null
    private lateinit var viewModel: DoctorListViewModel
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Each getter looks its view up again on every access through requireView, so these work only
     * while the fragment has a view; outside that window requireView throws IllegalStateException.
     */
    private val mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
    private val shimmer_view_container: ShimmerFrameLayout get() = requireView().findViewById(R.id.shimmer_view_container)
    private val no_data_text: View get() = requireView().findViewById(R.id.no_data_text)
    private val server_error: View get() = requireView().findViewById(R.id.server_error)
    private val no_net_screen: View get() = requireView().findViewById(R.id.no_net_screen)
    private val server_error_retry_button: View get() = requireView().findViewById(R.id.server_error_retry_button)
    private val no_net_retry_button: View get() = requireView().findViewById(R.id.no_net_retry_button)

    companion object {
        private const val TAG_FRAGMENT = "arg_text"
        // Stores the given string in the arguments under the key "arg_text"; nothing in this class
        // reads it back.
        fun getInstance(tagDoctorLisScreen: String): DoctorListFragment {
            val bundle = Bundle()
            bundle.putString(TAG_FRAGMENT, tagDoctorLisScreen)
            val packageDetailsFragment = DoctorListFragment()
            packageDetailsFragment.arguments = bundle
            return packageDetailsFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Any host that does not implement the listener fails at attach time.
        if (context is DoctorDetailLaunchListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement DoctorDetailLaunchListener")
        }
        // A host that lacks FBAnalyticsInstanceProvider makes this cast throw ClassCastException;
        // the instance is only used later in onResume.
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.doctor_list_fragment, container, false)
        // Returning true consumes every touch that no child handles, so it does not reach whatever
        // lies beneath this layout.
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, taps reach nothing, because launchDoctorDetailPage is called through a
        // safe call.
        mListener = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen each time the fragment resumes, passing the class's simple name as
        // both the screen name and the class override.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, DoctorListFragment::class.java.simpleName, DoctorListFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mDoctorListAdapter = DoctorListAdapter(mContext, mListener)
        mRecyclerView.adapter = mDoctorListAdapter
        mRecyclerView.addItemDecoration(DividerItemDecoration(mRecyclerView.context, DividerItemDecoration.VERTICAL))

        mRecyclerView.addOnItemTouchListener(
            RecyclerViewItemTouchListener(
                mContext,
                mRecyclerView,
                object : RecyclerViewItemTouchListener.OnItemClickListener {
                    // While mDoctorList is still null, every value put into the Bundle is null.
                    override fun onItemClick(view: View, position: Int) {
                        val bundle = Bundle()
                        // The keys are the ARG_DOC_* constants, which the detail page is expected
                        // to read.
                        bundle.putString(ARG_DOC_IMAGE, mDoctorList?.get(position)?.imageUrl)
                        bundle.putString(ARG_DOC_NAME, mDoctorList?.get(position)?.doctorName)
                        bundle.putString(ARG_DOC_SPEC, mDoctorList?.get(position)?.specialization)
                        bundle.putString(ARG_DOC_QLF, mDoctorList?.get(position)?.qualification)
                        bundle.putString(ARG_DOC_LANG, mDoctorList?.get(position)?.languagesKnown)
                        bundle.putString(ARG_DOC_DESC, mDoctorList?.get(position)?.description)
                        mListener?.launchDoctorDetailPage(bundle)
                    }

                    override fun onLongItemClick(view: View, position: Int) {

                    }
                })
        )
    }


    override fun getPageTitle2() = TAG_FRAGMENT

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes. It must
        // be assigned before callAPI runs, because viewModel is lateinit.
        viewModel = ViewModelProviders.of(this).get(DoctorListViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which the
        // view getters require.
        viewModel.getDoctorList.observe(viewLifecycleOwner, Observer<Resource<List<DoctorListEntity>>> {
            it2 ->
            val response = "$it2"
            val data: List<DoctorListEntity>? = it2.data
            when {
                // SUCCESS and ERROR are handled alike, and only the data decides the screen. An
                // ERROR carrying a non-empty cached list shows the list, an empty list shows
                // no_data_text, and null data shows server_error.
                it2.status === Status.SUCCESS || it2.status === Status.ERROR -> {

                    shimmer_view_container.stopShimmer()
                    shimmer_view_container.visibility = View.GONE
                    if (data != null) {
                        if (!data.isEmpty()) {
                            no_data_text.visibility = View.GONE
                            server_error.visibility = View.GONE
                            mRecyclerView.visibility = View.VISIBLE
                            mDoctorList = data
                            mDoctorListAdapter?.setDoctorList(data)
                        } else {
                            no_data_text.visibility = View.VISIBLE
                            server_error.visibility = View.GONE
                            mRecyclerView.visibility = View.GONE
                        }
                    } else {
                        server_error.visibility = View.VISIBLE
                        mRecyclerView.visibility = View.GONE
                    }
                }
                // Without a network, rows already delivered still appear; the no-network screen
                // shows only when there are none.
                it2.status === Status.NO_INTERNET -> {
                    if (data != null && !data.isEmpty()) {
                        shimmer_view_container.stopShimmer()
                        shimmer_view_container.visibility = View.GONE
                        mDoctorList = data
                        mDoctorListAdapter?.setDoctorList(data)
                        mRecyclerView.visibility = View.VISIBLE
                        no_net_screen.visibility = View.GONE
                    } else {
                        shimmer_view_container.stopShimmer()
                        shimmer_view_container.visibility = View.GONE
                        mRecyclerView.visibility = View.GONE
                        no_net_screen.visibility = View.VISIBLE
                    }
                }
                // LOADING changes nothing, so the shimmer keeps whatever state the layout or a
                // retry gave it.
                it2.status === Status.LOADING -> {

                }
                else -> {
                    mRecyclerView.visibility = View.GONE
                    server_error.visibility = View.VISIBLE
                }
            }
        })
        // The first request is made only after the observer is attached.
        callAPI()

        // The retry restores the loading look (error hidden, shimmer shown, list hidden) before
        // requesting again, so the observer can pick the next screen.
        server_error_retry_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                server_error.visibility = View.GONE
                shimmer_view_container.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                callAPI()
            }
        })

        no_net_retry_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                no_net_screen.visibility = View.GONE
                shimmer_view_container.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                callAPI()
            }
        })

    }


    /**
     * A new PrefManager is built on each call. The map sends the country and mobile version as int
     * prefs, and the language id is resolved by Utils.getLanguageId from the stored language list
     * and the customer's chosen language.
     */
    private fun callAPI() {
        val prefManager = PrefManager(mContext)
        val queryMap: Map<String, Any> = hashMapOf(
            "country_id" to prefManager.getIntPref("country_id_pref"),
            "mobile_version" to prefManager.getIntPref("mobile_version"),
            "language_id" to Utils.getLanguageId(prefManager.getLanguages("lang_pref"), prefManager.getStringPref(
                "customer_language"
            ))
        )
        // Computed from the same preferences as the map's language_id, so the two values match,
        // and passed to the view model as a separate argument.
        val langId =
            Utils.getLanguageId(prefManager.getLanguages("lang_pref"), prefManager.getStringPref("customer_language"))
        viewModel.setInputData(queryMap, langId)

    }

    /**
     * Only calls super; after this point the view getters throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
