/*
 * Binds a list of PolicyDetails into rows of fragment_my_plan_item. Each row shows the policy
 * name, an Active or Inactive status in green or red, a disclaimer chosen from the row's status
 * and the stored cust_has_active_subscription flag, and an about-plan button. Data enters only
 * through setCustPolicyDetails, which inserts rows on the first call and diffs against the held
 * list on later calls. Button visibility and the page it opens come from PrefManager values read
 * at bind or click time. A click passes the policy name and a built URL to the
 * WebviewLaunchListener.
 */
package lib.milvik.mypolicy

import android.content.Context
import android.content.res.ColorStateList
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
import lib.milvik.utils.Utils
import lib.milvik.utils.WebviewLaunchListener

class BimaDoctorPoliciesAdapter(context: Context?, private val webviewLaunchListener: WebviewLaunchListener?) :
    RecyclerView.Adapter<BimaDoctorPoliciesAdapter.BimaDoctorPoliciesViewHolder>() {
    /**
     * Stays null until the first setCustPolicyDetails call, and getItemCount reports 0 while it is
     * null, so no row is bound before data arrives.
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
     * The first call inserts the whole range; later calls diff old against new. Example: old [id 1
     * active, id 2 active] and new [id 2 inactive] dispatch a removal for id 1 and a change for id
     * 2.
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

                // Row identity is policyId alone, so two rows with the same id are treated as the
                // same item.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return custPolicyDetails!![oldItemPosition].policyId == custPolicyDetailList.get(newItemPosition).policyId
                }

                // Contents match when policyId is equal and status is equal ignoring case, so
                // "ACTIVE" to "active" yields no change and a changed policyName alone is not
                // reported.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newPolicyDetail = custPolicyDetails!![oldItemPosition]
                    val oldPolicyDetail = custPolicyDetailList.get(newItemPosition)

                    return (oldPolicyDetail.policyId == newPolicyDetail.policyId
                            && oldPolicyDetail.status.equals(newPolicyDetail.status, ignoreCase = true))
                }
            })

            // The list is replaced before dispatching, so rebinds triggered by the dispatched
            // events read the new entries.
            this.custPolicyDetails = custPolicyDetailList
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BimaDoctorPoliciesViewHolder, position: Int) {
        val policyDetails = custPolicyDetails?.get(position)
        holder.policyName.setText(policyDetails?.policyName)
        // Any status other than "active" in any letter case, including a null status or item,
        // takes the Inactive branch.
        if (policyDetails?.status.equals("active", ignoreCase = true)) {
            holder.policyStatus.setText("Active")
            holder.policyStatus.setTextColor(mContext!!.getResources().getColor(R.color.greenValidation))
            // A recycled holder may still carry the red colour set by an inactive bind, so the
            // layout's original colour is restored here.
            holder.tv_policy_disclaimer.setTextColor(holder.defaultDisclaimerColors)
            if (prefManager.getBooleanPref("cust_has_active_subscription"))
                holder.tv_policy_disclaimer.setText(mContext!!.getResources().getString(R.string.myplan_bd_active_policy))
            else
                holder.tv_policy_disclaimer.setText("")
        } else {
            holder.policyStatus.setText("Inactive")
            holder.policyStatus.setTextColor(mContext!!.getResources().getColor(R.color.redValidation))
            if (prefManager.getBooleanPref("cust_has_active_subscription")) {
                holder.tv_policy_disclaimer.setText(mContext.getResources().getString(R.string.myplan_bd_inactive_policy))
                holder.tv_policy_disclaimer.setTextColor(mContext.getResources().getColor(R.color.redValidation))
            } else {
                holder.tv_policy_disclaimer.setText(mContext.getResources().getString(R.string.myplan_bd_inactive_all_policy))
                holder.tv_policy_disclaimer.setTextColor(mContext.getResources().getColor(R.color.redValidation))
            }
        }

        // When the link pref is on and country_id_pref is 1, only policyIds 2 and 3 show the
        // button; for any other country every row shows it.
        if (!prefManager.getBooleanPref("ind_policies_link_available_pref")) {
            //Hide the link button if it is disabled
            holder.aboutPlanButton.setVisibility(View.GONE)
        } else {
            if (prefManager.getIntPref("country_id_pref") == 1) {
                if (policyDetails?.policyId == 2L || policyDetails?.policyId == 3L) {
                    holder.aboutPlanButton.setVisibility(View.VISIBLE)
                } else {
                    holder.aboutPlanButton.setVisibility(View.GONE)
                }
            } else {
                holder.aboutPlanButton.setVisibility(View.VISIBLE)
            }
        }

        // The URL is built at click time as base_url_pref + Utils.getCountryIDForRes(country) +
        // "/" + customer_language (or "en") + "/" + policyId + ".html"; with base "B", country
        // part "C", no language and policyId 3 it is "BC/en/3.html". Nothing happens when
        // base_url_pref is null.
        holder.aboutPlanButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (prefManager.getStringPref("base_url_pref") != null) {
                val fullURL =
                    (prefManager.getStringPref("base_url_pref") + Utils.getCountryIDForRes(prefManager.getIntPref("country_id_pref")) + "/" + (prefManager.getStringPref(
                        "customer_language"
                    ) ?: "en"))
                val launchURL = fullURL + "/" + policyDetails?.policyId + ".html"
                webviewLaunchListener?.launchWebview(policyDetails?.policyName, launchURL)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BimaDoctorPoliciesViewHolder {
        return BimaDoctorPoliciesViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_plan_item, parent, false)
        )
    }

    /**
     * Looks up the row's views once per inflated layout so binds reuse them.
     */
    inner class BimaDoctorPoliciesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var policyName: TextView
        internal var policyStatus: TextView
        internal var tv_policy_disclaimer: TextView
        internal var aboutPlanButton: Button
        internal val defaultDisclaimerColors: ColorStateList

        init {
            policyName = itemView.findViewById<View>(R.id.tv_myplan_plan_name) as TextView
            policyStatus = itemView.findViewById<View>(R.id.tv_myplan_policy_status) as TextView
            tv_policy_disclaimer = itemView.findViewById<View>(R.id.tv_myplan_policy_disclaimer) as TextView
            // Read before any bind changes the colour, giving the value that onBindViewHolder
            // restores for active rows.
            defaultDisclaimerColors = tv_policy_disclaimer.textColors
            aboutPlanButton = itemView.findViewById<View>(R.id.btn_about_policy) as Button
        }
    }
}
