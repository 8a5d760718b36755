/*
 * Dagger members injector for SplashViewModel that holds two providers, one for SplashRepository
 * and one for PrefManager. On injectMembers it assigns one value from each to the view model's
 * mRepository and prefManager fields.
 */
package lib.milvik.splashscreen;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.utils.PrefManager;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<SplashRepository> mRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * The constructor and create both take the repository provider first. Swapping the arguments
   * would not compile, because the Provider type parameters differ.
   */
  public SplashViewModel_MembersInjector(Provider<SplashRepository> mRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<SplashViewModel> create(
      Provider<SplashRepository> mRepositoryProvider, Provider<PrefManager> prefManagerProvider) {
    return new SplashViewModel_MembersInjector(mRepositoryProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mRepository = mRepositoryProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }
}
