/*
 * Injects a PrefManager and an Android Context into a LoginLangSelectionFragment through Dagger's
 * MembersInjector interface, holding one Provider for each and reading both on every injectMembers
 * call.
 */
package lib.milvik.login.loginselectlang;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class LoginLangSelectionFragment_MembersInjector
    implements MembersInjector<LoginLangSelectionFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Context> mContextProvider;

  public LoginLangSelectionFragment_MembersInjector(
      Provider<PrefManager> prefManagerProvider,
      Provider<Context> mContextProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  public static  MembersInjector<LoginLangSelectionFragment> create(
      Provider<PrefManager> prefManagerProvider,
      Provider<Context> mContextProvider) {
    return new LoginLangSelectionFragment_MembersInjector(prefManagerProvider, mContextProvider);
  }

  @Override
  public void injectMembers(LoginLangSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's members are injected first with the PrefManager provider; the fragment's own
    // mContext and prefManager fields are then assigned from fresh get calls, so which Context
    // arrives is decided by whatever binds the Context provider.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.mContext = mContextProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
