/*
 * Shows customers as single-choice radio rows and reports the chosen customer's id to a listener.
 * setActiveChatList loads the first list with an insert notification and later lists through a
 * DiffUtil pass keyed on customerId. onBindViewHolder checks the row whose position equals
 * mSelectedItem. It wires both the radio button and its row layout to the same handler, which
 * stores the position and id, rebinds every row so only the chosen one stays checked, then calls
 * listener.clickListener.
 */
package lib.milvik.talktodoctor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails

class CreateConsAdpater(val context: Context?, val listener: CreateConsListener) :
    RecyclerView.Adapter<CreateConsAdpater.ViewHolder>() {

    /**
     * Null until the first setActiveChatList call. Until then getItemCount reports 0 and no rows
     * are bound.
     */
    private var mActiveChatList: List<CCFormInitDetails>? = null
    /**
     * Starts at -1, which matches no position, so no row is checked before a tap.
     */
    var mSelectedItem: Int = -1
    /**
     * Stays 0 until a row is tapped, and only the adapter's click handlers change it.
     */
    var customerIdFor: Long = 0
        private set


    /**
     * Looks up the three child views once per inflated row, so binding does no repeated lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton
        val radioLayout: LinearLayout
        val customerName: TextView

        init {
            radioButton = view.findViewById(R.id.radio_button)
            radioLayout = view.findViewById(R.id.radio_layout)
            customerName = view.findViewById(R.id.customer_name)

        }
    }

    override fun getItemCount(): Int {
        return mActiveChatList?.size ?: 0
    }

    fun setActiveChatList(activeChatList: List<CCFormInitDetails>) {
        if (mActiveChatList == null) {
            mActiveChatList = activeChatList
            notifyItemRangeInserted(0, activeChatList.size)
        } else {
            // Rows are matched by customerId, and matched rows are compared on customerId and
            // createdDate to decide whether they changed.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mActiveChatList!!.size
                }

                override fun getNewListSize(): Int {
                    return activeChatList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                    return mActiveChatList!![oldItemPosition].customerId == activeChatList[newItemPosition].customerId
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val consultation = activeChatList[newItemPosition]
                    val old = mActiveChatList!![oldItemPosition]
                    return consultation.customerId == old.customerId && consultation.createdDate == old.createdDate && consultation.createdDate == old.createdDate
                }
            })
            // The new list must be in place before updates are dispatched, because rebinding reads
            // mActiveChatList.
            mActiveChatList = activeChatList
            result.dispatchUpdatesTo(this)
            // Notify any registered observers that the data set has changed. This will cause every
            // element in our RecyclerView to be invalidated.
            notifyDataSetChanged()
        }


    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, with mSelectedItem at 2, only the row at position 2 is checked, and every
        // other row is explicitly unchecked.
        holder.radioButton.isChecked = mSelectedItem == position
        holder.customerName.text = mActiveChatList!![position].fullName
        holder.radioButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mSelectedItem = position
                // The tapped customer's customerId must be non-null, since the !! throws
                // otherwise.
                customerIdFor = mActiveChatList!![holder.adapterPosition].customerId!!
                notifyDataSetChanged()
                listener.clickListener(customerIdFor)
            }
        })
        // Tapping anywhere on the row layout selects it exactly as a tap on the radio button does.
        holder.radioLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mSelectedItem = position
                customerIdFor = mActiveChatList!![holder.adapterPosition].customerId!!
                notifyDataSetChanged()
                listener.clickListener(customerIdFor)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // context must be non-null once rows are created, because the !! throws otherwise.
        val view = LayoutInflater.from(context!!).inflate(R.layout.bottom_sheet_item, parent, false)
        return ViewHolder(view)
    }
}
