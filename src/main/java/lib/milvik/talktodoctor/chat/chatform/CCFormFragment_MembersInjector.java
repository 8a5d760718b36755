/*
 * Injects a CCFormFragment's dependencies: after a null check, injectMembers passes the instance
 * and the PrefManager provider to BaseFragment_MembersInjector.injectPrefManager for the
 * base-class member. It then assigns the fragment's own prefManager field from a further get() on
 * the same provider.
 */
package lib.milvik.talktodoctor.chat.chatform;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class CCFormFragment_MembersInjector implements MembersInjector<CCFormFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public CCFormFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<CCFormFragment> create(Provider<PrefManager> prefManagerProvider) {
    return new CCFormFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(CCFormFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
