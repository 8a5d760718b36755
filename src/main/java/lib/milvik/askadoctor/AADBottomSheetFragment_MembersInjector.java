/*
 * Fills the prefManager field of an AADBottomSheetFragment from a Dagger Provider. The injector
 * holds only the provider, and each injectMembers call fetches one value from it and writes it
 * into the fragment.
 */
package lib.milvik.askadoctor;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class AADBottomSheetFragment_MembersInjector implements MembersInjector<AADBottomSheetFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public AADBottomSheetFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<AADBottomSheetFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new AADBottomSheetFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(AADBottomSheetFragment instance) {
    // A null target is rejected before the provider is touched, so no PrefManager is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefManager = prefManagerProvider.get();
  }
}
