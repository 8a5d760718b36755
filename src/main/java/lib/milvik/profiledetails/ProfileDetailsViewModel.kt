/*
 * Takes the profile LiveData from the repository once, when the ViewModel is built, and hands back
 * that same object on every getProfileDetails call.
 */
package lib.milvik.profiledetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import lib.milvik.modal.ProfileDetails

class ProfileDetailsViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    private val profileDetails: LiveData<ProfileDetails?> = profileRepository.getProfileDetails()

    fun getProfileDetails(): LiveData<ProfileDetails?> {
        return profileDetails
    }
}
