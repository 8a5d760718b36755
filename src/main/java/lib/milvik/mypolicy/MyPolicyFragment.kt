/*
 * Shows the customer's policies in two lists and offers actions that depend on country_id_pref: a
 * bottom sheet of USSD options read from Firebase Realtime Database, a sheet of talk-to-doctor
 * numbers, or a direct dial. onAttach takes the analytics and database instances from the host
 * context. onCreateView injects dependencies, signs in anonymously when no Firebase user is known,
 * and attaches a value listener whose callbacks fill customerUssdOptionsList or
 * talkToDoctorContactDetailsMap. onViewCreated wires the recycler views and observes the
 * ViewModel's policy details. Taps open web pages through WebviewLaunchListener or the dialer
 * through Utils.launchDialer, and the cancel option first goes through a confirmation dialog that
 * calls back onDialogAgree.
 */
package lib.milvik.mypolicy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import javax.inject.Inject

import kotlin.math.roundToInt

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.CustPolicyDetails
import lib.milvik.modal.GeneralBottomSheetData
import lib.milvik.modal.MyPolicyUssdItem
import lib.milvik.modal.PolicyDetails
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.GeneralDialogFragment
import lib.milvik.utils.PrefManager
import lib.milvik.utils.Utils
import lib.milvik.utils.WebviewLaunchListener
import lib.milvik.utils.generalbottomsheet.GeneralBottomSheetAdapter
import lib.milvik.utils.generalbottomsheet.GeneralBottomSheetClickListener
import lib.milvik.utils.toast

/**
 * The host context must implement WebviewLaunchListener and both FBInstanceProvider interfaces,
 * because onAttach casts it to each of them and a missing one throws ClassCastException.
 */
class MyPolicyFragment : BaseFragment(), MyPolicyContract.View, View.OnClickListener, GeneralDialogFragment.GeneralDialogFragmentListener {

    /**
     * Injected in onCreateView, before onViewCreated hands it to the ViewModel factory; reading it
     * earlier throws because it is lateinit.
     */
    @Inject lateinit var mDataListener : MyPolicyContract.DataListener
    @Inject lateinit var prefManager: PrefManager

    /**
     * Set from the anonymous sign-in result and only passed to log calls afterwards.
     */
    private var uID: String? = null
    private var mContext: Context? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var auth: FirebaseAuth
    private var currentUser: FirebaseUser? = null
    /**
     * Built once per view in initUssdBottomSheetDialog and shown from onClick for country ids 1
     * and 2.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set to true when the observed policy details leave both policy lists empty.
     */
    private var noPolicyCustomer : Boolean = false
    private var webviewLaunchListener: WebviewLaunchListener? = null

    /**
     * Kept in a HashSet, so a repeated PolicyDetails is dropped according to its equality, and the
     * order handed to the adapter follows hashing, not arrival order.
     */
    private val bimaDoctorPoliciesList : HashSet<PolicyDetails> = HashSet()
    private var bimaDoctorPoliciesAdapter: BimaDoctorPoliciesAdapter? = null

    private val bimaOtherPoliciesList : HashSet<PolicyDetails> = HashSet()
    private var bimaOtherPoliciesAdapter: BimaOtherPoliciesAdapter? = null

    /**
     * One list reused by every onDataChange: it is cleared, refilled from the snapshot, re-sorted
     * in place, then passed to the sheet adapter.
     */
    private val customerUssdOptionsList : ArrayList<MyPolicyUssdItem> = ArrayList()

    private var myPolicyUSSDBottomSheetAdapter : MyPolicyUSSDBottomSheetAdapter? = null

    private var mFirebaseDatabase : FirebaseDatabase? = null

    /**
     * The reference and its listener are kept as a pair so onDestroyView can remove exactly the
     * listener that fetchDatas attached.
     */
    private var optionsRef : DatabaseReference? = null
    private var optionsListener : ValueEventListener? = null

    /**
     * Compared with the integer value of a policy-id child key under old_customer.
     */
    private val BD_FAMILY_PACK_POLICY_ID = 2
    private val BD_COMBO_PACK_POLICY_ID = 3

    /**
     * Set when a priority-0 option is tapped and read in onDialogAgree; the empty string means no
     * code has been picked yet.
     */
    private var cancelPolicyUssdCode : String = ""

    // Firebase Analytics Instance
    private var mFBAnalyticsListener : FBInstanceProvider.FBAnalyticsInstanceProvider? = null

    // Firebase Database Components Instance
    private var mFBComponentsListener : FBInstanceProvider.FBComponentsInstanceProvider? = null

    /**
     * Created as a LinkedHashMap in onAttach, so the talk-to-doctor sheet lists numbers in the
     * order the snapshot delivered them; it is filled only for country id 4.
     */
    private var talkToDoctorContactDetailsMap: MutableMap<String, String>? = null

    /**
     * Chooses a database path from country_id_pref and attaches a value listener, and each
     * onDataChange rebuilds the data from the whole snapshot. Ids 1 and 2 feed the USSD sheet and
     * id 4 fills the contact map; any other id attaches nothing and leaves optionsRef null. It
     * needs mFirebaseDatabase from onAttach, and ids 2 and 4 dereference it with !!.
     */
    private fun fetchDatas(){
        var mFBDatabaseRef : DatabaseReference? = null
        if(prefManager.getIntPref("country_id_pref") == 1) {

            // These prefs are read once, when the listener is attached; later changes are not seen
            // until fetchDatas runs again for a new view.
            val loggedInUserActiveSubscription = prefManager.getBooleanPref("cust_has_active_subscription")
            val loggedInUserActivePoliciesList: List<String> = prefManager.getListFromSharedPref("cust_active_policies_list")
            val customerLanguagePref: String? = prefManager.getStringPref("customer_language")

            // Only "bn" selects the bn branch; null or any other value reads en.
            if(customerLanguagePref != null && customerLanguagePref.equals("bn")){
                mFBDatabaseRef = mFirebaseDatabase?.reference?.child("mypolicydetails")?.child("bd")?.child("bn")?.child("1")
            }else{
                mFBDatabaseRef = mFirebaseDatabase?.reference?.child("mypolicydetails")?.child("bd")?.child("en")?.child("1")
            }
            // Null only when mFirebaseDatabase was null; then no listener is attached and
            // optionsRef ends up null.
            if(mFBDatabaseRef != null) {
                optionsListener = mFBDatabaseRef.addValueEventListener(object : ValueEventListener {
                    override fun onCancelled(databaseError: DatabaseError) {
                        TAG.plus(" Inside onCancelled() ")
                        databaseError.message
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        TAG.plus(" Inside onDataChange() ")
                        TAG.plus(" on Data changed firebase ").plus(dataSnapshot.toString())
                        // Cleared first so each snapshot replaces the options instead of appending
                        // to them.
                        customerUssdOptionsList.clear()
                        for (childSnapshot in dataSnapshot.children) {

                            TAG.plus(" child snapshot ").plus(childSnapshot.toString())

                            // new_customer is used only without an active subscription and
                            // old_customer only with one, so at most one branch adds items per
                            // snapshot.
                            if (childSnapshot.key.equals("new_customer", false) && !loggedInUserActiveSubscription) {

                                myPolicyUSSDBottomSheetAdapter?.setCustomerType(true)
                                childSnapshot.children.forEach {
                                    // Each child key is "<name>_<priority>" and its value is the
                                    // code to dial; for example "Monthly_3" gives name "Monthly"
                                    // and priority 3. A key with no "_" makes get(1) throw, and a
                                    // non-numeric second part makes toInt throw.
                                    val myComponent = it.key?.split(POLICYNAME_PRIORITY_DELIMITER)
                                    val ussdItem = MyPolicyUssdItem(myComponent?.get(0) ?: throw NullPointerException(), "${it.value}", myComponent[1].toInt())
                                    customerUssdOptionsList.add(ussdItem)
                                }

                            }
                            if (childSnapshot.key.equals("old_customer", false) && loggedInUserActiveSubscription) {

                                myPolicyUSSDBottomSheetAdapter?.setCustomerType(false)
                                // Children here are policy ids; only ids found in the customer's
                                // active policy list are considered.
                                for (policySnapshot in childSnapshot.children) {
                                    if (loggedInUserActivePoliciesList.contains(policySnapshot.key)) {
                                        // Once the family pack's options are added, break ends the
                                        // whole scan, so no later policy, the combo pack included,
                                        // adds options in this snapshot.
                                        if (policySnapshot.key?.toInt() == BD_FAMILY_PACK_POLICY_ID) {
                                            policySnapshot.children.forEach {
                                                val myComponent = it.key?.split(POLICYNAME_PRIORITY_DELIMITER)
                                                val ussdBdFamilyPolicy =
                                                    MyPolicyUssdItem(myComponent?.get(0) ?: throw NullPointerException(), "${it.value}", myComponent[1].toInt())
                                                customerUssdOptionsList.add(ussdBdFamilyPolicy)
                                            }
                                            break
                                        }
                                    }
                                    // Reached for an active policy that is not the family pack; a
                                    // matching combo pack adds its options and likewise ends the
                                    // scan.
                                    if (loggedInUserActivePoliciesList.contains(policySnapshot.key)) {
                                        if (policySnapshot.key?.toInt() == BD_COMBO_PACK_POLICY_ID) {
                                            policySnapshot.children.forEach {
                                                val myComponent = it.key?.split(POLICYNAME_PRIORITY_DELIMITER)
                                                val ussdBdComboPolicy =
                                                    MyPolicyUssdItem(myComponent?.get(0) ?: throw NullPointerException(), "${it.value}", myComponent[1].toInt())
                                                customerUssdOptionsList.add(ussdBdComboPolicy)
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        // sortedByDescending returns a new, stable list, so the shared list is
                        // cleared and refilled from it; priorities 1, 5, 0 become 5, 1, 0, which
                        // puts the priority-0 option last.
                        customerUssdOptionsList.sortedByDescending { it.priority }.let {
                            customerUssdOptionsList.clear()
                            customerUssdOptionsList.addAll(it)
                        }

                        // Passed only after sorting, so the sheet lists the highest priority
                        // first.
                        myPolicyUSSDBottomSheetAdapter?.setUssdOptionItems(customerUssdOptionsList)

                    }
                })
            }
        }else if(prefManager.getIntPref("country_id_pref") == 2){

            val loggedInUserActiveSubscription = prefManager.getBooleanPref("cust_has_active_subscription")

            // Id 2 always reads the en branch regardless of customer_language, and its
            // old_customer children are options directly, with no policy-id level in between.
            mFBDatabaseRef = mFirebaseDatabase!!.reference.child("mypolicydetails")
                .child("gh")
                .child("en")
                .child("1")

            // The !! below cannot fail, because the line above already dereferenced
            // mFirebaseDatabase.
            TAG.plus(" Ghana Firebase Ref ").plus(mFBDatabaseRef.toString())
            optionsListener = mFBDatabaseRef!!.addValueEventListener(object : ValueEventListener{
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    customerUssdOptionsList.clear()
                    for (childSnapshot in dataSnapshot.children) {
                        if (childSnapshot.key.equals("new_customer", false) && !loggedInUserActiveSubscription) {

                            myPolicyUSSDBottomSheetAdapter?.setCustomerType(true)
                            childSnapshot.children.forEach {
                                val myComponent = it.key?.split(POLICYNAME_PRIORITY_DELIMITER)
                                val ussdItem = MyPolicyUssdItem(myComponent?.get(0) ?: throw NullPointerException(), "${it.value}", myComponent[1].toInt())
                                customerUssdOptionsList.add(ussdItem)
                            }

                        }
                        // Old customers get every option under old_customer; the active policy
                        // list is not consulted for this id.
                        if (childSnapshot.key.equals("old_customer", false) && loggedInUserActiveSubscription) {

                            myPolicyUSSDBottomSheetAdapter?.setCustomerType(false)
                            childSnapshot.children.forEach {
                                val myComponent = it.key?.split(POLICYNAME_PRIORITY_DELIMITER)
                                val ussdItem = MyPolicyUssdItem(myComponent?.get(0) ?: throw NullPointerException(), "${it.value}", myComponent[1].toInt())
                                customerUssdOptionsList.add(ussdItem)
                            }
                        }
                    }

                    customerUssdOptionsList.sortedByDescending { it.priority }.let {
                        customerUssdOptionsList.clear()
                        customerUssdOptionsList.addAll(it)
                    }

                    myPolicyUSSDBottomSheetAdapter?.setUssdOptionItems(customerUssdOptionsList)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    TAG.plus(" Inside onCancelled() ")
                    databaseError.message
                }
            })
        }
        else if(prefManager.getIntPref("country_id_pref") == 4){// pk: talk to doctor contact numbers

            // Each child maps a label to a phone number that later becomes a sheet row.
            mFBDatabaseRef = mFirebaseDatabase!!.reference.child("contact_details")
                .child("pk")
                .child("en")
                .child("1")
                .child("talk_to_doctor_contact")
            optionsListener = mFBDatabaseRef.addValueEventListener(object : ValueEventListener{
                override fun onCancelled(databaseError: DatabaseError) {
                    TAG.plus(" Inside onCancelled() ")
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    TAG.plus(" Inside onDataChange() for talk to Doc Pakistan contact ")
                    dataSnapshot.children.forEach {
                        // put overwrites entries with the same key, and nothing is ever removed,
                        // so a key deleted remotely stays until onAttach creates a new map.
                        talkToDoctorContactDetailsMap?.put(it.key ?: throw NullPointerException(), it.value?.toString() ?: throw NullPointerException())
                    }
                }
            })
        }
        // Stored for every country id, including null for ids that have no branch, so
        // onDestroyView always sees the current pair.
        optionsRef = mFBDatabaseRef
    }

    /**
     * During the first onCreateView, onStart has not yet set currentUser, so sign-in runs. When
     * the view is recreated, the fragment keeps the user from the earlier onStart and fetches
     * directly.
     */
    private fun initFirebaseDatabase(){
        if(currentUser == null) {
            // Sign-in starts only while currentUser is null. When a user is already set, the
            // data is loaded directly.
            auth.signInAnonymously()
                .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                    override fun onComplete(it: Task<AuthResult>) {
                        if (it.isSuccessful) {
                            // Sign in succeeded; keep the user and load the data
                            TAG.plus(" Inside Firebase Anonymous auth success ")
                            currentUser = auth.currentUser
                            uID = currentUser!!.uid
                            TAG.plus(" Firebase UID ").plus(uID)
                            fetchDatas()
                        } else {
                            // On failure nothing is fetched, and the options stay empty until the
                            // view is created again.
                            mContext?.let { ctx -> ctx.toast(ctx.getString(R.string.network_error)) }
                        }
                    }

                })
        } else {
            fetchDatas()
        }

    }

    /**
     * The sheet is built once per view; its adapter is filled later by the fetchDatas callbacks,
     * which use safe calls in case it is null.
     */
    private fun initUssdBottomSheetDialog(){
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_mypolicy_ussd, null, false)

        bottomSheetDialog = BottomSheetDialog(activity ?: throw NullPointerException())
        bottomSheetDialog?.setContentView(sheetView)

        val displayMetrics = activity?.resources?.displayMetrics ?: throw NullPointerException()
        // Peek height is 80% of the screen height; for example, 2000 px tall gives a peek of 1600
        // px.
        val peekHeight = displayMetrics.heightPixels * 0.8
        // BottomSheetBehavior.from needs the view that carries the behavior, which is the parent
        // the dialog wrapped sheetView in, so this must follow setContentView.
        val parent = sheetView.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.peekHeight = peekHeight.roundToInt()

        val rvUssdOptions = sheetView.findViewById<RecyclerView>(R.id.rv_mypolicy_ussd_options)
        rvUssdOptions.layoutManager = LinearLayoutManager(mContext)
        myPolicyUSSDBottomSheetAdapter = MyPolicyUSSDBottomSheetAdapter(mContext, object : MyPolicyUSSDBottomSheetClickListener {
            // Country id 1 opens a page per option: the URL is base_url_pref, the resource country
            // id, "/", the language (en by default), "/", then the priority and ".html", so
            // priority 3 with bn ends in "/bn/3.html". Every other country opens one fixed
            // b-health page. When base_url_pref is null, nothing opens.
            override fun buttonClickListener(item: MyPolicyUssdItem) {
                firebaseAnalytics?.logEvent("action_mp_aboutplan_clicked", null)
                if(Utils.isNetworkAvailable(mContext)){
                    if(prefManager.getIntPref("country_id_pref") == 1) {
                        if (prefManager.getStringPref("base_url_pref") != null) {
                            val webUrl = prefManager.getStringPref("base_url_pref").plus(Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref"))).plus("/")
                                .plus(prefManager.getStringPref("customer_language") ?: "en").plus("/")
                                .plus(item.priority).plus(".html")
                            webviewLaunchListener?.launchWebview(item.key, webUrl)
                        }
                    }else{
                        if (prefManager.getStringPref("base_url_pref") != null) {
                            val webUrl = prefManager.getStringPref("base_url_pref").plus(Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref"))).plus("/")
                                .plus(prefManager.getStringPref("customer_language") ?: "en").plus("/")
                                .plus("b-health").plus(".html")
                            webviewLaunchListener?.launchWebview(resources.getString(R.string.myplan_about_bhealth_plan), webUrl)
                        }
                    }

                }else{
                    mContext?.let { it.toast(resources.getString(R.string.network_error)) }
                }
            }

            override fun itemClickListener(item: MyPolicyUssdItem) {
                bottomSheetDialog?.dismiss()
                // Priority 0 marks the cancel option, which saves its code and asks for
                // confirmation in a dialog the user cannot dismiss; request code 116 comes back in
                // onDialogAgree. Any other priority dials straight away.
                if(item.priority != 0) {
                    Utils.launchDialer(mContext, item.value)
                    firebaseAnalytics?.logEvent("in_app_purchase_policy", null)
                }else{
                    cancelPolicyUssdCode = item.value
                    val fm = fragmentManager
                    val dialogFragment = GeneralDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("gen_dialog_title", resources.getString(R.string.myplan_cancel_policy_dialog_title))
                    bundle.putString("gen_dialog_desc", resources.getString(R.string.myplan_cancel_policy_dialog_desc))
                    bundle.putString("gen_dialog_oktext", resources.getString(R.string.myplan_cancel_policy_dialog_yes))
                    bundle.putString("gen_dialog_canceltext", resources.getString(R.string.myplan_cancel_policy_dialog_cancel))
                    bundle.putInt("gen_request_code", 116)
                    dialogFragment.arguments = bundle
                    dialogFragment.isCancelable = false
                    // Throws when the fragment has no fragmentManager.
                    dialogFragment.show(fm ?: throw NullPointerException(), "mypolicy_cancel_policy_warning_dialog")
                }
            }
        })
        rvUssdOptions.adapter = myPolicyUSSDBottomSheetAdapter
    }

    /**
     * bind runs before observing, and the observer is tied to viewLifecycleOwner, so it stops
     * receiving values after onDestroyView.
     */
    private fun subscribeUI(viewModel: MyPolicyViewModel) {
        viewModel.bind()
        viewModel.myPlanDetails()?.observe(viewLifecycleOwner, Observer<CustPolicyDetails> { custPolicyDetails ->
            if (custPolicyDetails != null) {
                // The observer is tied to the view's lifecycle, so view is set whenever it
                // runs.
                view!!.findViewById<TextView>(R.id.mypolicy_page_name).text = custPolicyDetails.name
                // Compared ignoring case; any other gender, null included, shows the male avatar,
                // and country id 1 gets the red-background variants.
                if(custPolicyDetails.gender.equals("female", true)){
                    if(prefManager.getIntPref("country_id_pref") == 1){
                        view!!.findViewById<ImageView>(R.id.profile_pic_account_image).setImageResource(R.drawable.ic_female_avatar_white_icon_red_bg)
                    }else{
                        view!!.findViewById<ImageView>(R.id.profile_pic_account_image).setImageResource(R.drawable.ic_female_avatar_white_icon_blue_bg)
                    }
                }else{
                    if(prefManager.getIntPref("country_id_pref") == 1){
                        view!!.findViewById<ImageView>(R.id.profile_pic_account_image).setImageResource(R.drawable.ic_male_avatar_white_icon_red_bg)
                    }else{
                        view!!.findViewById<ImageView>(R.id.profile_pic_account_image).setImageResource(R.drawable.ic_male_avatar_white_icon_blue_bg)
                    }
                }

                // For example, "[1,4]" becomes "1,4" and then {"1","4"}; "[]" becomes "", split
                // gives [""], and dropLastWhile leaves an empty set.
                val bimaDocActivePolicies = prefManager.getStringPref("bima_doc_active_policies")
                // Stored as "[id1,id2,...]": strip the brackets and split on commas
                val bimaDocActivePoliciesSet : HashSet<String>? = bimaDocActivePolicies?.substring(1, bimaDocActivePolicies.length -1)?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toHashSet()

                // Each policyId is matched as a string, so with {"1","4"} a policy with id 4 goes
                // to the doctor list and any other id goes to the other list.
                custPolicyDetails.policyDetailsList.forEach {
                    if(bimaDocActivePoliciesSet!!.contains("${it.policyId!!}")) {
                        bimaDoctorPoliciesList.add(it)
                    }else{
                        bimaOtherPoliciesList.add(it)
                    }
                }
                // An empty doctor list hides its section and the divider; the block below does the
                // same for the other list.
                if (bimaDoctorPoliciesList != null && bimaDoctorPoliciesList.size > 0){
                    bimaDoctorPoliciesAdapter?.setCustPolicyDetails(bimaDoctorPoliciesList.toMutableList())
                }else{
                    view!!.findViewById<LinearLayout>(R.id.llBimaDoctorPolicies).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.llPoliciesDivider).visibility = View.GONE
                }
                if (bimaOtherPoliciesList != null && bimaOtherPoliciesList.size > 0){
                    bimaOtherPoliciesAdapter?.setCustPolicyDetails(bimaOtherPoliciesList.toMutableList())
                }else{
                    view!!.findViewById<LinearLayout>(R.id.llBimaOtherPolicies).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.llPoliciesDivider).visibility = View.GONE
                }
                // When both lists are empty, the scroll view is hidden, the no-policy layout is
                // shown, and the payment button is relabelled as a purchase button.
                if((bimaDoctorPoliciesList == null || bimaDoctorPoliciesList.size == 0) && (bimaOtherPoliciesList == null || bimaOtherPoliciesList.size == 0) ){
                    view!!.findViewById<NestedScrollView>(R.id.sv_mypolicy).visibility = View.GONE
                    view!!.findViewById<View>(R.id.no_policy_layout).visibility = View.VISIBLE
                    noPolicyCustomer = true
                    view!!.findViewById<Button>(R.id.btn_payment_account).text = resources.getString(R.string.myplan_purchase_policy)
                }
            }
        })
    }

    /**
     * For request 22222 with RESULT_OK, the "selected_policy" extra is passed to the dialer; any
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22222 && resultCode == Activity.RESULT_OK) {
            val selectedPolicyBundle = if (data != null) data.extras else null
            val selectedPolicyCode = selectedPolicyBundle!!.getString("selected_policy", null)
            Utils.launchDialer(mContext, selectedPolicyCode)
        }
    }

    /**
     * Runs before onCreateView, so mFirebaseDatabase and the contact map already exist when
     * fetchDatas attaches its listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        webviewLaunchListener = mContext as WebviewLaunchListener
        mFBAnalyticsListener = context as FBInstanceProvider.FBAnalyticsInstanceProvider
        firebaseAnalytics = mFBAnalyticsListener?.getFBAnalyticsInstance()
        mFBComponentsListener = context as FBInstanceProvider.FBComponentsInstanceProvider
        mFirebaseDatabase = mFBComponentsListener?.getFBDatabaseInstance()
        talkToDoctorContactDetailsMap = LinkedHashMap()
    }

    /**
     * Matches by identity against the buttons in the current view; initView registers both of them
     * with this listener.
     */
    override fun onClick(v: View?) {
        if(v == view!!.findViewById<Button>(R.id.btn_all_policies)){
            firebaseAnalytics?.logEvent("action_mp_aboutplan_clicked", null)
            if(Utils.isNetworkAvailable(mContext)){
                // When base_url_pref is null, nothing opens; otherwise the page is "all.html"
                // under the country and language folders, following the same scheme as the option
                // pages.
                if(prefManager.getStringPref("base_url_pref") != null) {
                    val webUrl = prefManager.getStringPref("base_url_pref")
                        .plus(Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref"))).plus("/")
                        .plus(prefManager.getStringPref("customer_language") ?: "en").plus("/")
                        .plus("all").plus(".html")
                    webviewLaunchListener?.launchWebview(resources.getString(R.string.myplan_about_plan), webUrl)
                }
            }else{
                mContext?.let { it.toast(resources.getString(R.string.network_error)) }
            }
        }else if(v == view!!.findViewById<Button>(R.id.btn_payment_account)){
            firebaseAnalytics?.logEvent("action_mp_purchasepolicy_clicked", null)
            if(Utils.isNetworkAvailable(mContext)){
                // Ids 1 and 2 show the sheet built in onCreateView, holding whatever fetchDatas
                // has loaded so far.
                if(prefManager.getIntPref("country_id_pref") == 2 || prefManager.getIntPref("country_id_pref") == 1){
                    if(Utils.isNetworkAvailable(mContext)){
                        bottomSheetDialog?.show()
                    }else{
                        mContext?.let { it.toast(resources.getString(R.string.network_error)) }
                    }
                }else if(prefManager.getIntPref("country_id_pref") == 13){
                    // Id 13 dials doctor_phone_no directly; ids not handled here do nothing.
                    Utils.launchDialer(mContext ?: throw NullPointerException(), prefManager.getStringPref("doctor_phone_no"))
                }else if(prefManager.getIntPref("country_id_pref") == 4){// pk: talk to doctor contact numbers
                    // A new sheet is built on every tap from the map's current contents; if no
                    // snapshot has arrived yet, it shows no rows.
                    val generalBottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_general, null, false)
                    val bottomSheetDialogForTalkToDoc = BottomSheetDialog(mContext ?: throw NullPointerException())
                    bottomSheetDialogForTalkToDoc.setCancelable(true)
                    bottomSheetDialogForTalkToDoc.setContentView(generalBottomSheetView)
                    val bottomSheetQuestionHeaderTV = generalBottomSheetView.findViewById<TextView>(R.id.tv_bottom_sheet_page_title)
                    bottomSheetQuestionHeaderTV.text = resources.getString(R.string.myplan_choose_options)
                    val bottomSheetRecyclerView = generalBottomSheetView.findViewById<RecyclerView>(R.id.rv_mypolicy_general_options)
                    bottomSheetRecyclerView.layoutManager = LinearLayoutManager(mContext)

                    val bottomSheetFirebaseDataList  = ArrayList<GeneralBottomSheetData>()
                    if(!(talkToDoctorContactDetailsMap ?: throw NullPointerException()).isEmpty()){
                        (talkToDoctorContactDetailsMap ?: throw NullPointerException()).entries.forEach {
                            val bottomSheetFirebaseDataEntry  = GeneralBottomSheetData(it.key)
                            bottomSheetFirebaseDataEntry.description = it.value.toString()
                            bottomSheetFirebaseDataList.add(bottomSheetFirebaseDataEntry)
                        }
                    }
                    bottomSheetRecyclerView.adapter = GeneralBottomSheetAdapter(mContext,
                        bottomSheetFirebaseDataList,
                        object : GeneralBottomSheetClickListener{
                            override fun itemClickListener(item: GeneralBottomSheetData) {
                                bottomSheetDialogForTalkToDoc.dismiss()
                                // description holds the phone number taken from the map value.
                                Utils.launchDialer(mContext, item.description)
                            }
                        })
                    bottomSheetDialogForTalkToDoc.show()

                }
            }else{
                mContext?.let { it.toast(resources.getString(R.string.network_error)) }
            }
        }
    }

    override fun getPageTitle2() : String{
        return "my_plan"
    }

    /**
     * Injection must precede any prefManager use, and auth must be set before initFirebaseDatabase
     * reads it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_plan, container, false)

        (activity!!.application as BaseApplication).getAppComponent().inject(this)

        auth = FirebaseAuth.getInstance()

        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }

        // Read only for logging.
        val bimaCallCenterNo = prefManager.getStringPref("bima_call_center_no_pref")
        TAG.plus(" bima call center no ").plus(bimaCallCenterNo)

        initFirebaseDatabase()

        initUssdBottomSheetDialog()
        return view
    }

    /**
     * initView needs view, which exists from this point on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics?.logEvent("screen_view_my_plan", null)
        initView()

        // Get the ViewModel.
        val model = ViewModelProviders.of(this, MyPolicyViewModelFactory(mDataListener)).get(MyPolicyViewModel::class.java)

        subscribeUI(model)
    }

    /**
     * btn_all_policies is made visible only when both all_policies_link_available_pref and
     * cust_has_active_subscription are true; otherwise it keeps its layout visibility.
     */
    fun initView(){
        view!!.findViewById<Button>(R.id.btn_all_policies).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btn_payment_account).setOnClickListener(this)
        bimaDoctorPoliciesAdapter = BimaDoctorPoliciesAdapter(mContext, webviewLaunchListener)
        val doctorPolicyRecyclerLayoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.rvBimaDoctorPoliciesList).layoutManager = doctorPolicyRecyclerLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvBimaDoctorPoliciesList).itemAnimator = DefaultItemAnimator()
        view!!.findViewById<RecyclerView>(R.id.rvBimaDoctorPoliciesList).adapter = bimaDoctorPoliciesAdapter
        // Nested scrolling is turned off so both lists scroll with the outer NestedScrollView.
        view!!.findViewById<RecyclerView>(R.id.rvBimaDoctorPoliciesList).isNestedScrollingEnabled = false

        bimaOtherPoliciesAdapter = BimaOtherPoliciesAdapter(mContext)
        val otherPolicyRecyclerLayoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.rvBimaOtherPoliciesList).layoutManager = otherPolicyRecyclerLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvBimaOtherPoliciesList).itemAnimator = DefaultItemAnimator()
        view!!.findViewById<RecyclerView>(R.id.rvBimaOtherPoliciesList).adapter = bimaOtherPoliciesAdapter

        view!!.findViewById<RecyclerView>(R.id.rvBimaOtherPoliciesList).isNestedScrollingEnabled = false

        if (prefManager.getBooleanPref("all_policies_link_available_pref")) {
            if (prefManager.getBooleanPref("cust_has_active_subscription")) {
                view!!.findViewById<Button>(R.id.btn_all_policies).visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so the user picked up here only affects views created later.
        currentUser = auth.currentUser
    }

    override fun onResume() {
        super.onResume()
        // Requires a non-null activity, since the cast is not safe.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, MyPolicyFragment::class.java.simpleName, MyPolicyFragment::class.java.simpleName)
    }

    /**
     * Detaches the listener so later snapshots no longer reach this view's adapter; the next
     * onCreateView attaches a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        optionsListener?.let { optionsRef?.removeEventListener(it) }
        optionsListener = null
        optionsRef = null
    }

    /**
     * Code 401 dials the call-center number, and code 116 comes from the cancel dialog and dials
     * the saved cancel code unless none was picked.
     */
    override fun onDialogAgree(code: Int) {
        if(code == 401){
            prefManager.getStringPref("bima_call_center_no_pref")
            Utils.launchDialer(mContext, prefManager.getStringPref("bima_call_center_no_pref"))
        }else if(code == 116){
            if (cancelPolicyUssdCode != ""){
                firebaseAnalytics?.logEvent("in_app_cancel_policy", null)
                Utils.launchDialer(mContext, cancelPolicyUssdCode)
            }
        }
    }

    /**
     * Declining either dialog takes no action.
     */
    override fun onDialogDisagree(code: Int) {

    }

    companion object {
        val TAG: String = MyPolicyFragment::class.java.simpleName
        private val ARG_TEXT = "arg_text"
        /**
         * Stores txt in the arguments under ARG_TEXT.
         */
        fun getInstance(txt: String): MyPolicyFragment {
            val args = Bundle()
            args.putString(ARG_TEXT, txt)
            val fragment = MyPolicyFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * Separates the option name from its priority in the option keys read by fetchDatas.
         */
        private val POLICYNAME_PRIORITY_DELIMITER = "_"
    }
}
