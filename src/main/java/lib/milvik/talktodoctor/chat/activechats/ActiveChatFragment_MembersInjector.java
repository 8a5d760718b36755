/*
 * Dagger members injector for ActiveChatFragment that holds a PrefManager provider and an
 * ActiveChatContract.DataListener provider. injectMembers null-checks the fragment, gives the
 * PrefManager provider to the BaseFragment step, then stores a DataListener from the second
 * provider in mDataListener.
 */
package lib.milvik.talktodoctor.chat.activechats;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class ActiveChatFragment_MembersInjector implements MembersInjector<ActiveChatFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<ActiveChatContract.DataListener> mDataListenerProvider;

  /**
   * Both the constructor and create take the PrefManager provider first and the DataListener
   * provider second.
   */
  public ActiveChatFragment_MembersInjector(Provider<PrefManager> prefManagerProvider,
      Provider<ActiveChatContract.DataListener> mDataListenerProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.mDataListenerProvider = mDataListenerProvider;
  }

  public static MembersInjector<ActiveChatFragment> create(
      Provider<PrefManager> prefManagerProvider,
      Provider<ActiveChatContract.DataListener> mDataListenerProvider) {
    return new ActiveChatFragment_MembersInjector(prefManagerProvider, mDataListenerProvider);
  }

  @Override
  public void injectMembers(ActiveChatFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    // mDataListener is set only here, with one provider call per injection, after the PrefManager
    // step has already run.
    instance.mDataListener = mDataListenerProvider.get();
  }
}
