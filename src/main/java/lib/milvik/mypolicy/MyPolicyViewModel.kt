/*
 * Relays plan details from the data listener to the UI. bind links the listener's LiveData into a
 * MediatorLiveData owned here, then loads the data on the disk executor. The loaded value is
 * reposted to whoever observes myPlanDetails, which returns the same mediator each time.
 */
package lib.milvik.mypolicy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import lib.milvik.modal.CustPolicyDetails
import lib.milvik.utils.AppExecutors

class MyPolicyViewModel(dataListener: MyPolicyContract.DataListener)  :
    ViewModel(), MyPolicyContract.UserActionListener {
    val mDataListener: MyPolicyContract.DataListener? = dataListener
    private var mObservableFromDataService: LiveData<CustPolicyDetails>? = null
    private val mObservableInViewModel = MediatorLiveData<CustPolicyDetails>()


    override fun bind() {
        mObservableFromDataService = mDataListener?.fetchMyPlanDetails()
        // Removes an existing link to the source before adding it again. MediatorLiveData throws
        // if the same source is added again with a different observer.
        if (mObservableInViewModel.hasObservers()) {
            mObservableInViewModel.removeSource(mObservableFromDataService!!)
        }
        mObservableInViewModel.addSource(mObservableFromDataService!!, object :
            Observer<CustPolicyDetails> {
            override fun onChanged(t: CustPolicyDetails?) {
                mObservableInViewModel.postValue(t)
            }
        })
        //Fetch from db
        AppExecutors.getInstance().diskIO().execute(object : Runnable{
            override fun run() {
                // The database reads run here, off the main thread, and the result reaches the
                // mediator through the source linked above.
                mDataListener?.initMyPlanDetails()
            }
        })

    }

    override fun myPlanDetails(): LiveData<CustPolicyDetails>? {
        return mObservableInViewModel
    }

    override fun unBind() {
        TODO("not implemented")
    }
}
