/*
 * Wires the all-news screen: the Builder collects a NewsServiceModule and a ScreenComponent, and
 * the built component fills the public fields of an AllNewsPresenter or an AllNewsFragment when
 * inject is called. The presenter's NewsService is built from the core component's Retrofit, and
 * its presenter model comes from the news module. Analytics and the error handler come straight
 * from the core component, and the fragment gets Picasso and the configuration info from it too.
 * Nothing is cached, so every inject call asks the module and the core component again.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.presentation.news.AllNewsFragment;
import ru.zenriza.cinema.repertory.presentation.news.AllNewsPresenter;

public final class DaggerAllNewsComponent implements AllNewsComponent {
  private final ScreenComponent coreComponent;
  
  private final NewsServiceModule newsModule;
  
  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * parts are set.
   */
  private DaggerAllNewsComponent(NewsServiceModule newsModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.newsModule = newsModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(AllNewsPresenter allNewsPresenter) {
    injectAllNewsPresenter(allNewsPresenter);
  }
  
  @Override
  public final void inject(AllNewsFragment allNewsFragment) {
    injectAllNewsFragment(allNewsFragment);
  }
  
  /**
   * Fields are set in this order; if a core-component getter returns null, NullPointerException
   * stops injection with the earlier fields already assigned.
   */
  private AllNewsPresenter injectAllNewsPresenter(AllNewsPresenter instance) {
    instance.newsService = NewsServiceFactory.provideNewsService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = NewsPresenterFactory.provideNewsPresenter(newsModule);
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  private AllNewsFragment injectAllNewsFragment(AllNewsFragment instance) {
    instance.picasso = dagger.internal.Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    instance.coreConfiguration = dagger.internal.Preconditions.checkNotNull(coreComponent.getConfigInfo(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  public static final class Builder {
    private NewsServiceModule newsModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setNewsModule(NewsServiceModule newsServiceModule) {
      // A null module fails here with NullPointerException, before build() is reached.
      this.newsModule = dagger.internal.Preconditions.checkNotNull(newsServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    public final AllNewsComponent build() {
      // Throws IllegalStateException naming the class if its setter was never called, so both
      // setters must run before build().
      dagger.internal.Preconditions.checkBuilderRequirement(newsModule, NewsServiceModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerAllNewsComponent(newsModule, coreComponent);
    }
  }
}
