/*
 * Dagger members injector for UserRegistrationViewModel that rejects a null instance, then assigns
 * its repository and PrefManager fields directly from two providers.
 */
package lib.milvik.userregistration;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class UserRegistrationViewModel_MembersInjector implements MembersInjector<UserRegistrationViewModel> {
  private final Provider<UserRegistrationRepository> mRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public UserRegistrationViewModel_MembersInjector(
      Provider<UserRegistrationRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<UserRegistrationViewModel> create(
      Provider<UserRegistrationRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new UserRegistrationViewModel_MembersInjector(mRepositoryProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(UserRegistrationViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly rather than through setters, so they must stay accessible
    // from this package and keep these names. Each provider's get() is called once per injection,
    // and whether that yields a shared instance depends on the provider's scope.
    instance.mRepository = mRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }

}
