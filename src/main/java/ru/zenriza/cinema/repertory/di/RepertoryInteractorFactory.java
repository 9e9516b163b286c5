/*
 * Turns a RemoteConfig into a RepertoryConfigProvider via a static method of
 * RepertoryConfigModule. DaggerRepertoryComponent calls the static method directly, while get()
 * pulls the RemoteConfig from the provider given to the constructor.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.model.RemoteConfig;
import ru.zenriza.cinema.repertory.RepertoryConfigProvider;

public final class RepertoryInteractorFactory implements dagger.internal.Factory<RepertoryConfigProvider> {
  private javax.inject.Provider<RemoteConfig> modelProvider;

  public RepertoryInteractorFactory(javax.inject.Provider<RemoteConfig> modelProvider) {
    this.modelProvider = modelProvider;
  }
  
  /**
   * A null from the module throws NullPointerException rather than returning a null provider.
   */
  public static RepertoryConfigProvider provideRepertoryInteractor(RemoteConfig model) {
    return dagger.internal.Preconditions.checkNotNull(RepertoryConfigModule.provideRepertoryConfigProvider(model), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final RepertoryConfigProvider get() {
    // Fetches a RemoteConfig and builds a provider on every call; nothing is cached here.
    return provideRepertoryInteractor(modelProvider.get());
  }
}
