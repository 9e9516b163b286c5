/*
 * Hands out the NewsInfoPresenterModel held by a NewsInfoServiceModule, per call through get() or
 * through the static method that DaggerNewsInfoComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenterModel;

public final class NewsInfoPresenterFactory implements dagger.internal.Factory<NewsInfoPresenterModel> {
  private NewsInfoServiceModule newsInfoModule;

  public NewsInfoPresenterFactory(NewsInfoServiceModule newsInfoModule) {
    this.newsInfoModule = newsInfoModule;
  }
  
  /**
   * Asks the module on every call; a null result throws NullPointerException with the message
   * below.
   */
  public static NewsInfoPresenterModel provideNewsInfoPresenter(NewsInfoServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideNewsInfoPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final NewsInfoPresenterModel get() {
    return provideNewsInfoPresenter(newsInfoModule);
  }
}
