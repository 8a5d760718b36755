/*
 * Dagger members injector that fills the injectable fields of a ProfileDetailsFragment from two
 * providers. The BaseFragment injector runs first with the PrefManager provider, and then the
 * fragment's own profileRepository and prefManager fields are assigned from provider.get().
 */
package lib.milvik.profiledetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class ProfileDetailsFragment_MembersInjector implements MembersInjector<ProfileDetailsFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public ProfileDetailsFragment_MembersInjector(Provider<PrefManager> prefManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<ProfileDetailsFragment> create(
      Provider<PrefManager> prefManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new ProfileDetailsFragment_MembersInjector(prefManagerProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileDetailsFragment instance) {
    // Rejects null before any provider is touched, so no get() call is made for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before the subclass fields. The same PrefManager provider is
    // passed here and is then asked again by get() two lines below.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.profileRepository = profileRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
