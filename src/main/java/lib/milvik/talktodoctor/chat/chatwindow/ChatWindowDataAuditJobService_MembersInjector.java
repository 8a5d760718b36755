/*
 * Sets the context and apiService fields of a ChatWindowDataAuditJobService from two providers.
 * injectMembers rejects a null target with NullPointerException and then fills both fields,
 * context first. The static injectMContext and injectMApiService methods each fill one field from
 * the provider passed in, without a null check on the instance.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;

public final class ChatWindowDataAuditJobService_MembersInjector implements MembersInjector<ChatWindowDataAuditJobService> {
  private final Provider<Context> mContextProvider;

  private final Provider<ApiService> mApiServiceProvider;

  public ChatWindowDataAuditJobService_MembersInjector(Provider<Context> mContextProvider,
      Provider<ApiService> mApiServiceProvider) {
    this.mContextProvider = mContextProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<ChatWindowDataAuditJobService> create(
      Provider<Context> mContextProvider, Provider<ApiService> mApiServiceProvider) {
    return new ChatWindowDataAuditJobService_MembersInjector(mContextProvider, mApiServiceProvider);
  }

  @Override
  public void injectMembers(ChatWindowDataAuditJobService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() happens per injection, so the service receives whatever the bindings supply at
    // injection time.
    instance.context = mContextProvider.get();
    instance.apiService = mApiServiceProvider.get();
  }

  public static void injectMContext(ChatWindowDataAuditJobService instance, Provider<Context> mContextProvider) {
    instance.context = mContextProvider.get();
  }

  public static void injectMApiService(ChatWindowDataAuditJobService instance,
      Provider<ApiService> mApiServiceProvider) {
    instance.apiService = mApiServiceProvider.get();
  }
}
