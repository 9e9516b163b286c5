/*
 * Wires the news-info screen: the Builder collects a NewsInfoServiceModule and a ScreenComponent,
 * and the built component fills a NewsInfoPresenter or a NewsInfoFragment on inject. The
 * presenter's NewsService is built from the core component's Retrofit, its presenter model comes
 * from the module, and analytics and the error handler come from the core component. Every inject
 * call repeats these lookups; nothing is stored beyond the two parts.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoFragment;
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenter;

public final class DaggerNewsInfoComponent implements NewsInfoComponent {
  private final ScreenComponent coreComponent;
  
  private final NewsInfoServiceModule newsInfoModule;
  
  /**
   * Private, so instances come only from Builder.build(), once both parts are known to be set.
   */
  private DaggerNewsInfoComponent(NewsInfoServiceModule newsInfoModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.newsInfoModule = newsInfoModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(NewsInfoPresenter newsInfoPresenter) {
    injectNewsInfoPresenter(newsInfoPresenter);
  }
  
  @Override
  public final void inject(NewsInfoFragment newsInfoFragment) {
    injectNewsInfoFragment(newsInfoFragment);
  }
  
  /**
   * Fields are assigned in order; a null from a getter or the module stops with
   * NullPointerException after the earlier fields are already set.
   */
  private NewsInfoPresenter injectNewsInfoPresenter(NewsInfoPresenter instance) {
    instance.newsService = NewsInfoServiceFactory.provideNewsInfoService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = NewsInfoPresenterFactory.provideNewsInfoPresenter(newsInfoModule);
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  /**
   * The fragment receives only Picasso from this component; a null Picasso throws
   * NullPointerException.
   */
  private NewsInfoFragment injectNewsInfoFragment(NewsInfoFragment instance) {
    instance.picasso = dagger.internal.Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  public static final class Builder {
    private NewsInfoServiceModule newsInfoModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setNewsInfoModule(NewsInfoServiceModule newsInfoServiceModule) {
      // A null module fails here with NullPointerException.
      this.newsInfoModule = dagger.internal.Preconditions.checkNotNull(newsInfoServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    public final NewsInfoComponent build() {
      // Throws IllegalStateException naming the class when its setter was never called, so both
      // setters must run before build().
      dagger.internal.Preconditions.checkBuilderRequirement(newsInfoModule, NewsInfoServiceModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerNewsInfoComponent(newsInfoModule, coreComponent);
    }
  }
}
