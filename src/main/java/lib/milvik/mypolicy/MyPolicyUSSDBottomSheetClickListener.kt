package lib.milvik.mypolicy

import lib.milvik.modal.MyPolicyUssdItem

interface MyPolicyUSSDBottomSheetClickListener {
    /** The row itself: dial the option's code (or confirm a cancellation). */
    fun itemClickListener(item: MyPolicyUssdItem)

    /** The row's about-policy button: open the policy's page. */
    fun buttonClickListener(item: MyPolicyUssdItem)
}
