package lib.milvik.mypolicy

import androidx.lifecycle.LiveData

import lib.milvik.modal.CustPolicyDetails

interface MyPolicyContract {

    interface View

    interface DataListener {
        /** Reads the stored profile and policies (a blocking database read) and publishes them. */
        fun initMyPlanDetails()

        fun fetchMyPlanDetails(): LiveData<CustPolicyDetails>
    }

    interface UserActionListener {
        fun bind()
        fun myPlanDetails(): LiveData<CustPolicyDetails>?
        fun unBind()
    }
}
