/*
 * Creates MyPolicyViewModel with the data listener given to the factory, so ViewModelProvider can
 * build a view model that takes a constructor argument. Any requested class that MyPolicyViewModel
 * cannot be assigned to raises IllegalArgumentException.
 */
package lib.milvik.mypolicy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyPolicyViewModelFactory(dataListener: MyPolicyContract.DataListener) :
    ViewModelProvider.Factory {
    private val mDataListener = dataListener

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var viewModel: MyPolicyViewModel? = null
        if (modelClass.isAssignableFrom(MyPolicyViewModel::class.java)) {
            viewModel = MyPolicyViewModel(mDataListener)
        } else {
            throw IllegalArgumentException("Unknown class name")
        }

        return viewModel as T
    }

}
