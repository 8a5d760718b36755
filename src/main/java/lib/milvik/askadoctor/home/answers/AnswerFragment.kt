/*
 * Shows the user's ask-a-doctor question history in a list and lets them open a question or delete
 * it by swiping. Loading begins in setUserVisibleHint or a retry button through callAPI, and the
 * aadHistory observer switches between shimmer, list, empty text, server-error and no-network
 * screens. A swipe stores the row's event id in eventID and opens a confirm dialog.
 * onActivityResult then sends the delete request, and the aadDelete observer reports success. The
 * host context must implement the chat, badge and analytics provider interfaces that onAttach
 * casts to.
 */
package lib.milvik.askadoctor.home.answers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.JvmStatic

import lib.milvik.R
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel
import lib.milvik.base.BaseFragment
import lib.milvik.modal.AadInit
import lib.milvik.utils.AADDoctorChatListener
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.RecyclerViewItemTouchListener
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

/**
 * Acts as the swipe listener for its own list, so the two touch-helper callbacks attached in
 * onActivityCreated report back to onSwiped and onSwipedLeftOrRight.
 */
class AnswerFragment : BaseFragment(), AnswerFragRecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private lateinit var viewModel: NewQuestionViewModel

    private var adapter: AnswerFragmentAdapter? = null
    private var mListener: AADDoctorChatListener? = null
    private var mBadgeCountListener: AADBadgeResetListener? = null
    /**
     * Keeps the swiped row's event id between onSwiped and the delete result, because both
     * onActivityResult and the aadDelete observer read it with a non-null assertion.
     */
    private var eventID: Long? = null
    private var mContext: Context? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private var prefManager: PrefManager? = null

    override fun getPageTitle2(): String {
        return "answer_fragment"
    }

    /**
     * Holds the same filtered, id-descending list last given to the adapter, so click and swipe
     * positions index into this list. It is replaced, not only cleared, on each update.
     */
    private var mHistoryList: MutableList<AadInit> = mutableListOf()

    /**
     * Zeroes the stored badge count and tells the host before asking for history, so opening the
     * page counts as seeing the answers.
     */
    private fun callAPI() {
        val prefManager = PrefManager(mContext)
        prefManager.setIntPref("aad_badge_count", 0)
        mBadgeCountListener?.resetBadgeCount()

        val params = HashMap<String, Any>()
        params.put("mobile_version", prefManager.getIntPref("mobile_version"))
        params.put("country_id", prefManager.getIntPref("country_id_pref"))
        params.put("customer_id", prefManager.getLongPref("customer_id_pref"))

        viewModel.setInputData(Utils.REQUEST_ID.AAD_HISTORY, params, prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
    }

    /**
     * Builds the same params as callAPI, without the badge reset, plus the event_id of the row to
     * delete.
     */
    private fun deleteAPI(eventId: Long) {
        val prefManager = PrefManager(mContext)
        val params = HashMap<String, Any>()
        params.put("mobile_version", prefManager.getIntPref("mobile_version"))
        params.put("country_id", prefManager.getIntPref("country_id_pref"))
        params.put("customer_id", prefManager.getLongPref("customer_id_pref"))
        params.put("event_id", eventId)
        viewModel.setDeleteInputData(Utils.REQUEST_ID.AAD_DELETE, params, prefManager.getStringPref("msisdn_pref"), prefManager.getStringPref("auth_token_pref"))
    }

    /**
     * Request code 22222 ties the dialog's answer to onActivityResult. The dialog is not
     * cancelable, so the user must choose yes or no. The value 118 is only passed in the
     * arguments.
     */
    private fun deleteConfirm(){
        val fm = activity!!.supportFragmentManager
        val dialogFragment = GeneralDialogFragment()

        val args = Bundle()
        args.putString("gen_dialog_title", resources.getString(R.string.delete))
        args.putString("gen_dialog_desc", resources.getString(R.string.aad_delete_confirm))
        args.putString("gen_dialog_oktext", resources.getString(R.string.text_yes))
        args.putString("gen_dialog_canceltext", resources.getString(R.string.text_no))
        args.putInt("gen_request_code", 118)

        dialogFragment.setTargetFragment(this, 22222)
        dialogFragment.arguments = args
        dialogFragment.isCancelable = false
        dialogFragment.show(fm, "aad_delete_frag")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered here, after onViewCreated has created the adapter that the
        // history observer needs.
        viewModel = ViewModelProviders.of(this).get(NewQuestionViewModel::class.java)
        // SUCCESS or ERROR ends loading. A null list shows the server error, an empty list shows
        // the no-data text, and otherwise the list is shown. NO_INTERNET with no data shows the
        // no-network screen. NO_INTERNET with data still shows that data. Any other status except
        // LOADING shows the server error.
        viewModel.aadHistory.observe(this, Observer { resource ->

            if ((resource != null) && (resource?.status == Status.SUCCESS || resource?.status == Status.ERROR)) {
                view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
                view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
                mHistoryList.clear()

                if (resource.data != null) {
                    if (resource.data!!.isEmpty()) {
                        view!!.findViewById<TextView>(R.id.no_data_text).visibility = View.VISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
                        view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
                    } else {
                        val size = resource.data!!.size
                        view!!.findViewById<TextView>(R.id.no_data_text).visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
                        view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.VISIBLE

                        // Keeps only entries with at least one event item, so later reads of
                        // aadEventItems[0] have an element. For example, ids 3, 7 and 5, where 5
                        // has no items, become [7, 3] after the sort below.
                        for ((index, _) in resource.data!!.withIndex()) {
                            if (resource.data!![index].aadEventItems.isNotEmpty()) {
                                mHistoryList!!.add(resource.data!![index])
                            }
                        }
                        mHistoryList = mHistoryList.sortedByDescending { it.id }.toMutableList()
                        adapter!!.setAADHistory(mHistoryList)
                    }
                } else {
                    view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.VISIBLE
                }
            } else if (resource != null && (resource.data == null || resource.data!!.isEmpty()) && resource.status == Status.NO_INTERNET) {
                view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.VISIBLE
            } else {
                // This branch can only be NO_INTERNET with a non-empty list, because an empty or
                // null list with that status was handled above. It renders the data like the
                // success path and hides the no-network screen.
                if (resource?.data != null && !resource.data!!.isEmpty() && resource.status == Status.NO_INTERNET) {
                    view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
                    view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
                    mHistoryList.clear()
                    for ((index, _) in resource.data!!.withIndex()) {
                        if (resource.data!![index].aadEventItems.isNotEmpty()) {
                            mHistoryList!!.add(resource.data!![index])
                        }
                    }
                    mHistoryList = mHistoryList.sortedByDescending { it.id }.toMutableList()
                    adapter!!.setAADHistory(mHistoryList)
                    view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE


                } else if (resource?.status != Status.LOADING) {
                    view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.VISIBLE
                }
            }
        })

        // Only SUCCESS is acted on. The view model is given the same eventID that was sent to
        // deleteAPI, then a snackbar and an analytics event follow.
        viewModel.aadDelete.observe(this, Observer { resource ->
            if ((resource != null) && (resource?.status == Status.SUCCESS)) {
                viewModel.deleteHealthAADItem(eventID!!)
                Utils.showSnackMessage(view!!.findViewById<ConstraintLayout>(R.id.answer_main_lay), resources.getString(R.string.aad_delete_success))
                firebaseAnalytics!!.logEvent("action_ask_doctor_question_delete", null)
            }
        })

        // A tap opens the chat for the first event item of the tapped entry. Long presses do
        // nothing.
        view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).addOnItemTouchListener(RecyclerViewItemTouchListener(mContext, view!!.findViewById<RecyclerView>(R.id.recycler_view_answers), object : RecyclerViewItemTouchListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bundle = Bundle()
                bundle.putLong("event_id", mHistoryList[position].aadEventItems[0].eventId)
                mListener?.launchAskDoctorChat(bundle)
            }

            override fun onLongItemClick(view: View, position: Int) {

            }
        }))
        // Both retry buttons reset every state view so that only the shimmer is visible, then
        // reload.
        view!!.findViewById<Button>(R.id.server_error_retry_button).setOnClickListener {
            view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.no_data_text).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
            view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            callAPI()
        }
        view!!.findViewById<Button>(R.id.no_net_retry_button).setOnClickListener {
            view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.no_data_text).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
            view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            callAPI()
        }
        // Two helpers are attached, one for left swipes and one for right swipes, and both call
        // back into this fragment.
        val itemTouchHelperLeftCallback = AnswerFragRecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this)
        val itemTouchHelperCallback = AnswerFragRecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this)
        ItemTouchHelper(itemTouchHelperLeftCallback).attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recycler_view_answers))
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recycler_view_answers))
    }

    /**
     * On OK the stored eventID is deleted. On cancel, the adapter rebinds every row so the swiped
     * row is drawn again. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22222) {
            if (resultCode == Activity.RESULT_OK) {
                deleteAPI(eventID!!)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // Each cast throws if the host context does not implement that interface, so the host must
        // provide all three.
        mListener = context as AADDoctorChatListener?
        mBadgeCountListener = context as AADBadgeResetListener?
        val fbProvider = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = fbProvider.fbAnalyticsInstance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.answer_fragment, container, false)
        // Returning true consumes every touch on the root view, so touches do not reach views
        // beneath this fragment.
        view.setOnTouchListener { v, event -> true }
        prefManager = PrefManager(mContext)
        return view
    }

    /**
     * Clears the host references so the fragment holds nothing from the context after it detaches.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        mBadgeCountListener = null
        firebaseAnalytics = null
    }

    /**
     * Implemented by the host. callAPI calls it after setting the stored badge count to zero.
     */
    interface AADBadgeResetListener{
        fun resetBadgeCount()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics?.setCurrentScreen(activity as Activity, AnswerFragment::class.java.simpleName, AnswerFragment::class.java.simpleName)
    }

    /**
     * Takes the event id from mHistoryList at the holder's adapter position, so the list must
     * match the adapter's order. It saves the id both in the field and as a string preference,
     * then asks for confirmation before any request is sent.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            eventID = mHistoryList[viewHolder.adapterPosition].aadEventItems[0].eventId
            prefManager!!.setStringPref("event_id", "" + eventID)
            val message = "eventID ${eventID}"
            deleteConfirm()
        }
    }

    /**
     * A right swipe (isLeft false) shows the left icon and text, and a left swipe shows the right
     * pair. After each call exactly one pair is visible.
     */
    override fun onSwipedLeftOrRight(viewHolder: RecyclerView.ViewHolder, isLeft: Boolean, position: Int) {
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            if (!isLeft) {
                viewHolder.deleteIconLeft.visibility = View.VISIBLE
                viewHolder.deleteTextLeft.visibility = View.VISIBLE
                viewHolder.deleteIconRight.visibility = View.GONE
                viewHolder.deleteTextRight.visibility = View.GONE
            } else {
                viewHolder.deleteIconRight.visibility = View.VISIBLE
                viewHolder.deleteTextRight.visibility = View.VISIBLE
                viewHolder.deleteIconLeft.visibility = View.GONE
                viewHolder.deleteTextLeft.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here, before onActivityCreated registers the observers that call
        // setAADHistory on it.
        adapter = AnswerFragmentAdapter(mContext!!)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).addItemDecoration(DividerItemDecoration(this.view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Each time the page becomes visible, the list is hidden, the shimmer starts and history is
     * requested again, so the data refreshes on every visit.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view!!.findViewById<RecyclerView>(R.id.recycler_view_answers).visibility = View.GONE
            view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            callAPI()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(): AnswerFragment {
            return AnswerFragment()
        }
    }
}
