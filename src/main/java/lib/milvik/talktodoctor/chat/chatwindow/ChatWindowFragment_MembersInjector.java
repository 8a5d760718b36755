/*
 * Dagger members injector that fills a ChatWindowFragment's PrefManager dependencies from one
 * provider: first the field inherited from the base fragment, then the fragment's own prefManager3
 * field.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class ChatWindowFragment_MembersInjector implements MembersInjector<ChatWindowFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public ChatWindowFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<ChatWindowFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new ChatWindowFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(ChatWindowFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    // Calls get() again instead of reusing the base field's value, so whether both fields hold the
    // same PrefManager depends on how the provider is scoped.
    injectPrefManager(instance, prefManagerProvider);
  }

  public static void injectPrefManager(ChatWindowFragment instance,
      Provider<PrefManager> prefManagerProvider) {
    instance.prefManager3 = prefManagerProvider.get();
  }
}
