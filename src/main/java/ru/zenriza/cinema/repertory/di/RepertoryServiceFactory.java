/*
 * Turns a Retrofit instance into the RepertoryService that DaggerRepertoryComponent assigns to
 * RepertoryPresenter, by calling a static method of RepertoryServiceModule.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.RepertoryService;

public final class RepertoryServiceFactory implements dagger.internal.Factory<RepertoryService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * A null from the module becomes a NullPointerException instead of a null service.
   */
  public static RepertoryService provideRepertoryService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(RepertoryServiceModule.provideRepertoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final RepertoryService get() {
    return provideRepertoryService(retrofitProvider.get());
  }
}
