/*
 * Dagger members injector that fills BaseFragment.prefManager from a Provider. create and the
 * constructor only store the provider, and each injectMembers call asks it for a PrefManager.
 */
package lib.milvik.base;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public BaseFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<PrefManager> prefManagerProvider) {
    return new BaseFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // A null instance is rejected first with a descriptive exception, before the provider is
    // queried.
    injectPrefManager(instance, prefManagerProvider);
  }

  public static void injectPrefManager(BaseFragment instance, Provider<PrefManager> prefManager) {
    // Calls the provider on every injection, so whether fragments share one PrefManager depends on
    // the provider's scope.
    instance.prefManager = prefManager.get();
  }
}
