/*
 * Fills a CCFormViewModel's ccFormRepository field from the provider given to the constructor or
 * to create(). injectMembers throws NullPointerException on a null target before touching the
 * provider, and does nothing else.
 */
package lib.milvik.talktodoctor.chat.chatform;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCFormViewModel_MembersInjector implements MembersInjector<CCFormViewModel> {
  private final Provider<CCFormRepository> ccFormRepositoryProvider;

  public CCFormViewModel_MembersInjector(Provider<CCFormRepository> ccFormRepositoryProvider) {
    this.ccFormRepositoryProvider = ccFormRepositoryProvider;
  }

  public static MembersInjector<CCFormViewModel> create(
      Provider<CCFormRepository> ccFormRepositoryProvider) {
    return new CCFormViewModel_MembersInjector(ccFormRepositoryProvider);
  }

  @Override
  public void injectMembers(CCFormViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so whether two view models share a repository depends on
    // how the provider is bound.
    instance.ccFormRepository = ccFormRepositoryProvider.get();
  }
}
