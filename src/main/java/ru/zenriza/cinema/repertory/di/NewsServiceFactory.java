/*
 * Turns a Retrofit instance into the NewsService that DaggerAllNewsComponent assigns to
 * AllNewsPresenter, through a static method of NewsServiceModule.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.NewsService;

public final class NewsServiceFactory implements dagger.internal.Factory<NewsService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static NewsService provideNewsService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(NewsServiceModule.provideNewsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final NewsService get() {
    return provideNewsService(retrofitProvider.get());
  }
}
