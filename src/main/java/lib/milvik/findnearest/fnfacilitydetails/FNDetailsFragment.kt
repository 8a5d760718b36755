/*
 * Shows one health facility passed in through the fragment's arguments. It fills in the name, a
 * type icon, the address, the phone line, a business-hours table and a discount or offer card, and
 * offers buttons to call, get directions and toggle the facility as a favorite. onAttach takes the
 * context and the analytics instance from the host. onCreateView inflates the layout, injects
 * prefManager, and lets initView cache the views and register click listeners. onViewCreated reads
 * the arguments, gets the view model, observes the favorites list and fills every view; onClick
 * then relies on facility, the source coordinates and isFavorite that this step set.
 */
package lib.milvik.findnearest.fnfacilitydetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern
import javax.inject.Inject
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.Facility
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils
import unnamed.Helpers

/**
 * Serves as the single click listener for the call button, the directions button and the favorite
 * icon; onClick tells them apart by comparing the clicked view with the cached fields.
 */
class FNDetailsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onAttach and used for toasts, the dialer and the table rows built for business hours.
     */
    private var mContext: Context? = null

    /**
     * Read from the "tag_facility_selected" argument in onViewCreated; stays null before that or
     * if the argument is missing, and the favorite branch of onClick asserts it is non-null.
     */
    private var facility: Facility? = null
    private var title: TextView? = null
    private var address: TextView? = null
    private var phoneNo: TextView? = null
    private var businessHours: TableLayout? = null
    private var callButton: Button? = null

    private var getDirections: Button? = null
    private var imageMainIcon: ImageView? = null
    private var businessHoursTitle: TextView? = null
    private var favIcon: ImageView? = null
    private var discountLayout: ConstraintLayout? = null
    private var discountDesc: TextView? = null
    private var discountTextView1: TextView? = null
    private var discountTextView2: TextView? = null
    private var discountTextView3: TextView? = null
    private var discountLineDivider1: View? = null
    private var discountLineDivider2: View? = null
    /**
     * Both coordinates stay null only when the fragment has no arguments, because Bundle.getDouble
     * returns 0.0 for a missing key rather than null.
     */
    private var sourceLat: Double? = null
    private var sourceLng: Double? = null
    private var viewModel: FNDetailsViewModel? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Mirrors whether the observed favorites list contains this facility; onClick reads it to
     * choose between adding and removing, but only the observer changes it.
     */
    private var isFavorite = false

    /**
     * Filled by the injection in onCreateView, so it must not be read before then; onViewCreated
     * is its only reader.
     */
    @Inject
    lateinit var prefManager: PrefManager
    /**
     * True only when the "tag_discount_percentage" argument equals "777"; it switches the discount
     * card to the offer title and description and drops the value prefix from each row.
     */
    private var isOffer = false

    /**
     * Caches every view this fragment fills from the inflated layout and makes this fragment the
     * listener for the three clickable views; onCreateView calls it before onViewCreated fills the
     * views.
     */
    fun initView(view: View) {
        title = view.findViewById(R.id.tv_title)
        imageMainIcon = view.findViewById(R.id.iv_main_icon)
        favIcon = view.findViewById(R.id.iv_fav_icon)
        address = view.findViewById(R.id.tv_address_value)
        phoneNo = view.findViewById(R.id.tv_contact_no)
        discountLayout = view.findViewById(R.id.llDiscountLayout)
        discountDesc = view.findViewById(R.id.tvDiscountDesc)
        discountTextView1 = view.findViewById(R.id.tv_discount_detail_1)
        discountTextView2 = view.findViewById(R.id.tv_discount_detail_2)
        discountTextView3 = view.findViewById(R.id.tv_discount_detail_3)
        discountLineDivider1 = view.findViewById(R.id.list_detail_divider_1)
        discountLineDivider2 = view.findViewById(R.id.list_detail_divider_2)
        businessHoursTitle = view.findViewById(R.id.tv_business_hours_title)
        businessHours = view.findViewById(R.id.tl_business_hours_value)
        callButton = view.findViewById(R.id.bbCallBimaAgent)
        getDirections = view.findViewById(R.id.bGetDirections)
        callButton?.setOnClickListener(this)
        getDirections?.setOnClickListener(this)
        favIcon?.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host context must implement FBAnalyticsInstanceProvider, otherwise the cast throws
        // ClassCastException while the fragment attaches.
        firebaseAnalytics = (mContext as FBInstanceProvider.FBAnalyticsInstanceProvider?)!!.getFBAnalyticsInstance()
    }

    override fun onClick(v: View?) {
        if (v == callButton) {
            firebaseAnalytics?.logEvent("action_fn_call_fac_clicked", null)
            val contactNumber = facility?.contactInfo
            // A null or empty contact falls through to the "not available" toast instead of
            // opening the dialer.
            if (contactNumber != null && contactNumber != "") {
                // Contact info may hold several numbers separated by commas and only the first is
                // dialed, so "0711,0722" dials "0711"; dropLastWhile removes trailing empty
                // pieces, so "0711," gives just ["0711"].
                val splitResult =
                    contactNumber.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                Utils.launchDialer(mContext, splitResult[0])
            } else {
                Helpers.showToastFromResource(resources, R.string.fnd_contact_not_available, mContext, 0)
            }
        } else if (v == getDirections) {
            // The source coordinates are null only without arguments, so in practice this mostly
            // catches a facility without lat or lng.
            if (sourceLat == null || sourceLng == null || facility?.lat == null || facility?.lng == null) {
                firebaseAnalytics?.logEvent("action_fn_error_maps", null)
                Toast.makeText(mContext, "Sorry, unable to initiate maps !!", Toast.LENGTH_SHORT)
                    .show()
            } else {
                firebaseAnalytics?.logEvent("action_fn_get_dir_clicked", null)
                // Builds a maps URL from source to destination, for example
                // saddr=1.5,2.5&daddr=1.6,2.6, and ACTION_VIEW lets the system pick an app that
                // can open it.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            StringBuilder("http://maps.google.com/maps?saddr=").append(sourceLat).append(",")
                                .append(sourceLng).append("&daddr=").append(facility?.lat).append(",")
                                .append(facility?.lng)
                                .toString()
                        )
                    )
                )
            }
        } else if (v == favIcon) {
            // The icon and toast change at once, but isFavorite itself changes only when the
            // observer in onViewCreated receives an updated list.
            if (!isFavorite) {
                firebaseAnalytics?.logEvent("action_fn_favorite_set", null)

                favIcon?.setImageResource(R.drawable.ic_add_favourite_red_36dp)
                Toast.makeText(
                    mContext,
                    facility?.name + " " + resources.getString(R.string.fnd_facility_added_as_fav),
                    Toast.LENGTH_SHORT
                ).show()
                // The non-null assertion throws if the facility argument was missing.
                viewModel?.setFavorite(facility!!)
            } else {
                firebaseAnalytics?.logEvent("action_fn_favorite_removed", null)
                favIcon?.setImageResource(R.drawable.ic_add_favourite_grey_24dp)
                Toast.makeText(
                    mContext,
                    facility?.name + " " + resources.getString(R.string.fnd_facility_removed_as_fav),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel?.removeFavorite(facility!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // injection that follows must stay in this method because onViewCreated reads prefManager.
        val view = inflater.inflate(
            R.layout.fragment_fn_details_new,
            container, false
        )
        (activity!!.application as BaseApplication).appComponent.inject(this)
        // Consume touches so they do not reach the views underneath
        view.setOnTouchListener({ view, motionEvent -> true })
        initView(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen with the class's simple name as both screen name and class override
        // each time the fragment resumes.
        firebaseAnalytics?.setCurrentScreen(
            activity as Activity, FNDetailsFragment::class.java.getSimpleName(),
            FNDetailsFragment::class.java.getSimpleName()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics?.logEvent("screen_view_find_nearest_detail", null)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the view.
        viewModel = ViewModelProviders.of(this).get(FNDetailsViewModel::class.java)

        // Everything below depends on the arguments; without them no view is filled and the
        // layout's defaults remain.
        val args = arguments
        if (args != null) {
            val b = args.getParcelable<Facility>("tag_facility_selected")
            sourceLat = args.getDouble("tag_source_lat")
            sourceLng = args.getDouble("tag_source_lng")
            // getString returns null for a missing key, so a missing value leaves isOffer false.
            if (args.getString("tag_discount_percentage") == "777") isOffer = true
            facility = b

            // Observing with viewLifecycleOwner removes the observer when the view is destroyed;
            // the cast adapts the nullable observer type to the LiveData's element type.
            viewModel!!.listOfFavorites.observe(viewLifecycleOwner, object : Observer<List<Facility?>?> {
                override fun onChanged(facilities: List<Facility?>?) {
                    if (facilities != null) {
                        // contains compares with Facility's equals, so whether the heart turns red
                        // depends on how Facility defines equality.
                        isFavorite = facilities.contains(b)
                        if (isFavorite) {
                            favIcon?.setImageResource(R.drawable.ic_add_favourite_red_36dp)
                        } else {
                            favIcon?.setImageResource(R.drawable.ic_add_favourite_grey_24dp)
                        }
                    }
                }
            } as Observer<List<Facility>>)
            title?.setText(b?.name)

            // The subscription flag gates both the discount variants of the type icon and the
            // whole discount card below.
            var hasValidSub = prefManager.getBooleanPref("cust_has_active_subscription")
            // Type ids are compared with ids stored in preferences; a missing facility, type id 0
            // or an id matching none of the four leaves the layout's icon unchanged.
            if (b == null || b.healthFacilityTypeId == 0) {
                // do nothing
            } else if (b.healthFacilityTypeId == prefManager.getIntPref("hospital_type_id")) {


                // The discount icon is chosen when the facility has a non-empty percentage or at
                // least one discount detail and the subscription is active; for percentage "10",
                // no details and no subscription, the plain hospital icon is used.
                if (((b.discountPercentage != null && !b.discountPercentage.equals("", ignoreCase = true)
                            || b.discountDetails != null && b.discountDetails.size > 0)) && hasValidSub
                ) {
                    imageMainIcon?.setImageResource(R.drawable.ic_hospital_logo_discount_blue_36dp)
                } else {
                    imageMainIcon?.setImageResource(R.drawable.ic_hospital_logo_blue_36dp)
                }
            } else if (b.healthFacilityTypeId == prefManager.getIntPref("pharmacy_type_id")) {


                if ((b.discountPercentage != null && !b.discountPercentage.equals("", ignoreCase = true)
                            || b.discountDetails != null && b.discountDetails.size > 0) && hasValidSub
                ) {
                    imageMainIcon?.setImageResource(R.drawable.ic_pharmacy_logo_discount_green_36dp)
                } else {
                    imageMainIcon?.setImageResource(R.drawable.ic_pharmacy_logo_green_36dp)
                }
            } else if (b.healthFacilityTypeId == prefManager.getIntPref("laboratory_type_id")) {


                if ((b.discountPercentage != null && !b.discountPercentage.equals("", ignoreCase = true)
                            || b.discountDetails != null && b.discountDetails.size > 0) && hasValidSub
                ) {
                    imageMainIcon?.setImageResource(R.drawable.ic_labs_discount)
                } else {
                    imageMainIcon?.setImageResource(R.drawable.ic_labs_icon)
                }
            } else if (b.healthFacilityTypeId == prefManager.getIntPref("ambulance_type_id")) {


                if ((b.discountPercentage != null && !b.discountPercentage.equals("", ignoreCase = true)
                            || b.discountDetails != null && b.discountDetails.size > 0) && hasValidSub
                ) {
                    imageMainIcon?.setImageResource(R.drawable.ic_ambulance_logo_discount)
                } else {
                    imageMainIcon?.setImageResource(R.drawable.ic_ambulance_logo)
                }
            }

            // Joins only the parts that are present, so address "12 Main St", area null and city
            // "Town" give "12 Main St, Town", and all empty give "".
            val addressString = listOf(b?.address, b?.area, b?.city)
                .filter { !it.isNullOrEmpty() }
                .joinToString(", ")

            val tv = requireView().findViewById<TextView>(R.id.tv_address_value)
            tv.text = addressString

            // A missing or empty contact hides the phone line; otherwise the localized label is
            // prefixed to the stored text.
            if (b?.contactInfo == null || b.contactInfo == "") {
                phoneNo?.text = ""
                phoneNo?.visibility = View.GONE
            } else {
                phoneNo?.text = resources.getString(R.string.fnd_contact_no) + ": " + b.contactInfo
            }

            // Clearing old rows and hiding the title first means the table stays empty and
            // untitled unless work hours are present.
            businessHours?.removeAllViews()
            businessHoursTitle?.visibility = View.GONE
            if (b?.workHours != null && b.workHours != "") {
                try {
                    businessHoursTitle?.visibility = View.VISIBLE
                    val workhours = b.workHours
                    // Hours are comma-separated entries of the form day-hours; "Mon - 8am, Sat -
                    // 9am" becomes two rows, "Mon"/"8am" and "Sat"/"9am".
                    val workhourSplit = workhours.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    for (str in workhourSplit) {
                        // Splitting on every hyphen means only the first two pieces are shown, so
                        // "Mon - 8am-5pm" shows "Mon" and "8am", and an entry without a hyphen
                        // adds no row.
                        val splitWorkday = Pattern.compile("-").split(str)
                        if (splitWorkday.size >= 2) {
                            val workingDaysRow = TableRow(mContext)
                            val workingDay1 = TextView(mContext)
                            // The trim predicate strips spaces and control characters, and the
                            // added spaces pad the gap between the two columns.
                            workingDay1.setText("" + splitWorkday[0].trim { it <= ' ' } + "   ")
                            workingDay1.setTextColor(Color.GRAY)
                            workingDay1.gravity = Gravity.START
                            workingDaysRow.addView(workingDay1)

                            val workingDay2 = TextView(mContext)
                            workingDay2.text = "   " + splitWorkday[1].trim { it <= ' ' } + "   "
                            workingDay2.setTextColor(Color.GRAY)
                            workingDay2.gravity = Gravity.START
                            workingDaysRow.addView(workingDay2)

                            businessHours?.addView(workingDaysRow)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.stackTrace.toString()
                }
            }

            // Without an active subscription the discount card is hidden whatever discount data
            // the facility has.
            if (hasValidSub) {
                if (b?.discountDetails != null && b.discountDetails.size > 0) {
                    discountLayout?.visibility = View.VISIBLE
                    // Placeholders are replaced as plain text rather than formatted, so percentage
                    // "15" and name "City Clinic" turn "%d" into "15%" and "%s" into "City
                    // Clinic"; a null percentage or name becomes "".
                    val cardViewDescription: String = if (isOffer) {
                        resources.getString(R.string.fnd_offer_details_desc)
                            .replace("%d", b.discountPercentage?.let { it + "%" } ?: "")
                            .replace("%s", b.name ?: "")
                    } else {
                        resources.getString(R.string.fnd_discount_details_desc).replace(
                            "%d",
                            b.discountPercentage?.let { it + "%" } ?: ""
                        ) //here discount default discount percentage updated not discount perc details
                            .replace("%s", b.name ?: "")
                    }
                    discountDesc?.text = cardViewDescription
                    // One, two or three details fill that many rows and show the dividers between
                    // them; any other size matches no branch and leaves the title and rows as the
                    // layout defines them.
                    when (b.discountDetails?.size) {
                        1 -> {
                            val details = b.discountDetails!![0]
                            (requireView().findViewById<View>(R.id.tvDiscountTitle) as TextView)
                                .setText(
                                    if (isOffer) resources.getString(R.string.fnd_offer_title) else resources.getString(
                                        R.string.fnd_discount_title
                                    )
                                )
                            // Offer rows show only the description; discount rows put the value,
                            // the localized middle text and a space before it, for example "20%"
                            // plus middle text plus " " plus the description.
                            if (isOffer)
                                discountTextView1?.setText(details.discountDescription)
                            else
                                discountTextView1?.text =
                                    details.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details.discountDescription
                            // The unused second and third rows and both dividers are hidden so a
                            // single detail shows alone.
                            discountLineDivider1?.visibility = View.GONE
                            discountTextView2?.visibility = View.GONE
                            discountLineDivider2?.visibility = View.GONE
                            discountTextView3?.visibility = View.GONE
                        }
                        2 -> {
                            val details = b.discountDetails!![0]
                            (requireView().findViewById<View>(R.id.tvDiscountTitle) as TextView)
                                .setText(
                                    if (isOffer) resources.getString(R.string.fnd_offer_title) else resources.getString(
                                        R.string.fnd_discount_title
                                    )
                                )
                            if (isOffer)
                                discountTextView1?.setText(details.discountDescription)
                            else
                                discountTextView1?.text =
                                    details.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details.discountDescription
                            discountLineDivider1?.visibility = View.VISIBLE
                            val details1 = b.discountDetails!![1]
                            if (isOffer)
                                discountTextView2?.setText(details1.discountDescription)
                            else
                                discountTextView2?.text =
                                    details1.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details1.discountDescription
                            // Only the third row and its divider are hidden here, since two
                            // details fill rows one and two.
                            discountLineDivider2?.visibility = View.GONE
                            discountTextView3?.visibility = View.GONE
                        }
                        3 -> {
                            val details = b.discountDetails!![0]
                            (requireView().findViewById<View>(R.id.tvDiscountTitle) as TextView)
                                .setText(
                                    if (isOffer) resources.getString(R.string.fnd_offer_title) else resources.getString(
                                        R.string.fnd_discount_title
                                    )
                                )
                            if (isOffer)
                                discountTextView1?.setText(details.discountDescription)
                            else
                                discountTextView1?.text =
                                    details.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details.discountDescription
                            discountLineDivider1?.visibility = View.VISIBLE
                            val details1 = b.discountDetails!![1]
                            if (isOffer)
                                discountTextView2?.setText(details1.discountDescription)
                            else
                                discountTextView2?.text =
                                    details1.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details1.discountDescription
                            discountLineDivider2?.visibility = View.VISIBLE
                            val details2 = b.discountDetails!![2]
                            if (isOffer)
                                discountTextView3?.setText(details2.discountDescription)
                            else
                                discountTextView3?.text =
                                    details2.discountValue + resources.getString(R.string.fnd_discount_details_middle_text) + " " + details2.discountDescription
                        }
                    }
                } else {
                    // Without a detail list all rows and dividers are hidden, and the card shows
                    // at most a one-line percentage description.
                    discountTextView1?.visibility = View.GONE
                    discountLineDivider1?.visibility = View.GONE
                    discountTextView2?.visibility = View.GONE
                    discountLineDivider2?.visibility = View.GONE
                    discountTextView3?.visibility = View.GONE
                    // A missing or empty percentage hides the card; the return only ends
                    // onViewCreated early at its last step, so nothing else is skipped.
                    if (b?.discountPercentage == null || b.discountPercentage.equals(
                            "",
                            ignoreCase = true
                        ) || b.discountPercentage!!.length <= 0
                    ) {
                        discountLayout?.visibility = View.GONE
                        return
                    }

                    discountLayout?.visibility = View.VISIBLE
                    // Same textual replacement as above, for example "%d" becomes "15%" for
                    // percentage "15".
                    var cardViewDescription: String? = resources.getString(R.string.fnd_discount_percentage_desc)
                        .replace("%d", b.discountPercentage + "%")
                        .replace("%s", b.name!!)
                    discountDesc?.text = cardViewDescription
                }
            } else {
                discountLayout?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageTitle2(): String {
        return "fn_details_fragment"
    }

    companion object {
        /**
         * Simple class name, available to callers as a tag for this fragment.
         */
        val TAG = FNDetailsFragment::class.java.simpleName!!

        private var ARG_TEXT = "arg_text"
        /**
         * Builds a new fragment whose arguments hold only the given text under ARG_TEXT.
         */
        fun getInstance(text: String): BaseFragment {
            val instance = FNDetailsFragment()
            val b = Bundle()
            b.putString(ARG_TEXT, text)
            instance.arguments = b
            return instance
        }
    }
}
