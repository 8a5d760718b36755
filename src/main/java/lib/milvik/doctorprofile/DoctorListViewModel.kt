/*
 * Holds the doctor list query for a screen. setInputData stores a language id and posts the search
 * parameters. Each new parameter map makes the switchMap call the repository again, and observers
 * switch to the LiveData it returns.
 */
package lib.milvik.doctorprofile

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.db.entity.doctorlist.DoctorListEntity
import lib.milvik.retrofit.Resource

class DoctorListViewModel(application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var doctorListRepo: DoctorListRepo

    private val additionalLiveData = MutableLiveData<Map<String, Any>>()
    internal val getDoctorList: LiveData<Resource<List<DoctorListEntity>>>
    private var langId:Int?=null
    
    init {
        (application as BaseApplication).appComponent.inject(this)
        getDoctorList = Transformations.switchMap(additionalLiveData) {
            doctorListRepo.loadDoctorLists(it,langId)
        }
    }

    internal fun setInputData(additionalData: Map<String, Any>, langId: Int) {
        //for setting values to search the doctor list
        this.langId=langId
        // langId is set before this value is posted because the switchMap lambda reads the field
        // when the new map is dispatched, which can happen at once if the list is already
        // observed.
        additionalLiveData.value = additionalData

    }

}
