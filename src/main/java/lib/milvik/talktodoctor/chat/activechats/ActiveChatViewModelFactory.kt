/*
 * Builds ActiveChatViewModel for a ViewModelProvider, passing the stored context, data listener,
 * fragment as the view, and analytics instance.
 */
package lib.milvik.talktodoctor.chat.activechats

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics

class ActiveChatViewModelFactory(
    private val mContext: Context,
    private val mRespository: ActiveChatContract.DataListener,
    view: ActiveChatFragment,
    private val firebaseAnalytics: FirebaseAnalytics
) :
    ViewModelProvider.Factory {
    private val mView: ActiveChatContract.View
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException, so the unchecked cast
        // below only returns an ActiveChatViewModel.
        require(modelClass.isAssignableFrom(ActiveChatViewModel::class.java)) { "Unknown class name" }
        return ActiveChatViewModel(
            mContext,
            mRespository,
            mView,
            firebaseAnalytics
        ) as T
    }

    init {
        mView = view
    }
}
