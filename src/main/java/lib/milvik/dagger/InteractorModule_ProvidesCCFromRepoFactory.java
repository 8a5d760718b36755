/*
 * Supplies CCFormRepository instances that depend only on an ApiService. Every get call fetches
 * the service from the stored provider, verifies the module is present and constructs a new
 * repository.
 */
package lib.milvik.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import lib.milvik.retrofit.ApiService;
import lib.milvik.talktodoctor.chat.chatform.CCFormRepository;

public final class InteractorModule_ProvidesCCFromRepoFactory implements Factory<CCFormRepository> {
  private final InteractorModule module;

  private final Provider<ApiService> apiserviceProvider;

  public InteractorModule_ProvidesCCFromRepoFactory(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    this.module = module;
    this.apiserviceProvider = apiserviceProvider;
  }

  @Override
  public CCFormRepository get() {
    ApiService apiservice = apiserviceProvider.get();
    // A null module causes NullPointerException here, although the module does not take part in
    // construction.
    Objects.requireNonNull(module);
    return Preconditions.checkNotNull(new CCFormRepository(apiservice), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with no argument checks.
   */
  public static Factory<CCFormRepository> create(InteractorModule module,
      Provider<ApiService> apiserviceProvider) {
    return new InteractorModule_ProvidesCCFromRepoFactory(module, apiserviceProvider);
  }
}
