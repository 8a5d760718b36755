/*
 * Shows customer coverage policies as cards in a RecyclerView. setPolicyList stores the list, and
 * onBindViewHolder reads the item at each position to fill the three text views that ViewHolder
 * looks up. The first call inserts every item at once. Later calls compare the old and new lists
 * with DiffUtil before the stored list is replaced.
 */
package lib.milvik.policycard

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.PolicyCardCustomer.CustomerCoveragePolicy
import lib.milvik.utils.Utils

class PolicyCardAdapter(val context: Context?) : RecyclerView.Adapter<PolicyCardAdapter.ViewHolder>() {

    /**
     * The list currently shown. It stays null until the first setPolicyList call, so getItemCount
     * reports 0 until then.
     */
    private var oldCustomerCovPolicyList: List<CustomerCoveragePolicy>? = null

    override fun getItemCount(): Int {
        return oldCustomerCovPolicyList?.size ?: 0
    }

    /**
     * The first call is announced as an insert of the whole range, starting at position 0. Later
     * calls compute a diff against the stored list and then swap it in.
     */
    fun setPolicyList(newCustomerCovPolicyList: List<CustomerCoveragePolicy>) {
        if (oldCustomerCovPolicyList == null) {
            oldCustomerCovPolicyList = newCustomerCovPolicyList
            notifyItemRangeInserted(0, newCustomerCovPolicyList.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize(): Int {
                    return oldCustomerCovPolicyList!!.size
                }

                override fun getNewListSize(): Int {
                    return newCustomerCovPolicyList.size
                }

                // Items count as the same entry when their id values are equal.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldCustomerCovPolicyList!![oldItemPosition].id ==
                            newCustomerCovPolicyList[newItemPosition].id
                }

                // Contents are compared only by policyId. If an item keeps its id and policyId,
                // the diff treats it as unchanged even when its cover or name differs.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val policyId = oldCustomerCovPolicyList!![oldItemPosition].policyId
                    val pId = newCustomerCovPolicyList[newItemPosition].policyId
                    return policyId == pId
                }
            })
            // The stored list is replaced after calculateDiff, whose callbacks still read the old
            // list. It is replaced before dispatching, so any rebinds read the new list.
            oldCustomerCovPolicyList = newCustomerCovPolicyList
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.policy_card_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val policyName = oldCustomerCovPolicyList?.get(position)?.bimaPolicy?.policyName
        val productId = oldCustomerCovPolicyList?.get(position)?.id

        holder.productPolicyID.text = context!!.resources.getString(R.string.policy_number) + " " + productId
        holder.productTitle.text = policyName

        // For example, a cover of 5000 gives "<b> PKR 5000</b>". A missing cover history or cover
        // gives "<b> PKR 0</b>".
        val coverAmt =
            if (oldCustomerCovPolicyList?.get(position)?.coverHistory != null && oldCustomerCovPolicyList?.get(
                    position
                )?.coverHistory?.cover != null
            ) {
                "<b> PKR " + oldCustomerCovPolicyList?.get(position)?.coverHistory?.cover + "</b>"
            } else {
                "<b> PKR 0</b>"
            }
        // Today's date, bolded, is the second argument passed to each description template.
        val currentDate =
            "<b>" + Utils.getDateFromLongWithMonthInWords(context, System.currentTimeMillis()) + "</b>"

        // The policy id selects which description template is shown; other ids clear the description.
        when (oldCustomerCovPolicyList?.get(position)?.policyId) {
            // The template receives the cover amount first and the date second, and Html.fromHtml
            // renders the bold tags.
            13, 41 -> {
                holder.productDesc.text = Html.fromHtml(
                    String.format(
                        context!!.resources.getString(R.string.policy_card_policy_one),
                        coverAmt,
                        currentDate
                    )
                )
            }
            14, 42 -> {
                holder.productDesc.text = Html.fromHtml(
                    String.format(
                        context!!.resources.getString(R.string.policy_card_policy_two),
                        coverAmt,
                        currentDate
                    )
                )
            }
            else -> {
                holder.productDesc.text = ""
            }
        }
    }

    /**
     * Looks up the three TextViews once per inflated card so that binding can reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productPolicyID: TextView = view.findViewById(R.id.product_policy_id)
        val productTitle: TextView = view.findViewById(R.id.product_title)
        val productDesc: TextView = view.findViewById(R.id.product_desc)
    }
}
