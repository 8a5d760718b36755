package lib.milvik.profiledetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import lib.milvik.db.AppDatabase
import lib.milvik.modal.ProfileDetails

/**
 * Reads the stored customer profile (written by the home screen's profile fetch) for the profile
 * screen; the database is its only source.
 */
class ProfileRepository(private val appDatabase: AppDatabase) {

    fun getProfileDetails(): LiveData<ProfileDetails?> {
        return Transformations.map(appDatabase.customerProfileDetailsDao().loadProfileDetailsLiveData()) { entity ->
            entity?.let {
                val details = ProfileDetails(it.firstName)
                details.lastName = it.lastName
                details.gender = it.gender
                details.age = it.age.toString()
                details.primaryNumber = it.msisdn
                details
            }
        }
    }
}
