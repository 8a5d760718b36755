/*
 * Fills the doctorListRepo field of a DoctorListViewModel from a Provider, for Dagger's
 * members-injection path.
 */
package lib.milvik.doctorprofile;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class DoctorListViewModel_MembersInjector implements MembersInjector<DoctorListViewModel> {
  private final Provider<DoctorListRepo> doctorListRepoProvider;

  public DoctorListViewModel_MembersInjector(Provider<DoctorListRepo> doctorListRepoProvider) {
    this.doctorListRepoProvider = doctorListRepoProvider;
  }

  public static MembersInjector<DoctorListViewModel> create(
      Provider<DoctorListRepo> doctorListRepoProvider) {
    return new DoctorListViewModel_MembersInjector(doctorListRepoProvider);
  }

  @Override
  public void injectMembers(DoctorListViewModel instance) {
    // A null target fails at once with a NullPointerException carrying this message, before the
    // provider is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // The field must be non-private for direct assignment; whether instances share one repository
    // depends on the provider's scoping.
    instance.doctorListRepo = doctorListRepoProvider.get();
  }
}
