/*
 * Shows USSD options in a bottom-sheet list, with each row's text taken from the item's key. A tap
 * on a row and a tap on its about-policy button both go to the listener with the bound item. The
 * button is hidden by default. It shows only when setCustomerType marked the customer as new and
 * the item's priority appears in the bracketed, comma-separated list stored under the
 * active-policies preference. setUssdOptionItems inserts the first list as a range and diffs later
 * lists against the previous one by key and value.
 */
package lib.milvik.mypolicy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.MyPolicyUssdItem
import lib.milvik.utils.PrefManager

/**
 * The USSD Bottom Sheet Adapter
 */
class MyPolicyUSSDBottomSheetAdapter(val context: Context?, val listener: MyPolicyUSSDBottomSheetClickListener) :
    RecyclerView.Adapter<MyPolicyUSSDBottomSheetAdapter.USSDBottomSheetViewHolder>() {

    /**
     * Null until the first setUssdOptionItems call. onBindViewHolder assumes it is set, which
     * holds because getItemCount reports 0 while it is null.
     */
    private var ussdBottomSheetItems: List<MyPolicyUssdItem>? = null
    var prefManager = PrefManager(context)
    /**
     * Read on each bind, so a change through setCustomerType affects only rows bound afterwards.
     */
    var newCustomer = false


    fun setCustomerType(type: Boolean) {
        newCustomer = type
    }

    override fun getItemCount(): Int {
        ussdBottomSheetItems?.let {
            return it.size
        }
        return 0
    }

    fun setUssdOptionItems(items: List<MyPolicyUssdItem>) {

        // The first call has no old list to diff against, so it announces every item as inserted.
        when (ussdBottomSheetItems == null) {
            true -> {
                ussdBottomSheetItems = items
                notifyItemRangeInserted(0, items.size)
            }
            false -> {
                // Rows match when their keys are equal, and a matched row counts as unchanged only
                // when its value is also equal.
                val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return ussdBottomSheetItems!!.size
                    }

                    override fun getNewListSize(): Int {
                        return items.size
                    }

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return ussdBottomSheetItems!![oldItemPosition].key == items[newItemPosition].key
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val updatedItems: MyPolicyUssdItem = ussdBottomSheetItems!![oldItemPosition]
                        val newItems: MyPolicyUssdItem = items[newItemPosition]

                        return updatedItems.key == newItems.key && updatedItems.value == newItems.value

                    }

                })
                // The field is replaced before dispatching so that rows rebound by the dispatched
                // updates read the new list.
                ussdBottomSheetItems = items
                result.dispatchUpdatesTo(this)
                notifyDataSetChanged()

            }
        }
    }

    override fun onBindViewHolder(holder: USSDBottomSheetViewHolder, position: Int) {
        val item = ussdBottomSheetItems!![position]
        holder.ussdOptionItem.text = item.key

        // Listeners are set on every bind because a recycled holder would otherwise keep a
        // callback for an earlier item.
        holder.ussdBottomSheetLayout.setOnClickListener {
            listener.itemClickListener(item)
        }

        holder.ussdAboutPolicyButton.setOnClickListener {
            listener.buttonClickListener(item)
        }

        // Reset to hidden first because a recycled holder may still show the button from an
        // earlier row.
        holder.ussdAboutPolicyButton.visibility = View.GONE
        val preStringActive = prefManager.getStringPref("bima_doc_active_policies")
        if (preStringActive != null) {
            // Drops the first and last characters (the brackets), then splits on commas, so
            // "[1,4,7]" gives 1, 4 and 7. Entries are compared as they are, so " 4" from "[1, 4]"
            // would not match priority 4.
            val preStringKey = preStringActive.substring(1, preStringActive!!.length - 1)
            val preStringKeys = preStringKey?.split(",".toRegex())!!
            // Trailing empty entries, such as one left by a trailing comma, are removed.
            val preString = preStringKeys.dropLastWhile { it.isEmpty() }
            val uniquePreString = HashSet(preString)
            // Example: priority 4 with the list above shows the button when newCustomer is true
            // and leaves it hidden when newCustomer is false.
            if (uniquePreString.contains(item.priority.toString()) && newCustomer) {
                holder.ussdAboutPolicyButton.visibility = View.VISIBLE
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): USSDBottomSheetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_mypolicy_ussd_item, parent, false)
        return USSDBottomSheetViewHolder(view)
    }

    inner class USSDBottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var ussdOptionItem: TextView = itemView.findViewById(R.id.tv_ussd_option_item)
        internal var ussdBottomSheetLayout: LinearLayout =
            itemView.findViewById(R.id.ll_ussd_bottomsheet_layout)
        internal var ussdAboutPolicyButton: Button =
            itemView.findViewById(R.id.btn_ussd_about_policy)

    }
}
