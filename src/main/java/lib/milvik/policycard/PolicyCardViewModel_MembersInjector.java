/*
 * Fills the policyCardRepo field of a PolicyCardViewModel that already exists, taking the value
 * from the Provider passed to create or the constructor. Each injectMembers call asks the Provider
 * again through get(). A null instance throws NullPointerException before any field is touched.
 */
package lib.milvik.policycard;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class PolicyCardViewModel_MembersInjector implements MembersInjector<PolicyCardViewModel> {
  private final Provider<PolicyCardRepo> policyCardRepoProvider;

  public PolicyCardViewModel_MembersInjector(Provider<PolicyCardRepo> policyCardRepoProvider) {
    this.policyCardRepoProvider = policyCardRepoProvider;
  }

  public static MembersInjector<PolicyCardViewModel> create(
      Provider<PolicyCardRepo> policyCardRepoProvider) {
    return new PolicyCardViewModel_MembersInjector(policyCardRepoProvider);
  }

  @Override
  public void injectMembers(PolicyCardViewModel instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.policyCardRepo = policyCardRepoProvider.get();
  }
}
