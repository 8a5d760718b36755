/*
 * Supplies a fragment's preference manager from one provider. injectMembers rejects null, then
 * fills the field through the base-fragment injector and again by direct assignment, calling the
 * same provider each time.
 */
package lib.milvik.findnearest.fnfacilitylist;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class FNListFragment_MembersInjector implements MembersInjector<FNListFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public FNListFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FNListFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new FNListFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(FNListFragment instance) {
    // A null instance fails fast with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
