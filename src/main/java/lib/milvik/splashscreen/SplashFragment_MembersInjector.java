/*
 * Dagger members injector for SplashFragment. injectMembers checks that the instance is non-null
 * and hands the stored PrefManager provider to BaseFragment_MembersInjector.injectPrefManager.
 */
package lib.milvik.splashscreen;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public SplashFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<SplashFragment> create(Provider<PrefManager> prefManagerProvider) {
    return new SplashFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // No direct assignment follows, unlike the settings injectors. This base-class step is the
    // only place this fragment receives PrefManager.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
  }
}
