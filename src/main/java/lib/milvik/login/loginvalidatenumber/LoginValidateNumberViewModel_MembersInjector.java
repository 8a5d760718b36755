/*
 * Fills the repository field of an already constructed LoginValidateNumberViewModel from a stored
 * Provider, following Dagger's MembersInjector contract.
 */
package lib.milvik.login.loginvalidatenumber;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginValidateNumberViewModel_MembersInjector
    implements MembersInjector<LoginValidateNumberViewModel> {
  private final Provider<LoginValidateNumberRepository> loginValidateNumberRepositoryProvider;

  public LoginValidateNumberViewModel_MembersInjector(
      Provider<LoginValidateNumberRepository> loginValidateNumberRepositoryProvider) {
    this.loginValidateNumberRepositoryProvider = loginValidateNumberRepositoryProvider;
  }

  public static  MembersInjector<LoginValidateNumberViewModel> create(
      Provider<LoginValidateNumberRepository> loginValidateNumberRepositoryProvider) {
    return new LoginValidateNumberViewModel_MembersInjector(loginValidateNumberRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginValidateNumberViewModel instance) {
    // A null view model raises NullPointerException with a fixed message before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once; whether repeated injections share one repository depends on
    // the provider's scope.
    instance.loginValidateNumberRepository = loginValidateNumberRepositoryProvider.get();
  }
}
