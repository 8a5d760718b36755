/*
 * Gives a LoginEnterNumberFragment its PrefManager through Dagger's MembersInjector interface,
 * from a single Provider stored at construction.
 */
package lib.milvik.login.loginenternumber;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class LoginEnterNumberFragment_MembersInjector
    implements MembersInjector<LoginEnterNumberFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public LoginEnterNumberFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static  MembersInjector<LoginEnterNumberFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new LoginEnterNumberFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(LoginEnterNumberFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first through BaseFragment_MembersInjector with the same
    // provider; afterwards the fragment's own prefManager field gets its value from another get
    // call, so whether the two hold one instance depends on the provider.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
