/*
 * Injects PrefManager into a CNFragment in two steps: first through the static helper of
 * BaseFragment_MembersInjector, which receives the provider itself, then by assigning the
 * fragment's own prefManager field from that provider.
 */
package lib.milvik.consultationnotes;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class CNFragment_MembersInjector implements MembersInjector<CNFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public CNFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<CNFragment> create(Provider<PrefManager> prefManagerProvider) {
    return new CNFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(CNFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helper is handed the provider rather than a value, and the next statement calls
    // get() again. Whether both steps see one PrefManager depends on how the binding is scoped.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
