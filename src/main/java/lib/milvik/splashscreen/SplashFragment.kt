/*
 * The fragment only inflates a layout; its real work is observing SplashViewModel's status
 * LiveData and forwarding each value to the host as listener calls. onAttach casts the host to
 * SplashResultsListener. onViewCreated starts observing and, on a fresh start only, shows the
 * progress bar and asks the view model to load. onDetach drops the listener, so status values that
 * arrive afterwards are ignored.
 */
package lib.milvik.splashscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.utils.Utils

/**
 * Asks SplashViewModel for the app-init details (country and mobile version from the arguments
 * "country_id_param" and "mobile_version_param") and turns each SplashStatus into a call on the
 * host's [SplashResultsListener].
 */
class SplashFragment : BaseFragment() {

    /**
     * Implemented by the host activity, which owns the progress bar and the screens to open.
     */
    interface SplashResultsListener {
        fun showProgressBar()

        fun hideProgressBar()

        fun launchLoginScreen()

        fun launchHomeScreen()

        fun launchAppUpdateScreen()

        fun showErrorMessage(message: String)

        fun closeApp()
    }

    private var mListener: SplashResultsListener? = null
    private var mContext: Context? = null
    private lateinit var viewModel: SplashViewModel

    override fun getPageTitle2(): String {
        return "splash_fragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The cast throws ClassCastException if the host doesn't implement SplashResultsListener,
        // so every activity that hosts this fragment must implement it.
        mListener = context as SplashResultsListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives a configuration change and
        // keeps its last status.
        viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // doesn't stack a second observer. When it observes again, LiveData redelivers the latest
        // status.
        viewModel.getSplashStatus().observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                SplashStatus.SUCCESS_CUSTOMER_LOGGEDIN -> {
                    mListener?.hideProgressBar()
                    mListener?.launchHomeScreen()
                }
                SplashStatus.SUCCESS_CUSTOMER_NOT_LOGGEDIN -> {
                    mListener?.hideProgressBar()
                    mListener?.launchLoginScreen()
                }
                SplashStatus.NEW_APP_UPDATE -> {
                    mListener?.hideProgressBar()
                    mListener?.launchAppUpdateScreen()
                }
                SplashStatus.SHOW_ERROR_MESSAGE -> {
                    // This is the only branch that leaves the progress bar up. The message text
                    // depends on whether the device has a network connection.
                    val message = if (Utils.isNetworkAvailable(mContext)) R.string.server_error_content else R.string.no_net_content
                    mListener?.showErrorMessage(resources.getString(message))
                }
                // A logged-in customer goes on to home with what is stored.
                SplashStatus.ERROR_CUSTOMER_LOGGEDIN -> {
                    mListener?.hideProgressBar()
                    mListener?.launchHomeScreen()
                }
                SplashStatus.ERROR_CUSTOMER_NOT_LOGGEDIN -> {
                    mListener?.hideProgressBar()
                    mListener?.closeApp()
                }
                // Handles a null status, so the when stays exhaustive over the nullable type.
                null -> {}
            }
        })
        // After a restore the load isn't started again; the observer above receives the view
        // model's retained status instead.
        if (savedInstanceState == null) {
            mListener?.showProgressBar()
            // getInt already returns 0 for an absent key, so the 0 fallbacks matter only when the
            // arguments bundle itself is null.
            viewModel.getAppInitDetails(
                arguments?.getInt("country_id_param") ?: 0,
                arguments?.getInt("mobile_version_param") ?: 0
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the detached host; the safe calls above
        // then do nothing.
        mListener = null
    }
}
