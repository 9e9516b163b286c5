/*
 * Turns a Retrofit instance into the NewsService that DaggerNewsInfoComponent puts into
 * NewsInfoPresenter, by calling a static method of NewsInfoServiceModule.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.NewsService;

public final class NewsInfoServiceFactory implements dagger.internal.Factory<NewsService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * A null from the module becomes a NullPointerException instead of a null service.
   */
  public static NewsService provideNewsInfoService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(NewsInfoServiceModule.provideNewsInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final NewsService get() {
    return provideNewsInfoService(retrofitProvider.get());
  }
}
