/*
 * Fills the topic fragment's preference manager by handing the stored provider to the
 * base-fragment injector, so the only field written is the one that injector sets.
 */
package lib.milvik.findnearest.fntopics;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class FNTopicFragment_MembersInjector implements MembersInjector<FNTopicFragment> {
  private final Provider<PrefManager> prefManagerProvider;

  public FNTopicFragment_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FNTopicFragment> create(
      Provider<PrefManager> prefManagerProvider) {
    return new FNTopicFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(FNTopicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed rather than a value, so get() is called inside the base
    // injector on each injection.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
  }
}
