/*
 * Sets the context and apiService fields of a ChatWindowDataAuditService from two providers.
 * injectMembers throws NullPointerException for a null instance and otherwise fills context and
 * then apiService. injectMContext and injectMApiService each fill a single field from the provider
 * passed to them and do no null check of their own.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;

public final class ChatWindowDataAuditService_MembersInjector implements MembersInjector<ChatWindowDataAuditService> {
  private final Provider<Context> mContextProvider;

  private final Provider<ApiService> mApiServiceProvider;

  public ChatWindowDataAuditService_MembersInjector(Provider<Context> mContextProvider,
      Provider<ApiService> mApiServiceProvider) {
    this.mContextProvider = mContextProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<ChatWindowDataAuditService> create(
      Provider<Context> mContextProvider, Provider<ApiService> mApiServiceProvider) {
    return new ChatWindowDataAuditService_MembersInjector(mContextProvider, mApiServiceProvider);
  }

  @Override
  public void injectMembers(ChatWindowDataAuditService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are public on the service, which lets this class assign them directly; each call
    // to get() supplies the values for this one injection.
    instance.context = mContextProvider.get();
    instance.apiService = mApiServiceProvider.get();
  }

  public static void injectMContext(ChatWindowDataAuditService instance,
      Provider<Context> mContextProvider) {
    instance.context = mContextProvider.get();
  }

  public static void injectMApiService(ChatWindowDataAuditService instance,
      Provider<ApiService> mApiServiceProvider) {
    instance.apiService = mApiServiceProvider.get();
  }
}
