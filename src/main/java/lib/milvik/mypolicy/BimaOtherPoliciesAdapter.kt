/*
 * Shows a list of PolicyDetails in the fragment_my_plan_item row layout with the policy name and
 * an Active or Inactive status in green or red. The about-plan button is hidden on every row. A
 * fixed disclaimer string is set when the stored cust_has_active_subscription flag is true. Data
 * enters only through setCustPolicyDetails, which inserts rows on the first call and diffs by
 * policyId and status afterwards.
 */
package lib.milvik.mypolicy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.PolicyDetails
import lib.milvik.utils.PrefManager

class BimaOtherPoliciesAdapter(context: Context?) :
    RecyclerView.Adapter<BimaOtherPoliciesAdapter.BimaOtherPoliciesViewHolder>() {
    /**
     * Null until the first setCustPolicyDetails call; getItemCount returns 0 meanwhile.
     */
    private var custPolicyDetails: List<PolicyDetails>? = null
    private val mContext: Context?

    private val prefManager = PrefManager(context)

    init {
        mContext = context
    }

    override fun getItemCount(): Int {
        return if (custPolicyDetails != null) custPolicyDetails!!.size else 0
    }

    /**
     * First call inserts every row; later calls diff the held list against the new one. Example:
     * old [id 4 active] and new [id 4 active, id 5 inactive] dispatch one insertion at position 1.
     */
    fun setCustPolicyDetails(custPolicyDetailList: List<PolicyDetails>) {
        if (custPolicyDetails == null) {
            custPolicyDetails = custPolicyDetailList
            notifyItemRangeInserted(0, custPolicyDetailList.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return custPolicyDetails!!.size
                }

                override fun getNewListSize(): Int {
                    return custPolicyDetailList.size
                }

                // Items match by policyId only.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return custPolicyDetails!![oldItemPosition].policyId == custPolicyDetailList.get(newItemPosition).policyId
                }

                // Equal contents need the same policyId and a status that matches ignoring case;
                // other fields are not compared.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newPolicyDetail = custPolicyDetails!![oldItemPosition]
                    val oldPolicyDetail = custPolicyDetailList.get(newItemPosition)

                    return (oldPolicyDetail.policyId == newPolicyDetail.policyId
                            && oldPolicyDetail.status.equals(newPolicyDetail.status, ignoreCase = true))
                }
            })

            // Assigned before dispatching so any rebind caused by the dispatched updates reads the
            // new list.
            this.custPolicyDetails = custPolicyDetailList
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BimaOtherPoliciesViewHolder, position: Int) {
        // Non-null here because rows exist only after setCustPolicyDetails has stored a list.
        val policyDetails = custPolicyDetails!![position]
        if (holder.policyName != null) {
            holder.policyName.setText(policyDetails.policyName)
        }
        if (holder.aboutPlanButton != null) {
            // This adapter never offers the about-plan link, so the button is hidden on every
            // bind, including recycled rows.
            holder.aboutPlanButton.setVisibility(View.GONE)
        }

        // A null status or any value other than "active" in any case falls to the Inactive branch.
        if (policyDetails.status.equals("active", ignoreCase = true)) {
            if (holder.policyStatus != null) {
                holder.policyStatus.setText("Active")
            }
            if (holder.policyStatus != null) {
                holder.policyStatus.setTextColor(this.mContext!!.getResources().getColor(R.color.greenValidation))
            }
        } else {
            if (holder.policyStatus != null) {
                holder.policyStatus.setText("Inactive")
            }
            if (holder.policyStatus != null) {
                holder.policyStatus.setTextColor(this.mContext!!.getResources().getColor(R.color.redValidation))
            }
        }
        // When the flag is false the disclaimer is not set here, so the view keeps the text it
        // already holds.
        if (prefManager.getBooleanPref("cust_has_active_subscription")) {
            if (holder.tv_policy_disclaimer != null) {
                holder.tv_policy_disclaimer.setText(this.mContext!!.getResources()
                    .getString(R.string.myplan_other_policies_disclaimer))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BimaOtherPoliciesViewHolder {
        return BimaOtherPoliciesViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_plan_item, parent, false)
        )
    }

    /**
     * Caches the four row views at inflation so each bind only updates their contents.
     */
    inner class BimaOtherPoliciesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var policyName: TextView
        internal var policyStatus: TextView
        internal var tv_policy_disclaimer: TextView
        internal var aboutPlanButton: Button

        init {
            policyName = itemView.findViewById<View>(R.id.tv_myplan_plan_name) as TextView
            policyStatus = itemView.findViewById<View>(R.id.tv_myplan_policy_status) as TextView
            tv_policy_disclaimer = itemView.findViewById<View>(R.id.tv_myplan_policy_disclaimer) as TextView
            aboutPlanButton = itemView.findViewById<View>(R.id.btn_about_policy) as Button
        }
    }
}
