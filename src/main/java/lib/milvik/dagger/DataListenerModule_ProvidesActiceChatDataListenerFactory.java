/*
 * Binds ActiveChatContract.DataListener: get resolves an ApiService, checks that the module is
 * non-null, and returns a new ActiveChatDataservice built on that service. The static create
 * method wraps the constructor for callers that hold only providers.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatContract;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatDataservice;

public final class DataListenerModule_ProvidesActiceChatDataListenerFactory implements Factory<ActiveChatContract.DataListener> {
  private final DataListenerModule module;

  private final Provider<ApiService> apiServiceProvider;

  public DataListenerModule_ProvidesActiceChatDataListenerFactory(DataListenerModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ActiveChatContract.DataListener get() {
    ApiService service = apiServiceProvider.get();
    Objects.requireNonNull(module);
    // Consumers ask for the contract interface and receive an ActiveChatDataservice, so swapping
    // the implementation only means changing this construction.
    return Preconditions.checkNotNull(new ActiveChatDataservice(service), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActiveChatContract.DataListener> create(DataListenerModule module,
      Provider<ApiService> apiServiceProvider) {
    return new DataListenerModule_ProvidesActiceChatDataListenerFactory(module, apiServiceProvider);
  }
}
