/*
 * Shows the user's active chats and opens a chat window when one is tapped. A view model started
 * in initView reports back through listOfActiveChats or errorFetchingData, which swap the shimmer
 * placeholder for the list, an empty-state layout or an error screen. A tapped chat whose
 * eventChatMessage is null first gets a Firebase token. It then has a greeting written under
 * consultation/chat/<consReqId> in the Realtime Database and starts ChatWindowDataAuditService.
 * ImageResultReceiver opens the chat window when that service reports code 11. Other chats open
 * straight away through the host activity's ChatWindowLaunchListener. onAttach must run before
 * onCreateView, because the context and Firebase providers it stores are used by initView and the
 * receiver.
 */
package lib.milvik.talktodoctor.chat.activechats

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.retrofit.activechats.ActiveChatsResponseData
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditService
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowLaunchListener
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.FBTokenListener
import lib.milvik.utils.PrefManager
import lib.milvik.utils.RecyclerViewItemTouchListener
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

import unnamed.Helpers

class ActiveChatFragment : BaseFragment(), View.OnClickListener, ActiveChatContract.View {

    /**
     * eventId, consReqId and customerName hold the most recently tapped chat. They are read later
     * by pushWelcomeMessage and ImageResultReceiver, so a second tap before the service answers
     * overwrites them.
     */
    private var eventId: String? = null

    private var mContext: Context? = null

    private var customerName: String? = null
    private var consReqId: String? = null

    private var mMessageDatabaseReference: DatabaseReference? = null

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mActiveChatMainLayout: LinearLayout

    private lateinit var mAdapter: ActiveChatAdapter

    private lateinit var noNetworkAvailableScreen: RelativeLayout

    private var firebaseAnalytics: FirebaseAnalytics? = null

    private lateinit var noNetworkRetryButton: Button

    private lateinit var serverErrorScreen: RelativeLayout

    private lateinit var serverErrorRetryButton: Button

    private lateinit var imageResultReceiver: ImageResultReceiver

    lateinit var prefManager: PrefManager

    private lateinit var noActiveChatsLayout: RelativeLayout

    private var fbComponentsInstanceProvider: FBInstanceProvider.FBComponentsInstanceProvider? = null

    private lateinit var mShimmerViewContainer: ShimmerFrameLayout

    /**
     * listOfActiveChats replaces this list with each non-empty result. Item clicks index into it
     * by adapter position, so its order must match the adapter's.
     */
    private var activeChatsResponseDataList: List<ActiveChatsResponseData> = mutableListOf()

    private lateinit var viewModel: ActiveChatViewModel

    /**
     * Injected in onCreateView before initView hands it to the view model factory.
     */
    @Inject
    lateinit var mDataListener: ActiveChatContract.DataListener

    /**
     * The host activity, cast in onAttach, which opens the chat messaging window.
     */
    private var mListener: ChatWindowLaunchListener? = null

    private lateinit var progressDialog: ProgressDialog

    /**
     * The user can't cancel this spinner. It stays up until ImageResultReceiver gets code 10 or
     * 11, or the token request fails.
     */
    private fun initProgressBar() {
        progressDialog = ProgressDialog(mContext)
        progressDialog.setMessage("Please wait...")
        progressDialog.setTitle("Loading ")
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    /**
     * Builds the greeting as "<hello> <name>, <initial message>", writes it as a DOCTOR text
     * message with sender id 1, and then starts the audit service with matching extras. It needs
     * consReqId to be set by an item click first, or the !! throws.
     */
    private fun pushWelcomeMessage() {
        var customName = prefManager.getStringPref("customer_name")

        mMessageDatabaseReference = fbComponentsInstanceProvider?.getFBDatabaseInstance()?.reference?.child("consultation")?.child("chat")?.child(consReqId!!)

        val initialMessageText = StringBuilder()

        // The tapped chat's customer name overrides the name stored in preferences whenever it is
        // non-null.
        if (customerName != null)
            customName = customerName!!

        val messageOne: String
        val messageTwo: String

        // For example, with customer_language set to "bn", both strings are resolved for locale
        // bn-BD through Utils.getLocaleString. Any other value uses the app's default resources.
        if (prefManager.getStringPref("customer_language") == "bn") {

            messageOne = Utils.getLocaleString(mContext, resources, prefManager.getStringPref("customer_language"), "BD", R.string.chat_welcome_message_hello)
            messageTwo = Utils.getLocaleString(mContext, resources, prefManager.getStringPref("customer_language"), "BD", R.string.cc_initial_message)

        } else {

            messageOne = resources.getString(R.string.chat_welcome_message_hello)
            messageTwo = resources.getString(R.string.cc_initial_message)
        }

        initialMessageText.append("$messageOne $customName, ").append(messageTwo)

        // push() generates a new unique child key, so each call adds a separate message node
        // rather than overwriting one.
        mMessageDatabaseReference!!.push()
                .setValue(Utils.getChatDataWrapper("Welcome message",
                        consReqId, 1L, "TEXT", initialMessageText.toString(), null, "DOCTOR"))

        // The service reports back through imageResultReceiver, which opens the chat window only
        // for a code 11 result whose bundle has is_welcome_message set to true.
        val audioServiceIntent = Intent(activity, ChatWindowDataAuditService::class.java)
        audioServiceIntent.putExtra("receiver", imageResultReceiver)
        audioServiceIntent.putExtra("is_welcome_message", true)
        audioServiceIntent.putExtra("event_chat_id", eventId)
        audioServiceIntent.putExtra("sender_id", 1L)
        audioServiceIntent.putExtra("sender_name", "DOCTOR")
        audioServiceIntent.putExtra("sender_type", "2")
        audioServiceIntent.putExtra("message_type", "1")
        audioServiceIntent.putExtra("message_text", getString(R.string.cc_initial_message))
        audioServiceIntent.putExtra("message_url", "")
        mContext!!.startService(audioServiceIntent)
    }

    /**
     * Hides the shimmer and shows the server-error overlay over the main layout. Its retry button
     * calls viewModel.bind() again.
     */
    override fun errorFetchingData() {

        mShimmerViewContainer.stopShimmer()
        mShimmerViewContainer.visibility = View.GONE
        mActiveChatMainLayout.visibility = View.VISIBLE

        firebaseAnalytics!!.logEvent("action_ac_error_fetching_list", null)
        serverErrorScreen.visibility = View.VISIBLE
    }


    /**
     * Clears both error screens before choosing a state. An empty result shows noActiveChatsLayout
     * and leaves the adapter untouched.
     */
    override fun listOfActiveChats(activeChatsResponseData: List<ActiveChatsResponseData>) {

        mShimmerViewContainer.stopShimmer()
        mShimmerViewContainer.visibility = View.GONE
        mActiveChatMainLayout.visibility = View.VISIBLE

        serverErrorScreen.visibility = View.GONE
        noNetworkAvailableScreen.visibility = View.GONE

        firebaseAnalytics!!.logEvent("action_ac_success_fetching_list", null)

        if (activeChatsResponseData.isEmpty()) {

            mRecyclerView.visibility = View.GONE
            noActiveChatsLayout.visibility = View.VISIBLE

        } else {

            mRecyclerView.visibility = View.VISIBLE
            noActiveChatsLayout.visibility = View.GONE
            activeChatsResponseDataList = activeChatsResponseData
            mAdapter.setActiveChatList(activeChatsResponseData)
        }
    }

    /**
     * Kotlin's as casts throw ClassCastException if the host activity doesn't implement all three
     * interfaces: the launch listener, the components provider and the analytics provider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context

        mListener = context as ChatWindowLaunchListener?
        fbComponentsInstanceProvider = context as FBInstanceProvider.FBComponentsInstanceProvider
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()
    }

    /**
     * The no-network retry fetches again only if a connection is now present, and otherwise shows
     * a toast. The server-error retry fetches again without checking the network.
     */
    override fun onClick(view: View) {

        if (view == noNetworkRetryButton) {

            if (Utils.isNetworkAvailable(mContext!!)) {

                noNetworkAvailableScreen.visibility = View.GONE
                viewModel.bind()
            } else {
                Helpers.showToastFromResource(resources, R.string.network_error, mContext, Toast.LENGTH_SHORT)
            }
        } else if (view == serverErrorRetryButton) {
            viewModel.bind()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_chat_ongoing, container, false)

        (activity!!.application as BaseApplication)
                .getAppComponent()
                .inject(this)

        // Uses the context stored by onAttach.
        prefManager = PrefManager(mContext)

        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }

        // initView needs mDataListener, injected just above, and firebaseAnalytics from onAttach,
        // so this call must come after both.
        initView(view)

        // Handler() binds to the current thread's looper. onCreateView runs on the main thread, so
        // onReceiveResult runs there too and can touch the dialog and show toasts.
        imageResultReceiver = ImageResultReceiver(Handler())

        initProgressBar()

        return view
    }


    /**
     * Reports this screen to Firebase Analytics each time the fragment becomes visible.
     */
    override fun onResume() {
        super.onResume()
        firebaseAnalytics?.setCurrentScreen(activity!!, ActiveChatFragment::class.java.simpleName, ActiveChatFragment::class.java.simpleName)
    }


    /**
     * Sets up tap handling and shows the no-network screen if there is no connection when the view
     * is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics!!.logEvent("screen_view_active_chats", null)

        mRecyclerView.addOnItemTouchListener(RecyclerViewItemTouchListener(mContext, mRecyclerView, object : RecyclerViewItemTouchListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // Appending "" turns the ids into strings. The !! throws if the item has no
                // eventTypeId.
                consReqId = activeChatsResponseDataList[position].eventTypeId!!.toString() + ""
                eventId = activeChatsResponseDataList[position].id.toString() + ""
                customerName = activeChatsResponseDataList[position].eventCustomer.fullName

                // A chat with no message yet gets a welcome message before its window opens.
                // Otherwise the window opens at once.
                if (activeChatsResponseDataList[position].eventChatMessage == null) {

                    progressDialog.show()

                    // The token itself isn't used here. A successful fetch only triggers
                    // pushWelcomeMessage.
                    Utils.getFirebaseToken(object : FBTokenListener {

                        override fun onSuccess(token: String) {
                            pushWelcomeMessage()
                        }

                        override fun onError() {
                            progressDialog.dismiss()
                            mContext?.toast("Error fetching message")
                        }
                    })

                } else {
                    mListener!!.launchChatMessagingWindow(consReqId, eventId, customerName, ACTIVE_CHAT_PAGE_TYPE)
                }
            }

            override fun onLongItemClick(view: View, position: Int) {}
        }))

        // This checks the network only once, at view creation. initView has already called
        // viewModel.bind() by this point.
        if (!Utils.isNetworkAvailable(mContext!!)) {
            firebaseAnalytics!!.logEvent("active_chats_network_error", null)
            noNetworkAvailableScreen.visibility = View.VISIBLE
        }
    }

    /**
     * Only calls super, so views and listeners aren't released explicitly here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Receives the audit service's result. Code 10 always shows "try again". Code 11 opens the
     * chat window only for a welcome-message result, and shows "try again" otherwise. Both codes
     * dismiss the spinner if it is showing.
     */
    inner class ImageResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 10) {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                Toast.makeText(activity, resources.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }

            if (resultCode == 11) {

                if (progressDialog.isShowing)
                    progressDialog.dismiss()

                if (resultData != null) {
                    if (resultData.getBoolean("is_welcome_message")) {
                        mListener!!.launchChatMessagingWindow(consReqId, eventId, customerName, ACTIVE_CHAT_PAGE_TYPE)
                    } else {
                        Toast.makeText(activity, resources.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Runs for every result code, after the handling above.
            super.onReceiveResult(resultCode, resultData)
        }
    }

    /**
     * Returns a fixed identifier for this page rather than a localised title.
     */
    override fun getPageTitle2(): String {

        return "active_chats_fragment"
    }


    /**
     * Finds the views, wires the retry buttons and the list, then creates the view model and
     * starts the first fetch.
     */
    fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_active_chats)
        mActiveChatMainLayout = view.findViewById(R.id.active_chat_main_layout)
        noActiveChatsLayout = view.findViewById(R.id.no_active_chats_layout)
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        noNetworkAvailableScreen = view.findViewById(R.id.no_net_screen)
        noNetworkRetryButton = view.findViewById(R.id.no_net_retry_button)
        serverErrorScreen = view.findViewById(R.id.server_error)
        serverErrorRetryButton = view.findViewById(R.id.server_error_retry_button)

        noNetworkRetryButton.setOnClickListener(this)
        serverErrorRetryButton.setOnClickListener(this)

        mAdapter = ActiveChatAdapter(mContext)

        mRecyclerView.let {
            it.addItemDecoration(DividerItemDecoration(mContext!!, DividerItemDecoration.VERTICAL))
            it.setHasFixedSize(true)
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = mAdapter
        }

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the factory's
        // arguments take effect only when the instance is first created.
        viewModel = ViewModelProviders.of(this, ActiveChatViewModelFactory(mContext!!, mDataListener, this, firebaseAnalytics!!)).get(ActiveChatViewModel::class.java)
        // Starts loading. The shimmer stays visible until listOfActiveChats or errorFetchingData
        // is called.
        viewModel.bind()


    }

    companion object {

        val TAG: String = ActiveChatFragment::class.java.simpleName

        private val ARG_TEXT = "arg_text"

        /**
         * Passed to launchChatMessagingWindow so the chat window knows it was opened from this
         * page.
         */
        val ACTIVE_CHAT_PAGE_TYPE = "active_chats_page"

        /**
         * Creates the fragment with the given text stored in its arguments under ARG_TEXT.
         */
        fun getInstance(text: String): ActiveChatFragment {
            val args = Bundle().apply {
                putString(ARG_TEXT, text)
            }
            return ActiveChatFragment().apply {
                arguments = args
            }
        }
    }

}
