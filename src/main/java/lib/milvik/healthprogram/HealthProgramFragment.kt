/*
 * Shows the stored health notifications in a list fed by a HealthProgramViewModel LiveData, and
 * opens a tapped item either in a web view or through the host's HPListener. onAttach casts the
 * host context to three listener interfaces and takes the analytics instance from it.
 * onViewCreated builds the list, the tap handler and two swipe helpers, and onActivityCreated
 * creates the view model and observes the list, which it sorts and keeps in healthNotificationList
 * so that tap and swipe positions index the same order the adapter shows. The first open of an
 * item records an opened date and enqueues a one-time background work request carrying the item
 * and stored customer details. Swiping removes an item after backing up its rows, and a Snackbar
 * Undo re-inserts them.
 */
package lib.milvik.healthprogram

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.retrofit.notification.HealthNotificationEntity
import lib.milvik.utils.FBInstanceProvider
import lib.milvik.utils.HPListener
import lib.milvik.utils.PrefManager
import lib.milvik.utils.RecyclerViewItemTouchListener
import lib.milvik.utils.Utils
import lib.milvik.utils.WebviewLaunchListener

/**
 * Implements RecyclerItemTouchHelperListener so the two swipe helpers made in onViewCreated report
 * back through onSwiped and onSwipedLeftOrRight.
 */
class HealthProgramFragment : BaseFragment(), HealthProgramRecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private val TAG: String? = HealthProgramFragment::class.qualifiedName
    /**
     * Read from the "hp_update" argument in onCreate; getInstance always passes false, and
     * getBoolean also yields false when the key is absent.
     */
    private var hp_update = false
    private var mContext: Context? = null
    private var mListener: WebviewLaunchListener? = null
    private var hpListener: HPListener? = null
    private var mFBAnalyticsListener: FBInstanceProvider.FBAnalyticsInstanceProvider? = null
    private var mHealthProgramAdapter: HealthProgramAdapter? = null
    private var viewModel: HealthProgramViewModel? = null
    /**
     * The sorted list last handed to the adapter. Tap and swipe handlers index it by adapter
     * position, so it must stay in the same order as the adapter's data.
     */
    private var healthNotificationList : List<HealthNotificationEntity>? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without getInstance, and then hp_update
        // keeps its default of false.
        arguments?.let {
            hp_update = it.getBoolean("hp_update")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_health_program, container, false)
        // consume touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host activity must implement all three interfaces; casting to a nullable type still
        // throws ClassCastException for a non-null context that does not implement it.
        mListener = context as WebviewLaunchListener?
        hpListener = context as HPListener?
        mFBAnalyticsListener =
            context as FBInstanceProvider.FBAnalyticsInstanceProvider?
        firebaseAnalytics = mFBAnalyticsListener!!.fbAnalyticsInstance
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics on every resume, using the class's simple name for both
        // the screen name and the class override.
        firebaseAnalytics?.setCurrentScreen(activity as Activity, HealthProgramFragment::class.java.simpleName, HealthProgramFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same RecyclerView is looked up by id for each setup step: vertical linear layout,
        // adapter, divider lines and the item touch listener.
        requireView().findViewById<RecyclerView>(R.id.rv_health_program).layoutManager = LinearLayoutManager(mContext)
        mHealthProgramAdapter = HealthProgramAdapter(mContext!!)
        requireView().findViewById<RecyclerView>(R.id.rv_health_program).adapter = mHealthProgramAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_health_program).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rv_health_program).context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.rv_health_program)!!.addOnItemTouchListener(RecyclerViewItemTouchListener(mContext, requireView().findViewById(R.id.rv_health_program), object : RecyclerViewItemTouchListener.OnItemClickListener {
            // Long presses are ignored; only a plain tap opens an item.
            override fun onLongItemClick(view: View, position: Int) {
            }

            override fun onItemClick(view: View, position: Int) {
                firebaseAnalytics?.logEvent("inbox_msg_open_health_program", null)
                // position refers to the sorted list given to the adapter, which is the same list
                // stored in healthNotificationList.
                validateAndUpdateHPNotification(healthNotificationList!!.get(position))
            }
        }))
        // One ItemTouchHelper per direction, both reporting to this fragment, so a row can be
        // swiped away either left or right.
        val leftSwipe = HealthProgramRecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this)
        val rightSwipe = HealthProgramRecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this)
        ItemTouchHelper(leftSwipe).attachToRecyclerView(requireView().findViewById(R.id.rv_health_program))
        ItemTouchHelper(rightSwipe).attachToRecyclerView(requireView().findViewById(R.id.rv_health_program))
    }

    /**
     * Chooses how to open an item. If the item has a landing_page_url, it opens in a web view. If
     * it does not, the host's launchHealthNotificationV2 shows its fields. In both cases the first
     * open (openedDate null or empty) stores the current time as the opened date, keyed by the
     * item's timestamp, and enqueues the background work. For example, an item with no URL and
     * openedDate "" is updated, queued and launched with updateTelemetry true; opening it again
     * launches it with false.
     */
    private fun validateAndUpdateHPNotification(healthNotificationEntity: HealthNotificationEntity) {
        var updateTelemetry = false
        if (healthNotificationEntity.landing_page_url != null) {
            mListener!!.launchWebview(healthNotificationEntity.page_title, healthNotificationEntity.landing_page_url)
            if (healthNotificationEntity.openedDate.isNullOrEmpty()) {
                viewModel!!.updateOpenedDate(healthNotificationEntity.timestamp!!, Utils.getCurrentDateAndTime())
                WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(HealthProgramWorkManager::class.java).setInputData(createInputData(healthNotificationEntity)).build())
            }
        } else {
            if (healthNotificationEntity.openedDate.isNullOrEmpty()) {
                viewModel!!.updateOpenedDate(healthNotificationEntity.timestamp!!, Utils.getCurrentDateAndTime())
                WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(HealthProgramWorkManager::class.java).setInputData(createInputData(healthNotificationEntity)).build())
                updateTelemetry = true
            }
            hpListener!!.launchHealthNotificationV2(healthNotificationEntity.page_title, healthNotificationEntity.page_topic_name, healthNotificationEntity.page_message_brief, healthNotificationEntity.page_image_url,
                    healthNotificationEntity.page_long_text, healthNotificationEntity.call_to_action,healthNotificationEntity, updateTelemetry)
        }
    }

    /**
     * Builds the WorkManager input for HealthProgramWorkManager. It holds a fixed request_type,
     * the item's timestamp, title and sentDate, and the current time as openedDate. It also adds
     * customer id, mobile version, country, msisdn and customer name read from PrefManager.
     * timestamp and page_title are asserted non-null, so an item missing either throws here.
     */
    private fun createInputData(healthNotificationEntity: HealthNotificationEntity): Data {
        val dataBuilder = Data.Builder()
        val prefManager = PrefManager(mContext)
        dataBuilder.putInt("request_type", 9004)
        dataBuilder.putLong("sentDateInMilliSec", healthNotificationEntity.timestamp!!)
        dataBuilder.putString("page_title", healthNotificationEntity.page_title!!)
        dataBuilder.putLong("customerId", prefManager.getLongPref("customer_id_pref"))
        dataBuilder.putString("sentDate", healthNotificationEntity.sentDate)
        dataBuilder.putString("openedDate", Utils.getCurrentDateAndTime())
        dataBuilder.putInt("mobile_version", prefManager.getIntPref("mobile_version"))
        dataBuilder.putInt("country_id", prefManager.getIntPref("country_id_pref"))
        dataBuilder.putString("msisdn", prefManager.getStringPref("msisdn_pref"))
        dataBuilder.putString("customerName", prefManager.getStringPref("customer_name"))
        return dataBuilder.build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is created here, so the tap and swipe handlers that use viewModel rely on
        // this having run first. Observing with viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel = ViewModelProviders.of(this).get(HealthProgramViewModel::class.java)
        viewModel?.healthProgramList?.observe(viewLifecycleOwner, Observer {
            healthNotificationList ->
            if (!healthNotificationList.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.rv_health_program).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.health_no_data_text).visibility = View.GONE
                requireView().findViewById<View>(R.id.image_health).visibility = View.GONE

                // sortedByDescending is stable, so the result is newest timestamp first, with
                // equal timestamps ordered by ascending id, the order they were stored in. For
                // example, (t=5,id=2), (t=5,id=1), (t=9,id=3) becomes (9,3), (5,1), (5,2).
                val sortedList = healthNotificationList.sortedWith(compareBy<HealthNotificationEntity> { it.id }).sortedByDescending { it.timestamp }
                // Stored before it goes to the adapter so that later taps and swipes resolve
                // positions against exactly this order.
                this.healthNotificationList = sortedList
                mHealthProgramAdapter?.setDoctorList(sortedList)
            } else {
                requireView().findViewById<View>(R.id.image_health).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.rv_health_program).visibility = View.GONE
                requireView().findViewById<View>(R.id.health_no_data_text).visibility = View.VISIBLE
            }
        })
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
            // The title of the swiped item is read first so the Snackbar message can name it.
            var pageTitle = healthNotificationList?.get(viewHolder.getAdapterPosition())?.page_title

            // backup of removed item for undo purpose
            val deletedEntityList = mutableListOf<HealthNotificationEntity>()
            val undoEntity = healthNotificationList?.get(viewHolder.getAdapterPosition())
            // load the items stored for this timestamp into the backup, then delete the entry:
            // the delete waits for the backup to arrive, once, so that Undo has the rows to restore.
            viewModel?.getHealthNotItemsForTimestamp(undoEntity!!.timestamp!!)
            var backedUp = false
            // The observer is tied to the fragment's lifecycle and is not removed, so each swipe
            // adds another one to the same LiveData. Each observer has its own backedUp flag, so
            // observers from earlier swipes ignore later emissions instead of deleting again.
            viewModel?.healthProgramItemsForTimestamp?.observe(this, Observer {
                if (!backedUp) {
                    backedUp = true
                    // If the emitted list is null, nothing is backed up but the item is still
                    // deleted, and Undo then has nothing to restore.
                    it?.forEach {
                        deletedEntityList.add(it)
                    }
                    viewModel?.deleteHealthNotificationItem(undoEntity!!)
                }
            })

            // showing snack bar with Undo option
            val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout), StringBuilder().append(pageTitle).append(" ").append(resources.getString(R.string.health_program_removed_list_text)).toString(), Snackbar.LENGTH_LONG)
            // Undo re-adds each backed-up row through the view model. If the backup is still empty
            // when Undo is pressed, for example because the rows have not loaded yet, nothing is
            // restored.
            snackbar.setAction(resources.getString(R.string.health_program_undo_text), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (deletedEntityList.isNotEmpty()) {
                        deletedEntityList.forEach {
                            viewModel?.addHealthNotificationItem(it)
                        }
                    }
                }
            })
            snackbar.setActionTextColor(Color.YELLOW)
            snackbar.show()
        }
    }

    /**
     * Called while a row is being swiped. Exactly one side's delete icon and text is made visible:
     * a right swipe shows the left-side pair and a left swipe shows the right-side pair.
     */
    override fun onSwipedLeftOrRight(viewHolder: RecyclerView.ViewHolder, isLeft: Boolean, position: Int) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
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

    override fun getPageTitle2(): String {
        return "tag_health_program"
    }

    companion object {
        @JvmStatic
        fun getInstance(TAG: String) = HealthProgramFragment().apply {
            arguments = Bundle().apply {
                putBoolean("hp_update", false)
            }
        }
    }
}
