/*
 * Shows the user's profile in read-only form fields. onAttach takes the analytics instance from
 * the host activity, and onCreateView runs Dagger injection. onViewCreated sets a default avatar
 * from the stored country id, then builds the view model through its factory and observes the
 * profile details. Each non-null emission fills and disables the name, gender, age and number
 * fields, may change the avatar by gender, and hides the soft keyboard. The dialog's agree
 * callback opens the dialer.
 */
package lib.milvik.profiledetails

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.R.id.pd_input_age_editext
import lib.milvik.R.id.pd_input_firstname_profile_editext
import lib.milvik.R.id.pd_input_gender
import lib.milvik.R.id.pd_input_lastname_profile_editext
import lib.milvik.R.id.pd_input_layout_age
import lib.milvik.R.id.pd_input_layout_firstname_profile
import lib.milvik.R.id.pd_input_layout_lastname_profile
import lib.milvik.R.id.pd_input_layout_primarynumber_profile
import lib.milvik.R.id.pd_input_primarynumber_profile_editext
import lib.milvik.R.id.pd_layout_gender_layout
import lib.milvik.R.id.pd_profile_pic_image
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils

class ProfileDetailsFragment : BaseFragment(), GeneralDialogFragment.GeneralDialogFragmentListener {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var mContext: Context? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var profileRepository: ProfileRepository

    companion object {
        private var ARG_TEXT: String = ""

        /**
         * Arguments set this way are kept by the framework and restored when it re-creates the
         * fragment.
         */
        fun getInstance(txt: String): ProfileDetailsFragment {
            val args = Bundle()
            args.putString(ARG_TEXT, txt)
            val fragment = ProfileDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The cast throws ClassCastException unless the host activity implements
        // FBAnalyticsInstanceProvider. The instance it returns is later dereferenced with !! in
        // onViewCreated, so it must not be null.
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener!!.getFBAnalyticsInstance()
    }

    override fun getPageTitle2(): String {
        return "profile_details"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Injection has to happen here, before onViewCreated reads prefManager and
        // profileRepository. Otherwise those lateinit fields would throw
        // UninitializedPropertyAccessException.
        val rootView = inflater.inflate(R.layout.fragment_profile_details, container, false)
        (requireActivity().application as BaseApplication).appComponent.inject(this)
        // Consume touches so they do not reach views underneath this fragment
        rootView.setOnTouchListener { _, _ -> true }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics!!.logEvent("screen_view_profile", null)
        // This avatar shows until the profile arrives: a country id of 1 gets the red male icon,
        // and any other value gets the light-blue male icon.
        if (prefManager.getIntPref("country_id_pref")==1) {
            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_male_avatar_red_icon_white_bg)
        } else {
            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_male_avatar_white_icon_lightblue_bg)
        }

        // The factory hands the injected repository to the view model. Scoping it to this fragment
        // keeps the same instance across configuration changes.
        val viewModel = ViewModelProviders.of(
                this, ProfileDetailsViewModelFactory(
                profileRepository
        )
        ).get(ProfileDetailsViewModel::class.java)

        subscribeUI(viewModel)
    }

    private fun subscribeUI(viewModel: ProfileDetailsViewModel) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // requireView below is not called once the view is gone.
        viewModel.getProfileDetails().observe(viewLifecycleOwner, Observer {
            it?.let {
                it.toString()
                requireView().findViewById<TextInputLayout>(pd_input_layout_firstname_profile).isHintAnimationEnabled = true
                requireView().findViewById<TextInputEditText>(pd_input_firstname_profile_editext).setText(it.firstName)
                requireView().findViewById<TextInputEditText>(pd_input_firstname_profile_editext).isEnabled = false

                requireView().findViewById<TextInputLayout>(pd_input_layout_lastname_profile).isHintAnimationEnabled = true
                requireView().findViewById<TextInputEditText>(pd_input_lastname_profile_editext).setText(it.lastName)
                requireView().findViewById<TextInputEditText>(pd_input_lastname_profile_editext).isEnabled = false

                requireView().findViewById<TextInputLayout>(pd_layout_gender_layout).isHintAnimationEnabled = true

                // A null gender or "n/a" in any letter case leaves the gender text and the default
                // avatar unchanged. Otherwise the avatar follows country and gender: country 1
                // with "Female" gives the red female icon, and country 2 with "male" gives the
                // light-blue male icon. For any other country id the avatar from onViewCreated
                // stays.
                if(it.gender!= null && !it.gender.equals("n/a", ignoreCase = true)) {
                    requireView().findViewById<TextInputEditText>(pd_input_gender).setText(it.gender)

                    if (prefManager.getIntPref("country_id_pref")==1) {
                        if (it.gender.equals("female", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_female_avatar_red_icon_white_bg)
                        } else {
                            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_male_avatar_red_icon_white_bg)
                        }
                    } else if (prefManager.getIntPref("country_id_pref")==2) {
                        if (it.gender.equals("female", ignoreCase = true)) {
                            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_female_avatar_white_icon_lightblue_bg)
                        } else {
                            requireView().findViewById<ImageView>(pd_profile_pic_image).setImageResource(R.drawable.ic_male_avatar_white_icon_lightblue_bg)
                        }
                    }
                }

                // Gender is disabled outside the branch, so it stays non-editable even when no
                // gender was shown.
                requireView().findViewById<TextInputEditText>(pd_input_gender).isEnabled = false

                requireView().findViewById<TextInputLayout>(pd_input_layout_age).isHintAnimationEnabled = true
                requireView().findViewById<TextInputEditText>(pd_input_age_editext).setText(it.age)
                requireView().findViewById<TextInputEditText>(pd_input_age_editext).isEnabled = false


                requireView().findViewById<TextInputLayout>(pd_input_layout_primarynumber_profile).isHintAnimationEnabled = true
                requireView().findViewById<TextInputEditText>(pd_input_primarynumber_profile_editext).setText(it.primaryNumber)
                requireView().findViewById<TextInputEditText>(pd_input_primarynumber_profile_editext).isEnabled = false

                // All fields are disabled by now, so any keyboard left open from an earlier screen
                // is closed.
                hideKeyboard(requireActivity())
            }
        })
    }

    private fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The safe call skips the screen report if no analytics instance was obtained in onAttach.
     */
    override fun onResume() {
        super.onResume()
        firebaseAnalytics?.setCurrentScreen(requireActivity(),
                ProfileDetailsFragment::class.java.simpleName,
                ProfileDetailsFragment::class.java.simpleName)
    }

    /**
     * The dialog code is ignored, so every agreement dials the same fixed number.
     */
    override fun onDialogAgree(code: Int) {
        Utils.launchDialer(mContext, "555000000000")
    }

    override fun onDialogDisagree(code: Int) {

    }
}
