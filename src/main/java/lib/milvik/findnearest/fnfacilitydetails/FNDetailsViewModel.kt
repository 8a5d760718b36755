package lib.milvik.findnearest.fnfacilitydetails

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import javax.inject.Inject

import lib.milvik.dagger.BaseApplication
import lib.milvik.modal.Facility
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.PrefManager

class FNDetailsViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var mRepository: FNDetailsRepository

    @Inject
    lateinit  var prefManager: PrefManager
    val mObservableInViewModel : MediatorLiveData<List<Facility>>
    private val mObservableFromDataService : LiveData<List<Facility>>




    init {
        (application as BaseApplication).appComponent.inject(this) //injects the repository and the pref manager
        mObservableInViewModel = MediatorLiveData()

        //get the language from shared pref
        val _lang: String = prefManager.getStringPref("customer_language")

        // everytime there is a change in the list of favorites data, a refresh is needed, so notify the
        // MediatorLiveData in the repository with the language set in the shared pref
        mRepository.initDataService(_lang)
        // Dont forget to get the LiveData object from the Repository and set it as a source for the Mediator
        mObservableFromDataService =mRepository.fetchListOfFavorites()
        if (mObservableInViewModel.hasObservers()) {
            mObservableInViewModel.removeSource(mObservableFromDataService)
        }
        // Everything we get from the database will be propagated to the ViewModel so the View can use it
        mObservableInViewModel.addSource(mObservableFromDataService) { facilityId -> mObservableInViewModel.postValue(facilityId) }
    }


    /**
     * Expose the LiveData Facility list query so the UI can observe it.
     */
    val listOfFavorites: LiveData<List<Facility>>
        get() = mObservableInViewModel



    fun removeFavorite(favorite: Facility) {
        //remove from the my favorites
        val executors = AppExecutors.getInstance()
        // The database write runs on the disk executor, off the main thread. The favourites list
        // updates through the observed query, not through this call.
        executors.diskIO().execute {
            mRepository.removeFavorite(favorite)
        }
    }

    fun setFavorite(favorite: Facility) {
        val executors = AppExecutors.getInstance()
        // Runs on the disk executor like removeFavorite. The new favourite shows up when the
        // observed query emits again.
        executors.diskIO().execute {
            mRepository.setFavorite(favorite)

        }
    }
}
