/*
 * Shows the chat-with-doctor landing screen: two cards that hand off to the hosting activity, a
 * two-part styled footer line, a header image and a no-network overlay. onAttach takes the
 * listener and the FirebaseAnalytics instance from the host context, and onCreateView injects
 * dependencies. onViewCreated then logs a screen event and calls initView to wire click handlers
 * and fill the views. onClick matches the clicked view against views found by id in the current
 * layout. It then either logs an event and forwards to ChatConsultationListener, or rechecks
 * connectivity to hide the overlay.
 */
package lib.milvik.talktodoctor.chat

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.FBTokenListener
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils
import lib.milvik.utils.toast

import unnamed.Helpers

class ChatConsultationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Filled by Dagger in onCreateView, so it is ready before initView reads the header image URL
     * from it.
     */
    @Inject
    lateinit var prefManager: PrefManager
    private var mContext: Context? = null
    private lateinit var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set in onAttach by casting the host context; the click handlers call it with !!, so clicks
     * rely on onAttach having run.
     */
    private var mListener: ChatConsultationListener? = null

    override fun onClick(view: View) {
        when(view) {
            requireView().findViewById<CardView>(R.id.cwdNewChat) -> {
                // The new-chat form opens only after a Firebase token is obtained; on error a
                // toast shows the auth error string and nothing is launched.
                Utils.getFirebaseToken(object : FBTokenListener {
                    override fun onSuccess(token: String) {
                        firebaseAnalytics!!.logEvent("action_cwd_request_new_chat", null)
                        mListener!!.launchChatConsultationForm()
                    }

                    override fun onError() {
                        mContext?.let {
                            it.toast(mContext!!.resources.getString(R.string.cas_auth_error))
                        }
                    }
                })
            }

            requireView().findViewById<CardView>(R.id.cwdChatHistory) -> {
                firebaseAnalytics!!.logEvent("action_cwd_access_active_chats", null)
                mListener!!.launchOngoingChatConsultations()
            }

            // Retry only hides the overlay when the network check passes; initView is not rerun,
            // so the other views keep what they were given at setup.
            requireView().findViewById<Button>(R.id.no_net_retry_button) -> {
              if (mContext?.let { Utils.isNetworkAvailable(it) }!!) {
                  requireView().findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
              } else
                Helpers.showToastFromResource(resources, R.string.network_error, mContext, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_chat_consultation, container, false)
        (activity!!.application as BaseApplication).appComponent.inject(this)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Reports the fragment's class name as both screen name and class override on every
        // resume; the ?. skips this if no analytics instance was obtained.
        firebaseAnalytics?.setCurrentScreen(
            activity!!,
            this::class.java.simpleName,
            this::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics!!.logEvent("screen_view_chat_with_doctor", null)
        initView()
    }

    fun initView() {
        val button = requireView().findViewById<Button>(R.id.no_net_retry_button)
        button.setOnClickListener(this)

        requireView().findViewById<CardView>(R.id.cwdNewChat).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cwdChatHistory).setOnClickListener(this)

        // The footer is two strings joined by a space, both in greyTint70: the first at normal
        // weight, the second bold, so the action hint stands out from the description.
        val spannable = SpannableStringBuilder()

        val apptDesc1 = SpannableString(resources.getString(R.string.cwd_footer_desc))
        apptDesc1.apply {
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.greyTint70)), 0, apptDesc1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                StyleSpan(Typeface.NORMAL), 0, apptDesc1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        spannable.append(apptDesc1)
        spannable.append(SpannableString(" "))

        val apptDesc2 = SpannableString(resources.getString(R.string.cwd_footer_clickdesc))
        apptDesc2.apply {
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.greyTint70)), 0, apptDesc2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                StyleSpan(Typeface.BOLD), 0, apptDesc2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        spannable.append(apptDesc2)

        requireView().findViewById<TextView>(R.id.cwdChatHistoryInfo).setText(spannable, TextView.BufferType.SPANNABLE)

        // The header image URL comes from the "bg_talktodoctor_url" preference, and
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
        Glide.with(mContext)
            .load(prefManager.getStringPref("bg_talktodoctor_url"))
            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(requireView().findViewById<ImageView>(R.id.ivHeaderChatCons))


        // When offline at setup, this logs a network-error event and shows the overlay, which
        // stays visible until Retry finds a network.
        if (!mContext?.let { Utils.isNetworkAvailable(it) }!!) {
            firebaseAnalytics!!.logEvent("chat_with_doctor_network_error", null)
            requireView().findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // All casts use the same host context, so the host must implement both
        // ChatConsultationListener and FBAnalyticsInstanceProvider or attaching throws
        // ClassCastException.
        mListener = context as ChatConsultationListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider).getFBAnalyticsInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageTitle2(): String {
        return "chat_consultation_fragment"
    }

    interface ChatConsultationListener {
        fun launchChatConsultationForm()
        fun launchOngoingChatConsultations()
    }

    companion object {

        private const val ARG_TEXT = "arg_text"

        /**
         * Stores text under ARG_TEXT in the arguments bundle and returns the new fragment typed as
         * BaseFragment.
         */
        fun getInstance(text: String): BaseFragment {
            val arguments = Bundle().apply {
                putString(ARG_TEXT, text)
            }
            return ChatConsultationFragment().apply { this.arguments = arguments }
        }
    }
}
