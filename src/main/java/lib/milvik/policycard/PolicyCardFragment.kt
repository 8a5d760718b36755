/*
 * Shows a customer's policy card. It reads the stored identity and auth token from PrefManager,
 * asks PolicyCardViewModel to fetch the card, and turns each Resource the view model emits into
 * either filled-in fields or an error screen. The lifecycle sets things up in order: onAttach
 * keeps the context and the progress listener, onViewCreated fills the fixed notice list, and
 * onActivityCreated creates the view model, wires both retry buttons and registers the observer
 * before the first request. Progress is shown before that first request, and every observer branch
 * that renders data or an error hides it again.
 */
package lib.milvik.policycard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R
import lib.milvik.base.BaseFragment
import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.policy_card.PolicyCard
import lib.milvik.retrofit.Resource
import lib.milvik.utils.DividerItemDecorator
import lib.milvik.utils.PrefManager
import lib.milvik.utils.ProgressListener
import lib.milvik.utils.Status
import lib.milvik.utils.Utils

class PolicyCardFragment : BaseFragment() {

    /**
     * Set in onAttach and used for preferences, adapters, drawables and date formatting, so it
     * must not be read before attach.
     */
    private var mContext: Context? = null

    /**
     * The host activity itself, cast in onAttach, so a host that does not implement
     * ProgressListener fails there with a ClassCastException.
     */
    private var mListener: ProgressListener? = null

    /**
     * Filled from a string resource in onViewCreated, so it does not depend on the network
     * response.
     */
    private lateinit var noticeArray: Array<String>
    private var mPolicyCardAdapter: PolicyCardAdapter? = null
    private var mPolicyCardNoticeAdapter: PolicyCardNoticeAdapter? = null

    private lateinit var viewModel: PolicyCardViewModel

    override fun getPageTitle2(): String {
        return "policy_card_fragment"
    }

    /**
     * Nothing is returned here; the response comes back through the getPolicyCard observer that
     * onActivityCreated registers, which is why that observer must exist first.
     */
    private fun callAPI() {
        val manager = PrefManager(mContext)
        val requestBody = HashMap<String, Any>()
        requestBody["mobile_version"] = manager.getIntPref("mobile_version")
        requestBody["msisdn"] = manager.getStringPref("msisdn_pref")
        requestBody["customer_id"] = manager.getLongPref("customer_id_pref")
        requestBody["country_id"] = manager.getIntPref("country_id_pref")

        val headerAuthToken = manager.getStringPref("auth_token_pref")
        viewModel.getUserPolicyCardDetails(requestBody, headerAuthToken)
    }

    /**
     * Every caller passes a Resource whose data is non-null, so data is only checked for null
     * through its customer and lists.
     */
    private fun setValues(it: Resource<PolicyCard>) {
        if (it.data?.customer != null) {
            view!!.findViewById<TextView>(R.id.ed_pc_details_customer_name_value).text = it.data.customer.fullName
            view!!.findViewById<TextView>(R.id.et_pc_details_customer_msisdn_value).text = it.data.customer.msisdn
            view!!.findViewById<TextView>(R.id.et_pc_details_customer_gender_value).text = it.data.customer.gender
        }

        // Each dependent's name is camel-cased and joined with " , ". With no dependents, the
        // divider, label and value for beneficiaries are hidden instead.
        if (it.data?.dependents_list!!.isNotEmpty()) {
            val dependent = StringBuilder()
            for (customerDependents in it.data.dependents_list) {
                customerDependents.fullName
                dependent.append(Utils.toCamelCase(customerDependents.fullName))
                dependent.append(" , ")
            }
            // Drop the trailing " ," separator
            view!!.findViewById<TextView>(R.id.et_pc_details_customer_beneficiary_details_value).text =
                dependent.toString().dropLast(2)
        } else {
            view!!.findViewById<View>(R.id.view_beneficiary).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_pc_details_customer_beneficiary_details).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.et_pc_details_customer_beneficiary_details_value).visibility = View.GONE
        }

        // Only policies whose bimaPolicy status is 1 are kept, and they are sorted by
        // confirmedDate in ascending order.
        if (it.data.customer?.customerCoveragePolicies?.isNotEmpty() == true) {
           val activePolicy = it.data.customer.customerCoveragePolicies.filter { (it.bimaPolicy.status == 1) }

            val sorted = activePolicy.sortedBy { it.confirmedDate }

            for (policies in sorted) {
                policies.confirmedDate
                policies.confirmedDate
                // The first positive date in sorted order is shown, so the earliest confirmed date
                // wins and zero dates are skipped; for example, dates 0, 1500 and 900 sort to 0,
                // 900, 1500, and 900 is shown.
                if (policies.confirmedDate > 0) {
                    view!!.findViewById<TextView>(R.id.et_pc_document_date).text =
                        Utils.getDateFromLongWithMonthInWords(mContext, policies.confirmedDate)
                    break
                }
            }

            if (sorted.isNotEmpty()) {

                view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).layoutManager =
                    LinearLayoutManager(mContext)
                val itemDecorator =
                    DividerItemDecorator(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.divider
                        )!!
                    )
                // setValues can run more than once, on a retry or when cached data is followed by
                // fresh data, so the divider is added only when none exists to keep dividers from
                // stacking.
                if (view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).itemDecorationCount == 0)
                    view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).addItemDecoration(itemDecorator)

                // A new adapter is built on each call and replaces the previous one along with its
                // list.
                mPolicyCardAdapter = PolicyCardAdapter(mContext)
                view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).adapter = mPolicyCardAdapter
                mPolicyCardAdapter?.setPolicyList(sorted)

                // Both lists sit inside the NestedScrollView, so their own nested scrolling is
                // turned off and the page scrolls as one.
                ViewCompat.setNestedScrollingEnabled(
                    view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies), false)
                ViewCompat.setNestedScrollingEnabled(
                    view!!.findViewById<RecyclerView>(R.id.rv_pc_notice_details), false)


            } else {
                // There are policies, but none has status 1, so the policy heading, its divider
                // and the list are hidden.
                view!!.findViewById<TextView>(R.id.policy_heading).visibility = View.GONE
                view!!.findViewById<View>(R.id.view_policy_heading).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).visibility = View.GONE
            }

        } else {
            // There is no customer or no policies at all, so the same three views are hidden.
            view!!.findViewById<TextView>(R.id.policy_heading).visibility = View.GONE
            view!!.findViewById<View>(R.id.view_policy_heading).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).visibility = View.GONE
        }

        mListener?.hideProgress()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PolicyCardViewModel::class.java)
        // Undoes what the NO_INTERNET branch hid, then sends the request again.
        view!!.findViewById<Button>(R.id.no_net_retry_button).setOnClickListener {
            view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_pc_notice_details).visibility = View.VISIBLE
            view!!.findViewById<NestedScrollView>(R.id.sv_policy_card).visibility = View.VISIBLE
            callAPI()
        }

        // Undoes what the empty-SUCCESS branch did, then sends the request again.
        view!!.findViewById<Button>(R.id.server_error_retry_button).setOnClickListener {
            view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.GONE
            view!!.findViewById<NestedScrollView>(R.id.sv_policy_card).visibility = View.VISIBLE
            callAPI()
        }

        mListener?.showProgress()
        // Branch order matters. A NO_INTERNET result whose data has no customer goes to the
        // no-network screen even when data is non-null, so only NO_INTERNET data that has a
        // customer is rendered. An ERROR with data still renders that data, and an ERROR without
        // data shows the no-data text. Any other status changes nothing.
        viewModel.getPolicyCard.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) {
                if (it.data != null) {
                    setValues(it)
                } else {
                    mListener?.hideProgress()
                    view!!.findViewById<RelativeLayout>(R.id.server_error).visibility = View.VISIBLE
                    view!!.findViewById<NestedScrollView>(R.id.sv_policy_card).visibility = View.GONE
                }
            } else if (it.data?.customer == null && it.status == Status.NO_INTERNET) {
                mListener?.hideProgress()
                view!!.findViewById<RecyclerView>(R.id.rv_pc_customer_active_policies).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rv_pc_notice_details).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.no_net_screen).visibility = View.VISIBLE
            } else if (it.data != null && it.status == Status.NO_INTERNET) {
                setValues(it)

            } else if (it.data == null && it.status == Status.ERROR) {
                mListener?.hideProgress()
                view!!.findViewById<NestedScrollView>(R.id.sv_policy_card).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.no_data_text).visibility = View.VISIBLE
            } else if (it.data != null && it.status == Status.ERROR) {
                mListener?.hideProgress()
                setValues(it)
            }
        })
        // Sent only after the observer is attached, so the first result is not missed.
        callAPI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The cast to a nullable type still throws if the context is not a ProgressListener.
        mListener = context as ProgressListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        val v = inflater.inflate(R.layout.fragment_policy_card, container, false)

        (activity!!.application as BaseApplication).appComponent.inject(this)
        // Consume touches so they do not reach views underneath
        v.setOnTouchListener { _, _ -> true }
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The notice list is the same for every customer and is numbered by
        // PolicyCardNoticeAdapter.
        noticeArray = mContext!!.resources.getStringArray(R.array.policy_notice)
        this.view!!.findViewById<RecyclerView>(R.id.rv_pc_notice_details).layoutManager = LinearLayoutManager(mContext)
        mPolicyCardNoticeAdapter = PolicyCardNoticeAdapter(mContext, noticeArray)
        this.view!!.findViewById<RecyclerView>(R.id.rv_pc_notice_details).adapter = mPolicyCardNoticeAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(): PolicyCardFragment {
            return PolicyCardFragment()
        }
    }

}
