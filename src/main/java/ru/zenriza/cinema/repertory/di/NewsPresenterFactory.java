/*
 * Supplies the PresenterModel that AllNewsPresenter receives, taken from a NewsServiceModule
 * either through get() or through the static method that DaggerAllNewsComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.news.PresenterModel;

public final class NewsPresenterFactory implements dagger.internal.Factory<PresenterModel> {
  private NewsServiceModule newsModule;

  public NewsPresenterFactory(NewsServiceModule newsModule) {
    this.newsModule = newsModule;
  }
  
  /**
   * Calls the module's provideAllNewsPresenterModel every time and throws NullPointerException if
   * it returns null.
   */
  public static PresenterModel provideNewsPresenter(NewsServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAllNewsPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final PresenterModel get() {
    return provideNewsPresenter(newsModule);
  }
}
