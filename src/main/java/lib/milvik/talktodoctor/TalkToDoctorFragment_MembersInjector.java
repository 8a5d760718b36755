/*
 * Dagger members injector for TalkToDoctorFragment. The constructor or create stores a PrefManager
 * provider, and injectMembers rejects a null fragment, runs the shared BaseFragment injection,
 * then sets prefManager directly.
 */
package lib.milvik.talktodoctor;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class TalkToDoctorFragment_MembersInjector implements MembersInjector<TalkToDoctorFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public TalkToDoctorFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<TalkToDoctorFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new TalkToDoctorFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(TalkToDoctorFragment instance) {
    // The null check comes first, so no provider call happens for a null instance.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
