/*
 * Dagger members injector for MySettingsFragment that fills PrefManager from one provider. It runs
 * the shared BaseFragment injection step first and then assigns prefManager directly.
 */
package lib.milvik.settings;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class MySettingsFragment_MembersInjector implements MembersInjector<MySettingsFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public MySettingsFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<MySettingsFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new MySettingsFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(MySettingsFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Both this step and the next line call the provider, so each injection asks it twice. Whether
    // the two calls return the same object depends on the provider's scope.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
