/*
 * Dagger members injector for SubhomeFragment. After a null check, injectMembers passes the
 * PrefManager provider to the BaseFragment step and then assigns prefManager directly.
 */
package lib.milvik.subhome;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class SubhomeFragment_MembersInjector implements MembersInjector<SubhomeFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public SubhomeFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<SubhomeFragment> create(Provider<PrefManager> prefManagerProvider) {
    return new SubhomeFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(SubhomeFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    // This assignment draws a fresh value from the provider, so the field ends up holding whatever
    // this later call returns.
    instance.prefManager = prefManagerProvider.get();
  }
}
