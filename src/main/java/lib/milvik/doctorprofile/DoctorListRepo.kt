/*
 * Builds a NetworkResource for the doctor list from three hooks: a DAO query by id, an ApiService
 * request, and a save step that replaces the stored rows for that id on success. The caller
 * receives it as LiveData.
 */
package lib.milvik.doctorprofile

import androidx.lifecycle.LiveData

import io.reactivex.Observable

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.doctorlist.DoctorListEntity
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.NetworkResource
import lib.milvik.retrofit.Resource
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.utils.Utils

class DoctorListRepo(private val mApiService: ApiService, private val appDatabase: AppDatabase) {
    fun loadDoctorLists(additionalData: Map<String, Any>, id: Int?): LiveData<Resource<List<DoctorListEntity>>> {
        return object : NetworkResource<List<DoctorListEntity>, ResponseArrayData<DoctorListEntity>>() {
            override fun loadFromDatabase(): LiveData<List<DoctorListEntity>> {
                // Rows are selected by the given id, which may be null.
                val l = appDatabase.doctorListDao().loadListOfDoctorList(id)
                return l
            }

            override fun createNetworkObservable(): Observable<ResponseArrayData<DoctorListEntity>> {
                // additionalData, the fragment's query map, is wrapped with the DOCTOR_LIST
                // request id.
                val responseData = mApiService.getDoctorList(Utils.getRequestDataWrapper(Utils.REQUEST_ID.DOCTOR_LIST, null, null, additionalData))
                return responseData
            }

            override fun saveCallResult(item: ResponseArrayData<DoctorListEntity>?) {
                val message = "saveCallResult ${item?.isSuccess}${item?.responseData}"
                // On a failed or empty-bodied response, the stored rows are left as they are.
                if (item != null && item.isSuccess && item.responseData != null) {
                    item.isSuccess
                    item.responseData.size
                    // Deleting before inserting stops doctors missing from the new response from
                    // lingering; a successful empty list clears every row for the id.
                    appDatabase.doctorListDao().nukeTableById(id)
                    appDatabase.doctorListDao().saveDoctorList(item.responseData)
                }
            }

        }.asLiveData

    }
}
