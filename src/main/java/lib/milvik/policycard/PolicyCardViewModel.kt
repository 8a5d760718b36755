/*
 * Exposes the policy card to the UI. Each call to getUserPolicyCardDetails records the token and
 * pushes a request map into query. The switchMap in getPolicyCard then drops the previous
 * repository stream and starts a new fetch for that map.
 */
package lib.milvik.policycard

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.policy_card.PolicyCard
import lib.milvik.retrofit.Resource

class PolicyCardViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var policyCardRepo: PolicyCardRepo

    private val query = MutableLiveData<Map<String, Any?>>()

    /**
     * Injection runs in init, so policyCardRepo is set before any query value can reach temp.
     */
    init {
        (application as BaseApplication).appComponent.inject(this)
    }

    private var authToken : String? = null

    private fun temp(name: Map<String, Any?>): LiveData<Resource<PolicyCard>> {
        return policyCardRepo.getPolicyList(name,authToken)
    }

    val getPolicyCard = Transformations.switchMap(query) {
                        temp(it) }

    /**
     * The token is stored before query.value is set because setValue dispatches at once to an
     * active getPolicyCard observer, and temp reads authToken at that moment. Like any setValue,
     * it must be called on the main thread.
     */
    fun getUserPolicyCardDetails(name: Map<String, Any?>, authToken: String) : PolicyCardViewModel {
        this.authToken = authToken
        query.value = name
        return this
    }
}
