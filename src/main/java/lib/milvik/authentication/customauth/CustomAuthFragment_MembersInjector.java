/*
 * Fills a CustomAuthFragment's PrefManager fields from one provider. injectMembers first delegates
 * to the BaseFragment injector for the inherited field, then sets prefManager2. The static
 * injectPrefManager sets only prefManager2, so a caller can inject that one field with any given
 * provider.
 */
package lib.milvik.authentication.customauth;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class CustomAuthFragment_MembersInjector implements MembersInjector<CustomAuthFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public CustomAuthFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<CustomAuthFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new CustomAuthFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(CustomAuthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field is filled first, then the subclass's own field; each gets its own get()
    // call.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager2 = prefManagerProvider.get();
  }

  public static void injectPrefManager(CustomAuthFragment instance,
      Provider<PrefManager> prefManagerProvider) {
    // Unlike injectMembers, this does no null check and leaves the inherited field untouched.
    instance.prefManager2 = prefManagerProvider.get();
  }
}
