/*
 * Fills the update service's injected context, API service and preference manager from three
 * providers stored at construction. injectMembers checks for null and then sets all three fields.
 * Each static inject method sets one field from a provider the caller passes in, so a single
 * dependency can be injected on its own.
 */
package lib.milvik.firebaseregistration;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;
import lib.milvik.utils.PrefManager;

public final class FirebaseRegTokenUpdateService_MembersInjector
    implements MembersInjector<FirebaseRegTokenUpdateService> {
  private final Provider<Context> mContextProvider;

  private final Provider<ApiService> mApiServiceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public FirebaseRegTokenUpdateService_MembersInjector(Provider<Context> mContextProvider,
      Provider<ApiService> mApiServiceProvider, Provider<PrefManager> prefManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mApiServiceProvider = mApiServiceProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<FirebaseRegTokenUpdateService> create(
      Provider<Context> mContextProvider, Provider<ApiService> mApiServiceProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new FirebaseRegTokenUpdateService_MembersInjector(mContextProvider, mApiServiceProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseRegTokenUpdateService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order context, API service, preference manager, with one get() call to
    // each provider per injection.
    instance.context = mContextProvider.get();
    instance.apiService = mApiServiceProvider.get();
    instance.prefManager = prefManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check, so a null instance throws
   * NullPointerException when the field is assigned.
   */
  public static void injectMContext(FirebaseRegTokenUpdateService instance,
      Provider<Context> mContextProvider) {
    instance.context = mContextProvider.get();
  }

  public static void injectMApiService(FirebaseRegTokenUpdateService instance,
      Provider<ApiService> mApiServiceProvider) {
    instance.apiService = mApiServiceProvider.get();
  }

  public static void injectPrefManager(FirebaseRegTokenUpdateService instance,
      Provider<PrefManager> prefManagerProvider) {
    instance.prefManager = prefManagerProvider.get();
  }
}
