/*
 * Dagger members injector for an existing MySettingsDialogFragment. The constructor or create
 * keeps a PrefManager provider, and injectMembers writes one value from it into the fragment's
 * prefManager field.
 */
package lib.milvik.settings;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class MySettingsDialogFragment_MembersInjector implements MembersInjector<MySettingsDialogFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public MySettingsDialogFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<MySettingsDialogFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new MySettingsDialogFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(MySettingsDialogFragment instance) {
    // A null fragment fails here with NullPointerException, before the provider is asked for
    // anything.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.prefManager = prefManagerProvider.get();
  }
}
