/*
 * Supplies a LoginValidateNumberFragment with its PrefManager from one Provider, implementing
 * Dagger's MembersInjector so the fragment can be filled after it has been constructed elsewhere.
 */
package lib.milvik.login.loginvalidatenumber;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class LoginValidateNumberFragment_MembersInjector
    implements MembersInjector<LoginValidateNumberFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public LoginValidateNumberFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static  MembersInjector<LoginValidateNumberFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new LoginValidateNumberFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(LoginValidateNumberFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs before the subclass's own field is set; both receive a PrefManager
    // from the same provider through separate calls.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
