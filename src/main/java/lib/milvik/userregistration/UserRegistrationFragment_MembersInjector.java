/*
 * Dagger members injector for UserRegistrationFragment that rejects a null instance and otherwise
 * supplies only the PrefManager field declared by the base fragment.
 */
package lib.milvik.userregistration;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class UserRegistrationFragment_MembersInjector implements MembersInjector<UserRegistrationFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public UserRegistrationFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<UserRegistrationFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new UserRegistrationFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(UserRegistrationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the inherited field is set here; no other member of this fragment receives a value from
    // this injector.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
  }
}
