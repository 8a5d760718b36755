/*
 * Lists renewal options as rows with a title, a description and a radio button, with one selection
 * at a time. Tapping a radio button records its position and redraws all rows, so each bind checks
 * only the row at the recorded position. getDiallerNumber and getSelectedPosition report on that
 * selection, which starts at -1 for none.
 */
package lib.milvik.mypolicy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.RenewPolicyDetails

class RenewPolicyAdapter(val items: ArrayList<RenewPolicyDetails>, val context: Context) :
    RecyclerView.Adapter<RenewPolicyAdapter.ViewHolder>() {

    private var lastSelectedPosition = -1

    /**
     * Requires a selection. While the position is still -1, the list lookup throws.
     */
    fun getDiallerNumber(): String? {
        return items.get(lastSelectedPosition).diallerNumber
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenewPolicyAdapter.ViewHolder {
        val v =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.policy_renew_item, parent, false
                )

        return ViewHolder(v)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectedPosition(): Int? {
        return lastSelectedPosition;
    }

    override fun onBindViewHolder(holder: RenewPolicyAdapter.ViewHolder, position: Int) {
        holder.title?.text = items.get(position).title
        holder.desc?.text = items.get(position).description
        holder.rbButton?.isChecked = lastSelectedPosition == position

        holder.rbButton?.setOnClickListener {
            // Uses the holder's position at tap time rather than the position it was bound with,
            // so the selection stays on the right item if rows have moved since binding.
            lastSelectedPosition = holder.adapterPosition
            notifyDataSetChanged()
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title = view.findViewById<TextView>(R.id.policy_title)
        val desc = view.findViewById<TextView>(R.id.policy_desc)
        val rbButton = view.findViewById<RadioButton>(R.id.policy_radio_button)
    }

}
