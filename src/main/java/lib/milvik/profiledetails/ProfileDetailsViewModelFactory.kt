/*
 * Lets a ViewModelProvider build ProfileDetailsViewModel with the given repository;
 * isAssignableFrom is checked before the cast, and any other requested class throws
 * IllegalArgumentException.
 */
package lib.milvik.profiledetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileDetailsViewModelFactory(private val profileRepository: ProfileRepository) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfileDetailsViewModel::class.java)) {
            return ProfileDetailsViewModel(profileRepository) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
