/*
 * Shows the health facilities of one category as a list, each with a distance from the device's
 * position. onAttach captures the host's callbacks and analytics. onCreateView injects
 * dependencies and reads the category name. onViewCreated wires the RecyclerView and its clicks.
 * onActivityCreated fixes a starting position and then calls subscribeUi. subscribeUi observes the
 * view model, turns each emitted entity into a Facility with a distance, filters by category,
 * sorts, and hands the result to the adapter. sortedFacilitiesList is the one list shared by the
 * observer, the adapter and the click handler, so a clicked position maps to the Facility shown
 * there.
 */
package lib.milvik.findnearest.fnfacilitylist

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Collections

import javax.inject.Inject

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.findnearest.FNDiscountDetailsEntity
import lib.milvik.db.entity.findnearest.FNListEntity
import lib.milvik.findnearest.fntopics.FNTopicFragment
import lib.milvik.modal.Facility
import lib.milvik.modal.FacilityDiscountDetails
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.LocationChangeListener
import lib.milvik.utils.LocationTracking
import lib.milvik.utils.NetworkStatus
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.RecyclerViewItemTouchListener
import lib.milvik.utils.Utils

class FNListFragment : BaseFragment(), LocationChangeListener {

    private val simpleTag: String = FNListFragment::class.java.simpleName
    private var recyclerView: RecyclerView? = null
    private var fnAdapter: FNListAdapter? = null
    private var fnViewModel: FNListViewModel? = null
    private var mListener: ProgressListener? = null
    private var fireBaseAnalytics: FirebaseAnalytics? = null
    private var mContext: Context? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    /**
     * Set only by newInstance and read only by getInstance, on the object whose newInstance was
     * called.
     */
    private var instance: FNListFragment? = null
    /**
     * Argument key under which newInstance stores its text.
     */
    private val ARG_TEXT: String = "arg_text"
    private var locationTracking: LocationTracking? = null
    private var noFavoritiesLayout: RelativeLayout? = null
    private var tvNoData: TextView? = null
    /**
     * Created empty in onAttach, then cleared and refilled in place on each non-empty emission.
     * The adapter receives this same object and onItemClick indexes it, so the two stay aligned
     * only while nobody replaces it.
     */
    private var sortedFacilitiesList: MutableList<Facility>? = null
    /**
     * Injected in onCreateView and read in sortedList for the stored type ids. onCreateView runs
     * before onActivityCreated, so it is ready before subscribeUi can emit.
     */
    @Inject
    lateinit var prefManager: PrefManager
    /**
     * Category name read from the arguments in onCreateView. It picks the filter in sortedList and
     * the empty-state branch in the list observer.
     */
    private var facilityName: String? = null
    /**
     * 0.0 in either coordinate counts as "no position", and every distance then becomes
     * Double.MAX_VALUE. Updated by onActivityCreated and locationChangeCallback.
     */
    private var sourceLat: Double = 0.0
    private var sourceLng: Double = 0.0
    private var mDetailsListener: FNListFragmentListener? = null

    /**
     * The host activity implements this. onItemClick calls it with a Bundle describing the tapped
     * facility and the source coordinates.
     */
    interface FNListFragmentListener {
        fun launchFNDetailsFragment(args: Bundle)
    }

    companion object {
        private val TAG: String = FNListFragment::class.java.simpleName!!

        fun getTAG(): String {
            return TAG
        }
    }

    /**
     * Only stores the coordinates and starts no new fetch. The !! means a null argument throws
     * NullPointerException.
     */
    private fun refreshData(lat: Double?, lng: Double?) {
        sourceLat = lat!!
        sourceLng = lng!!
    }

    /**
     * Keeps only facilities whose healthFacilityTypeId equals the id stored in preferences for the
     * category. For example, with pharmacy_type_id = 3, items with type 3 pass and all others are
     * dropped. fragmentType is lowercased before matching, so a tag matches only if its constant
     * is lowercase. Any other name returns the input list itself, unfiltered. Ordering is left to
     * the caller.
     */
    private fun sortedList(fragmentType: String, unsortedList: List<Facility>): List<Facility> {
        val sortedList: MutableList<Facility> = arrayListOf()
        when (fragmentType.lowercase()) {
            FNTopicFragment.TAG_HOSPITALS -> {
                for (item: Facility in unsortedList) {
                    // The preference is read once per item, not cached, so a preference change
                    // during the loop would be seen midway.
                    if (item.healthFacilityTypeId == prefManager.getIntPref("hospital_type_id"))
                        sortedList.add(item)
                }

                return sortedList
            }
            FNTopicFragment.TAG_PHARMACY -> {
                for (item: Facility in unsortedList) {
                    if (item.healthFacilityTypeId == prefManager.getIntPref("pharmacy_type_id"))
                        sortedList.add(item)
                }

                return sortedList
            }
            FNTopicFragment.TAG_LABORATORY -> {
                for (item: Facility in unsortedList) {
                    if (item.healthFacilityTypeId == prefManager.getIntPref("laboratory_type_id"))
                        sortedList.add(item)
                }

                return sortedList
            }
            FNTopicFragment.TAG_AMBULANCE -> {
                for (item: Facility in unsortedList) {
                    if (item.healthFacilityTypeId == prefManager.getIntPref("ambulance_type_id"))
                        sortedList.add(item)
                }

                return sortedList
            }
            else -> return unsortedList
        }
    }

    /**
     * Order matters here. The category is set on the view model and both observers are attached
     * before getFacilityDetails runs, so the first result is caught. The observers are tied to
     * viewLifecycleOwner and stop with the view.
     */
    private fun subscribeUi(viewModel: FNListViewModel) {
        viewModel.setFacilityType(facilityName)
        // Observe network status
        viewModel.getStatus().observe(viewLifecycleOwner, object : Observer<NetworkStatus> {
            // Status is used only for analytics events. A null or any other status is ignored.
            override fun onChanged(networkStatus: NetworkStatus?) {

                when (networkStatus) {
                    NetworkStatus.SUCCESS -> {
                        fireBaseAnalytics?.logEvent("api_fn_list_success", null)
                    }

                    NetworkStatus.NO_NETWORK -> {
                        fireBaseAnalytics?.logEvent("api_fn_list_network_error", null)
                    }

                    NetworkStatus.INVALID_API_RESPONSE -> {
                        fireBaseAnalytics?.logEvent("api_fn_list_failure", null)
                    }
                    else -> {}
                }
            }
        })

        // Observe list of facilities details
        viewModel.fNList.observe(viewLifecycleOwner, object : Observer<List<FNListEntity>> {
            // A non-empty list shows the RecyclerView and hides the shimmer, the no-data text and
            // the no-favorites layout. A null or empty list falls to the category-specific empty
            // state below.
            override fun onChanged(facilities: List<FNListEntity>?) {
                if (facilities != null && !facilities.isEmpty()) {
                    recyclerView?.visibility = View.VISIBLE
                    mListener?.hideProgress()
                    tvNoData?.visibility = View.GONE
                    noFavoritiesLayout?.visibility = View.GONE

                    mShimmerViewContainer?.stopShimmer()
                    mShimmerViewContainer?.visibility = View.GONE
                    fireBaseAnalytics?.logEvent("action_fn_fac_details_fetched", null)
                    // As a HashSet, it drops facilities that Facility's equals/hashCode treat as
                    // equal, and it loses the entity order. The sort below sets the final order.
                    val facilitiesList: MutableSet<Facility> = hashSetOf()
                    val finalFacilities: MutableList<Facility> = arrayListOf()
                    // Cleared rather than replaced, because the adapter holds this same list
                    // object.
                    sortedFacilitiesList?.clear()
                    for (facility in facilities) {
                        // 0.0 stands for "no coordinate". It stays 0.0 when the entity's string is
                        // null or empty.
                        var destinationLat: Double? = 0.0
                        var destinationLng: Double? = 0.0

                        val fId: Long? = facility.id
                        val fCreatedDate: Long = facility.createdDate
                        val fCreatedBy: Long = facility.createdBy
                        val fUpdatedDate: Long = facility.updatedDate
                        val fUpdatedBy: Long = facility.updatedBy
                        val fName: String? = facility.name
                        val fDescription: String? = facility.description
                        val fHealthFacilityTypeId: Int = facility.healthFacilityTypeId
                        val fStatus: Int = facility.status
                        val fAddress: String? = facility.address
                        val fArea: String? = facility.area
                        val fCity: String? = facility.city
                        val fWorkHours: String? = facility.workHours
                        val fContactInfo: String? = facility.contactInfo
                        val fDiscountPercentage: String? = facility.discountPercentage
                        val fLat: String? = facility.lat
                        val fLng: String? = facility.lng
                        val fLang: String? = facility.language
                        val fnDiscountDetailsEntityList: List<FNDiscountDetailsEntity>? = facility.fnDiscountDetailsEntityList
                        // The constructor takes five fields. The rest are copied one by one below.
                        val newFacility: Facility = Facility(fId, fName, fHealthFacilityTypeId, fAddress, fCity)

                        newFacility.createdDate = fCreatedDate
                        newFacility.createdBy = fCreatedBy
                        newFacility.updatedDate = fUpdatedDate
                        newFacility.updatedBy = fUpdatedBy
                        newFacility.description = fDescription
                        newFacility.status = fStatus
                        newFacility.area = fArea
                        newFacility.workHours = fWorkHours
                        newFacility.contactInfo = fContactInfo
                        newFacility.discountPercentage = fDiscountPercentage
                        newFacility.lat = fLat
                        newFacility.lng = fLng
                        newFacility.language = fLang

                        // Discount details are copied only when the entity has at least one.
                        // Otherwise discountDetails keeps whatever value the Facility constructor
                        // gives it.
                        if (fnDiscountDetailsEntityList != null && fnDiscountDetailsEntityList.size > 0) {
                            var discountDetailsList: MutableList<FacilityDiscountDetails>? = arrayListOf()

                            for (discountDetails in fnDiscountDetailsEntityList) {
                                val discountDetailsObj = FacilityDiscountDetails()

                                val fdCreatedDate = discountDetails.createdDate
                                val fdCreatedBy = discountDetails.createdBy
                                val fdUpdatedDate = discountDetails.updatedDate
                                val fdUpdatedBy = discountDetails.updatedBy
                                val fdId = discountDetails.id
                                val fdHealthFacilityId = discountDetails.healthFacilityId
                                val fdLangId = discountDetails.langId
                                val fdDiscountValue = discountDetails.discountValue
                                val fdDescription = discountDetails.discountDescription
                                val fdStatus = discountDetails.status

                                discountDetailsObj.createdDate = fdCreatedDate
                                discountDetailsObj.createdBy = fdCreatedBy
                                discountDetailsObj.updatedDate = fdUpdatedDate
                                discountDetailsObj.updatedBy = fdUpdatedBy
                                discountDetailsObj.id = fdId
                                discountDetailsObj.healthFacilityId = fdHealthFacilityId
                                discountDetailsObj.langId = fdLangId
                                discountDetailsObj.discountValue = fdDiscountValue
                                discountDetailsObj.discountDescription = fdDescription
                                discountDetailsObj.status = fdStatus

                                discountDetailsList?.add(discountDetailsObj)
                            }

                            newFacility.discountDetails = discountDetailsList
                        }

                        if (facility.lat?.length != null && facility.lat.length > 0 && facility.lat != "")
                            destinationLat = facility.lat.toDouble()

                        if (facility.lng?.length != null && facility.lng.length > 0 && facility.lng != "")
                            destinationLng = facility.lng.toDouble()

                        // Facilities without coordinates are placed at the end of the list
                        if (sourceLat != 0.0 && sourceLng != 0.0) {
                            // Trace: with source (0.0, 0.0), destination (5.1, 0.0), or
                            // destination (0.0, 36.8), the distance is Double.MAX_VALUE. Only when
                            // all four values are non-zero is Utils.getdistance called with the
                            // "K" argument.
                            if (!destinationLat!!.equals(0.0)) {
                                if (!destinationLng!!.equals(0.0)) {
                                    newFacility.distance = Utils.getdistance(sourceLat, sourceLng, destinationLat, destinationLng, "K")
                                } else
                                    newFacility.distance = Double.MAX_VALUE
                            } else
                                newFacility.distance = Double.MAX_VALUE
                        } else
                            newFacility.distance = Double.MAX_VALUE

                        facilitiesList.add(newFacility)
                    }

                    // The set is copied into a list because sortedList and Collections.sort need a
                    // List.
                    finalFacilities.addAll(facilitiesList)
                    // facilityName!! requires the name to have been read from the arguments in
                    // onCreateView, or this throws.
                    val _list = sortedList(facilityName!!, finalFacilities)
                    // Sorts in place using Facility's natural ordering (its Comparable
                    // implementation). _list may be finalFacilities itself when no filter applies.
                    Collections.sort(_list)
                    sortedFacilitiesList?.addAll(_list)
                    // The adapter gets the shared list, so it and onItemClick see the same
                    // positions.
                    fnAdapter?.setFacilitiesList(sortedFacilitiesList)
                    mListener?.hideProgress()
                } else {
                    // Empty or null data is handled per category. For the all category nothing
                    // changes, so the shimmer started in subscribeUi keeps running.
                    when {
                        facilityName.equals(FNTopicFragment.TAG_ALL, true) -> {
                            //Nothing to do here, just showing shimmering view
                        }
                        // Favorites gets its own empty layout instead of the generic no-data text.
                        facilityName.equals(FNTopicFragment.TAG_FAVORITES, true) -> {
                            recyclerView?.visibility = View.GONE
                            fnAdapter?.setFacilitiesList(null)
                            mListener?.hideProgress()
                            tvNoData?.visibility = View.GONE
                            mShimmerViewContainer?.stopShimmer()
                            mShimmerViewContainer?.visibility = View.GONE
                            noFavoritiesLayout?.visibility = View.VISIBLE
                        }
                        else -> {
                            recyclerView?.visibility = View.GONE
                            fnAdapter?.setFacilitiesList(null)
                            mListener?.hideProgress()
                            noFavoritiesLayout?.visibility = View.GONE
                            mShimmerViewContainer?.stopShimmer()
                            mShimmerViewContainer?.visibility = View.GONE
                            tvNoData?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // The shimmer and the progress indicator are started only now, after the observers exist.
        // The observer hides them once data arrives.
        mShimmerViewContainer?.startShimmer()
        mListener?.showProgress()
        // The request sends whatever coordinates onActivityCreated stored, formatted by
        // Utils.formatCoordinates. With no position that is 0.0, 0.0.
        fnViewModel?.getFacilityDetails(Utils.formatCoordinates(sourceLat), Utils.formatCoordinates(sourceLng))
    }

    /**
     * Throws NullPointerException unless newInstance was called earlier on this same object.
     */
    fun getInstance(): FNListFragment {
        return instance!!
    }

    /**
     * The starting position must be set before subscribeUi, because the fetch and distance math
     * read sourceLat and sourceLng.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fnViewModel = ViewModelProviders.of(this)[FNListViewModel::class.java]
        locationTracking = LocationTracking(mContext, this)

        // Falls back to 0.0, 0.0 only when both fine and coarse location permissions are missing.
        // Either one being granted leads to the LocationTracking check.
        if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // All three branches log the same event name.
            fireBaseAnalytics?.logEvent("action_fn_correct_loc_used", null)
            refreshData(0.0, 0.0)
        } else {
            if (locationTracking != null && locationTracking!!.canGetLocation()) {
                fireBaseAnalytics?.logEvent("action_fn_correct_loc_used", null)
                refreshData(locationTracking?.latitude, locationTracking?.longitude)
            } else {
                fireBaseAnalytics?.logEvent("action_fn_correct_loc_used", null)
                refreshData(0.0, 0.0)
            }
        }

        subscribeUi(fnViewModel!!)
    }

    /**
     * The host context must implement ProgressListener, FNListFragmentListener and
     * FBAnalyticsInstanceProvider.FBAnalyticsInstanceProvider. A context lacking any of them makes
     * its cast throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.mListener = context as ProgressListener?
        this.mDetailsListener = context as FNListFragment.FNListFragmentListener?
        this.fireBaseAnalytics = (context as FBInstanceProvider.FBAnalyticsInstanceProvider?)!!.fbAnalyticsInstance
        // Each attach starts with a new empty list, and the adapter is handed this list on the
        // next emission.
        sortedFacilitiesList = arrayListOf()
    }

    /**
     * Injection happens here, so prefManager is usable from onCreateView onward.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_fn_list, container, false)

        (activity!!.application as BaseApplication).appComponent.inject(this)

        // Consume touches so they do not reach the views underneath
        rootView.setOnTouchListener { _, _ -> true }
        // The arguments must be present, because bundle!! throws otherwise. Only the category name
        // is kept; the two getInt results are discarded.
        val bundle: Bundle? = this.arguments
        bundle!!.getInt(FNTopicFragment.TAG_FRAG_ID)
        facilityName = bundle.getString(FNTopicFragment.TAG_FRAG_NAME)
        bundle.getInt(FNTopicFragment.TAG_FRAG_TYPE_ID)

        return rootView
    }

    /**
     * Location updates are stopped and the tracker released before the view goes away, so
     * locationChangeCallback is no longer driven by it.
     */
    override fun onDestroyView() {
        locationTracking?.stopListener()
        locationTracking = null
        super.onDestroyView()
    }

    /**
     * Needs mContext from onAttach for the adapter and layout manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<View>(R.id.facilities_recycler_view) as RecyclerView
        noFavoritiesLayout = view.findViewById<View>(R.id.no_favorities_layout) as RelativeLayout
        tvNoData = view.findViewById<View>(R.id.tv_no_data) as TextView
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        fnAdapter = FNListAdapter(mContext!!)
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.adapter = fnAdapter

        recyclerView?.let { facilitiesRecyclerView ->
            facilitiesRecyclerView.addOnItemTouchListener(RecyclerViewItemTouchListener(mContext, facilitiesRecyclerView, object : RecyclerViewItemTouchListener.OnItemClickListener {
                // The position indexes sortedFacilitiesList. The details Bundle carries the
                // Facility as a Parcelable, the source coordinates at click time, and its discount
                // percentage.
                override fun onItemClick(view: View, position: Int) {
                    try {
                        val bundle = Bundle()
                        bundle.putParcelable("tag_facility_selected", sortedFacilitiesList?.get(position))
                        bundle.putDouble("tag_source_lat", sourceLat)
                        bundle.putDouble("tag_source_lng", sourceLng)
                        bundle.putString("tag_discount_percentage", sortedFacilitiesList?.get(position)?.discountPercentage)
                        mDetailsListener?.launchFNDetailsFragment(bundle)
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }

                override fun onLongItemClick(view: View, position: Int) {
                    //No Implementation required here
                }
            }))
        }
    }

    /**
     * Builds a separate fragment with ARG_TEXT set to text, stores it in this object's instance
     * field, and returns it.
     */
    fun newInstance(text: String): BaseFragment {
        instance = FNListFragment()
        val args = Bundle()
        args.putString(ARG_TEXT, text)
        instance?.arguments = args
        return instance!!
    }

    /**
     * Updates the coordinates used by later clicks and by distance math on the next emission. The
     * list already shown is not recomputed.
     */
    override fun locationChangeCallback(location: Location) {
        refreshData(location.latitude, location.longitude)
    }

    /**
     * Fixed page title for this screen.
     */
    override fun getPageTitle2(): String {
        return "find-nearest-list"
    }
}
