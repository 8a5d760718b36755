/*
 * Dagger members injector for ChatConsultationFragment. It keeps one PrefManager provider, and
 * injectMembers null-checks the fragment, passes the provider to the BaseFragment step, then
 * assigns prefManager from a second provider call.
 */
package lib.milvik.talktodoctor.chat;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class ChatConsultationFragment_MembersInjector implements MembersInjector<ChatConsultationFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public ChatConsultationFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<ChatConsultationFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    // create is a static factory equivalent to the constructor and adds no caching: each call
    // returns a new injector.
    return new ChatConsultationFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(ChatConsultationFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
