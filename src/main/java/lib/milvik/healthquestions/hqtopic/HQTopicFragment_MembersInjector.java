/*
 * Supplies an HQTopicFragment with its PrefManager through Dagger's MembersInjector interface,
 * keeping one Provider that injectMembers reads on each call.
 */
package lib.milvik.healthquestions.hqtopic;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class HQTopicFragment_MembersInjector implements MembersInjector<HQTopicFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public HQTopicFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static  MembersInjector<HQTopicFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new HQTopicFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(HQTopicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseFragment injector runs first with the same provider, then the fragment's own
    // prefManager field receives the result of a separate get call.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.prefManager = prefManagerProvider.get();
  }
}
