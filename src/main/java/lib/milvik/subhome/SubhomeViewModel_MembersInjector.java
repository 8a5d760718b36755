/*
 * Dagger members injector for SubhomeViewModel with a single provider typed as
 * SubhomeContract.DataListener. injectMembers assigns that provider's value to the mRepository
 * field.
 */
package lib.milvik.subhome;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class SubhomeViewModel_MembersInjector implements MembersInjector<SubhomeViewModel> {
  /**
   * Although it is named mRepositoryProvider, it supplies a SubhomeContract.DataListener. Whatever
   * binding satisfies it decides the concrete object.
   */
  private final Provider<SubhomeContract.DataListener> mRepositoryProvider;

  public SubhomeViewModel_MembersInjector(
      Provider<SubhomeContract.DataListener> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<SubhomeViewModel> create(
      Provider<SubhomeContract.DataListener> mRepositoryProvider) {
    return new SubhomeViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(SubhomeViewModel instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mRepository = mRepositoryProvider.get();
  }
}
