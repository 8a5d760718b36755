/*
 * Dagger members injector for MyPolicyFragment. It holds one provider per dependency and, in
 * injectMembers, fills the fragment's fields from them. The base-fragment step runs first, then
 * the fragment's own mDataListener and prefManager are set.
 */
package lib.milvik.mypolicy;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.utils.PrefManager;

public final class MyPolicyFragment_MembersInjector implements MembersInjector<MyPolicyFragment> {
  /**
   * These are providers, not instances, so each get() may return a new or a shared object
   * depending on the scope bound in the component.
   */
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<MyPolicyContract.DataListener> mDataListenerProvider;

  public MyPolicyFragment_MembersInjector(Provider<PrefManager> prefManagerProvider,
      Provider<MyPolicyContract.DataListener> mDataListenerProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.mDataListenerProvider = mDataListenerProvider;
  }

  public static MembersInjector<MyPolicyFragment> create(Provider<PrefManager> prefManagerProvider,
      Provider<MyPolicyContract.DataListener> mDataListenerProvider) {
    return new MyPolicyFragment_MembersInjector(prefManagerProvider, mDataListenerProvider);
  }

  @Override
  public void injectMembers(MyPolicyFragment instance) {
    // A null fragment fails at once with a NullPointerException carrying this message, before any
    // field is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // The PrefManager provider is handed to the base step and then read again two lines below, so
    // get() is called twice in one injection.
    BaseFragment_MembersInjector.injectPrefManager(instance, prefManagerProvider);
    instance.mDataListener = mDataListenerProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
