/*
 * Sets the repository field of an existing LoginEnterNumberViewModel from one Provider, meeting
 * Dagger's MembersInjector contract; create is a static shortcut for the constructor.
 */
package lib.milvik.login.loginenternumber;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginEnterNumberViewModel_MembersInjector
    implements MembersInjector<LoginEnterNumberViewModel> {
  private final Provider<LoginEnterNumberRepository> loginEnternumberRepositoryProvider;

  public LoginEnterNumberViewModel_MembersInjector(
      Provider<LoginEnterNumberRepository> loginEnternumberRepositoryProvider) {
    this.loginEnternumberRepositoryProvider = loginEnternumberRepositoryProvider;
  }

  public static  MembersInjector<LoginEnterNumberViewModel> create(
      Provider<LoginEnterNumberRepository> loginEnternumberRepositoryProvider) {
    return new LoginEnterNumberViewModel_MembersInjector(loginEnternumberRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginEnterNumberViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it has to remain non-private and in this package; a null
    // instance never reaches this line because of the check above.
    instance.loginEnternumberRepository = loginEnternumberRepositoryProvider.get();
  }
}
