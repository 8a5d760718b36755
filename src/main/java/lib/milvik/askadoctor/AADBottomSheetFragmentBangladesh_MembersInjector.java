/*
 * Fills the prefManager field of an AADBottomSheetFragmentBangladesh from a Dagger Provider, so
 * the fragment receives its PrefManager through a field rather than a constructor argument. The
 * constructor and create() only store the provider.
 */
package lib.milvik.askadoctor;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class AADBottomSheetFragmentBangladesh_MembersInjector implements MembersInjector<AADBottomSheetFragmentBangladesh> {
  private final Provider<PrefManager> prefManagerProvider;

  public AADBottomSheetFragmentBangladesh_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<AADBottomSheetFragmentBangladesh> create(
      Provider<PrefManager> prefManagerProvider) {
    return new AADBottomSheetFragmentBangladesh_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(AADBottomSheetFragmentBangladesh instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked for a value on every injection, so whether fragments share one
    // PrefManager depends on how that provider is scoped.
    instance.prefManager = prefManagerProvider.get();
  }
}
