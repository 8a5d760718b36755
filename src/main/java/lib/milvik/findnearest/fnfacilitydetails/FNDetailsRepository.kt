/*
 * Keeps favorite facilities in the local database and exposes them as Facility objects.
 * initDataService attaches a language-filtered DAO query to one MediatorLiveData and converts each
 * emitted entity list into Facility objects. fetchListOfFavorites returns that same mediator, so
 * it carries no value until initDataService has added the source. setFavorite copies a Facility
 * field by field into an FNFavoritesEntity and inserts it, and removeFavorite deletes by id.
 * Either change then reaches observers through the query.
 */
package lib.milvik.findnearest.fnfacilitydetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.findnearest.FNFavoritesEntity
import lib.milvik.modal.Facility

/**
 * Repository handling the list of favorite facilities.
 */
class FNDetailsRepository(private val mAppDatabase: AppDatabase) {


    /**
     * Created once per repository and never replaced, so a LiveData handed out earlier keeps
     * receiving later lists.
     */
    private val mObservableListOfFavorites: MediatorLiveData<List<Facility>>


    init {
        mObservableListOfFavorites = MediatorLiveData()

    }

    fun fetchListOfFavorites(): LiveData<List<Facility>> {
        return mObservableListOfFavorites
    }

    /**
     * Observes the favorites stored for the given language. Each time they change in the database,
     * they are converted to Facility objects and posted to the MediatorLiveData.
     *
     * @param language Language of the customer
     */
    fun initDataService(language: String) {
        // The source is added only once, while nothing observes the mediator yet
        if (!mObservableListOfFavorites.hasObservers()) {
            // Because of the hasObservers guard, once the mediator is observed, later calls with
            // another language add no source, so the list stays filtered by the language already
            // attached.
            mObservableListOfFavorites.addSource(
                mAppDatabase.favoritesDao().loadObservableAllFavorites(language)
            ) { favoritesEntities ->
                val favorites: MutableList<Facility> = ArrayList()
                // A null emission still produces a post, with an empty list, so observers see no
                // favorites rather than keeping the previous list.
                if (favoritesEntities != null) {
                    for (fav in favoritesEntities) {
                        val id = fav.id
                        val createdDate = fav.createdDate
                        val createdBy = fav.createdBy
                        val updatedDate = fav.updatedDate
                        val updatedBy = fav.updatedBy
                        val name = fav.name
                        val description = fav.description
                        val healthFacilityTypeId = fav.healthFacilityTypeId
                        val status = fav.status
                        val address = fav.address
                        val area = fav.area
                        val city = fav.city
                        val workHours = fav.workHours
                        val contactInfo = fav.contactInfo
                        val discountInPercent = fav.discountPercentage
                        val lat = fav.lat
                        val lng = fav.lng
                        val dataOfLang = fav.language

                        // The constructor takes only id, name, type id, address and city; every
                        // other field, including lat and lng, is copied by property assignment
                        // below.
                        val facility = Facility(
                            id,
                            name,
                            healthFacilityTypeId,
                            address,
                            city
                        )
                        facility.createdDate = createdDate
                        facility.createdBy = createdBy
                        facility.updatedDate = updatedDate
                        facility.updatedBy = updatedBy
                        facility.description = description
                        facility.status = status
                        facility.area = area
                        facility.workHours = workHours
                        facility.contactInfo = contactInfo
                        facility.discountPercentage = discountInPercent
                        facility.lat = lat
                        facility.lng = lng
                        facility.language = dataOfLang

                        favorites.add(facility)
                    }
                }
                // postValue delivers on the main thread, and if several lists are posted before it
                // runs, only the last one reaches observers.
                mObservableListOfFavorites.postValue(favorites)

            }
        }
    }

    /**
     * Deletion matches on id alone, and the DAO call runs on the calling thread;
     * FNDetailsViewModel calls it from its disk executor.
     */
    fun removeFavorite(favorite: Facility) {
        val id = favorite.id
        mAppDatabase.favoritesDao().deleteFavoriteById(id)
    }

    fun setFavorite(favorite: Facility) {


        val id = favorite.id
        val createdDate = favorite.createdDate
        val createdBy = favorite.createdBy
        val updatedDate = favorite.updatedDate
        val updatedBy = favorite.updatedBy
        val name = favorite.name
        val description = favorite.description
        val healthFacilityTypeId = favorite.healthFacilityTypeId
        val status = favorite.status
        val address = favorite.address
        val area = favorite.area
        val city = favorite.city
        val workHours = favorite.workHours
        val contactInfo = favorite.contactInfo
        val discountInPercent = favorite.discountPercentage
        val lat = favorite.lat
        val lng = favorite.lng
        val dataOfLang = favorite.language


        // Here lat and lng go through the constructor, unlike the Facility mapping above. The
        // remaining fields are assigned afterwards, so the stored entity keeps the language that
        // the observed query filters on.
        val facilityEntity = FNFavoritesEntity(id, name, healthFacilityTypeId, address, city, lat, lng)
        facilityEntity.createdDate = createdDate
        facilityEntity.createdBy = createdBy
        facilityEntity.updatedDate = updatedDate
        facilityEntity.updatedBy = updatedBy
        facilityEntity.description = description
        facilityEntity.status = status
        facilityEntity.area = area
        facilityEntity.workHours = workHours
        facilityEntity.contactInfo = contactInfo
        facilityEntity.discountPercentage = discountInPercent
        facilityEntity.language = dataOfLang
        mAppDatabase.favoritesDao().insertEntry(facilityEntity)
    }
}
