/*
 * Supplies a ReferralAuditService with its Context and ApiService by pulling one value from each
 * stored provider on every injectMembers call. The providers live as long as the injector, so one
 * injector can fill any number of services.
 */
package lib.milvik.auditreferrer;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;

public final class ReferralAuditService_MembersInjector implements MembersInjector<ReferralAuditService> {
  private final Provider<Context> mContextProvider;

  private final Provider<ApiService> mApiServiceProvider;

  public ReferralAuditService_MembersInjector(Provider<Context> mContextProvider,
      Provider<ApiService> mApiServiceProvider) {
    this.mContextProvider = mContextProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<ReferralAuditService> create(Provider<Context> mContextProvider,
      Provider<ApiService> mApiServiceProvider) {
    return new ReferralAuditService_MembersInjector(mContextProvider, mApiServiceProvider);
  }

  @Override
  public void injectMembers(ReferralAuditService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Context is assigned before ApiService; each get() is a separate call, so the provider's
    // scope decides whether different services end up sharing the same instance.
    instance.mContext = mContextProvider.get();
    instance.mApiService = mApiServiceProvider.get();
  }
}
