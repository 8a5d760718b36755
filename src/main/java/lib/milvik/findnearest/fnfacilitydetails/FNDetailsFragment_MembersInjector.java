/*
 * Injects a PrefManager into an FNDetailsFragment, first through the base fragment's injector and
 * then into this class's own prefManager field.
 */
package lib.milvik.findnearest.fnfacilitydetails;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class FNDetailsFragment_MembersInjector implements MembersInjector<FNDetailsFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public FNDetailsFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FNDetailsFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new FNDetailsFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(FNDetailsFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Runs the base class's injection, with the same provider, before the subclass field is set.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    // This is a second get() call, so the two references are the same object only if the provider
    // is scoped to return one instance.
    instance.prefManager = prefManagerProvider.get();
  }
}
