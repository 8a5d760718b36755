/*
 * Sets the prefManager field of each WebviewActivity passed to injectMembers, with one provider
 * get() call per injection. create is a static shortcut for the constructor that returns the
 * MembersInjector type.
 */
package lib.milvik.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
  private final Provider<PrefManager> prefManagerProvider;

  public WebviewActivity_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<WebviewActivity> create(Provider<PrefManager> prefManagerProvider) {
    return new WebviewActivity_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(WebviewActivity instance) {
    // A null target is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs prefManager to be visible from this package, so making it private in
    // WebviewActivity breaks this line.
    instance.prefManager = prefManagerProvider.get();
  }
}
