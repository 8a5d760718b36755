/*
 * A rounded, dimmed dialog that shows a title and optional button labels taken from its arguments.
 * For request code 402, it also shows a list of renew-policy options built from string arrays.
 * onCreateView inflates the layout and removes the title bar, onStart widens the window and dims
 * what lies behind it, and onViewCreated reads the arguments, wires both buttons to onClick and
 * fills the views. OK does something only under code 402, where it requires a selected row and
 * sends that row's dialler number to the target fragment before closing, while Cancel always
 * closes.
 */
package lib.milvik.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.R.id as ViewIds
import lib.milvik.modal.RenewPolicyDetails
import lib.milvik.mypolicy.RenewPolicyAdapter

class GeneralListDialogFragment : DialogFragment(), View.OnClickListener {
    private val TAG = GeneralListDialogFragment::class.java.simpleName
    /**
     * Set in onViewCreated from gen_request_code; 402 is the only value that enables the policy
     * list and the OK action.
     */
    private var requestCode: Int = 0
    /**
     * Created only for request code 402, and onClick dereferences it only under that same code.
     */
    private var renewPolicyAdapter: RenewPolicyAdapter? = null

    override fun onClick(view: View) {
        // The buttons are told apart by comparing the clicked view with the ones found by id.
        if (view == requireView().findViewById<Button>(ViewIds.b_ok)) {
            if (requestCode == 402) {
                // A position of -1 means no row is chosen, so a prompt toast appears and the
                // dialog stays open.
                if (renewPolicyAdapter!!.getSelectedPosition()!! == -1) {
                    activity?.toast(activity?.resources!!.getString(R.string.myplan_choose_any_one_options))
                } else {
                    val intent = Intent().putExtra("selected_policy", renewPolicyAdapter!!.getDiallerNumber()!!)
                    if (targetFragment != null) {
                        targetFragment!!.onActivityResult(
                            targetRequestCode,
                            Activity.RESULT_OK,
                            intent
                        )
                    }
                    // Dismisses even when there is no target fragment, in which case the selection
                    // is dropped.
                    dismiss()
                }
            }
        } else if (view == requireView().findViewById<Button>(ViewIds.b_cancel)) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_general_list_dialog, container, false)
        this.dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        this.dialog!!.window!!
            .setBackgroundDrawableResource(R.drawable.dialogue_fragment_rounded_background)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val dialogWindow = dialog!!.window
        val dl = dialogWindow!!.attributes
        // With FLAG_DIM_BEHIND set, the content behind the dialog is dimmed to 0.6 of full
        // darkness; the flag must be on for the dim amount to apply.
        dl.dimAmount = 0.6f
        dl.flags = dl.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialogWindow.attributes = dl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read the dialog texts and the request code from the arguments

        val title = arguments!!.getString("gen_dialog_title", "")
        val desc = arguments!!.getString("gen_dialog_desc", "")
        val ok = arguments!!.getString("gen_dialog_oktext", "")
        val cancel = arguments!!.getString("gen_dialog_canceltext", "")
        requestCode = arguments!!.getInt("gen_request_code", 0)
        val customercare = arguments!!.getString("gen_customer_care_number", "")

        val tvDesc = requireView().findViewById<TextView>(ViewIds.tvDesc)
        // The description view is hidden for every request code, so the desc set further down is
        // never shown.
        tvDesc.visibility = View.GONE

        requireView().findViewById<Button>(ViewIds.b_ok).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.b_cancel).setOnClickListener(this)

        if (requestCode == 402) {
            // display customer care renew policy layout.
            view.findViewById<View>(ViewIds.renew_layout).visibility = View.VISIBLE

            val mRenewPoliciesRV = requireView().findViewById<RecyclerView>(ViewIds.rv_renew_policies)
            mRenewPoliciesRV.layoutManager = LinearLayoutManager(activity)
            mRenewPoliciesRV.setHasFixedSize(true)
            mRenewPoliciesRV.addItemDecoration(
                DividerItemDecoration(
                    requireView().findViewById<RecyclerView>(ViewIds.rv_renew_policies).context, 1
                )
            )

            val staticTexts = activity!!.resources.getStringArray(R.array.renew_policy_title)
            val renewPolicies = ArrayList<RenewPolicyDetails>(staticTexts.size)
            val customerCareNumbers = resources.getStringArray(R.array.renew_policy_number)
            // The first entry's number is replaced by the caller's customer care number, even when
            // that argument is empty.
            customerCareNumbers[0] = customercare
            // Each row pairs a title, a description and a number at the same index, so the
            // description and number arrays must be at least as long as renew_policy_title.
            for (i in staticTexts.indices) {
                renewPolicies.add(
                    RenewPolicyDetails(
                        activity!!.resources.getStringArray(R.array.renew_policy_title)[i],
                        activity!!.resources.getStringArray(R.array.renew_policy_desc)[i],
                        customerCareNumbers[i]
                    )
                )
            }

            renewPolicyAdapter = RenewPolicyAdapter(renewPolicies, activity!!)
            requireView().findViewById<RecyclerView>(ViewIds.rv_renew_policies).adapter = renewPolicyAdapter
        }
        // An empty title or description dismisses the dialog, but the lines below still run and
        // fill the views.
        if (title == "" || desc == "") {
            this.dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.tvTitle).text = title
        requireView().findViewById<TextView>(ViewIds.tvDesc).text = desc
        if (ok != "") {
            requireView().findViewById<Button>(ViewIds.b_ok).text = ok
        }
        if (cancel != "")
            requireView().findViewById<Button>(ViewIds.b_cancel).text = cancel
        // An OK label without a Cancel label leaves a dialog with a single button.
        if (ok != "" && cancel == "")
            requireView().findViewById<Button>(ViewIds.b_cancel).visibility = View.GONE
    }
}
