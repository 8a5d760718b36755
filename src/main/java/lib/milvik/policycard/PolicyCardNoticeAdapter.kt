/*
 * Shows the fixed array of policy notices as a list, one row per string, with each row labelled by
 * its one-based position in front of the text.
 */
package lib.milvik.policycard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R

class PolicyCardNoticeAdapter(private val context: Context?, private val noticeList: Array<String>) :
    RecyclerView.Adapter<PolicyCardNoticeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyCardNoticeAdapter.ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.policy_card_notice_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return noticeList.size
    }

    override fun onBindViewHolder(holder: PolicyCardNoticeAdapter.ViewHolder, position: Int) {

        // The position is converted to a one-based label, so the item at position 0 shows "1".
        holder.policyNumber.text = "" + (position + 1)
        holder.policyValue.text = noticeList[position]

    }

    /**
     * Holds the label and text views of a notice row, looked up once when the row is created and
     * reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val policyNumber: TextView = itemView.findViewById(R.id.policy_card_item_no)
        val policyValue: TextView = itemView.findViewById(R.id.policy_card_item_value)
    }
}
