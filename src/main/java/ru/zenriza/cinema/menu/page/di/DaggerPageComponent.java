/*
 * Builds the injector for PagePresenter. The Builder takes a ScreenComponent, fills in a default
 * for the page-service module and constructs the component. Its inject method then writes
 * pageService, errorHandler and analytics into the presenter. Every value is pulled from the
 * ScreenComponent again on each inject call, so nothing is cached here, and setAppComponent must
 * be called before build.
 */
package ru.zenriza.cinema.menu.page.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.menu.main.di.PageServiceFactory;
import ru.zenriza.cinema.menu.main.di.PageServiceProvider;
import ru.zenriza.cinema.menu.page.PagePresenter;

public final class DaggerPageComponent implements PagePresenterInjector {

  private final PageServiceProvider mainComponent;
  private final ScreenComponent appComponent;

  private DaggerPageComponent(PageServiceProvider mainComponent, ScreenComponent appComponent) {

    this.appComponent = appComponent;
    this.mainComponent = mainComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public void inject(PagePresenter pagePresenter) {
    injectPagePresenter(pagePresenter);
  }

  /**
   * Assigns fields in order. A null from any appComponent getter throws NullPointerException and
   * leaves the fields before it already set on the presenter.
   */
  private PagePresenter injectPagePresenter(PagePresenter instance) {
    instance.pageService = PageServiceFactory.providePageService(
        Preconditions.checkNotNull(appComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    instance.errorHandler =
        Preconditions.checkNotNull(appComponent.getErrorHandler(),
            "Cannot return null from a non-@Nullable component method");
    instance.analytics =
        Preconditions.checkNotNull(appComponent.getSender(),
            "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  public static final class Builder {
    private PageServiceProvider mainModule;
    private ScreenComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PagePresenterInjector build() {
      // No setter exists for mainModule, so build always falls back to the shared
      // PageServiceProvider.INSTANCE.
      if (mainModule == null) {
        this.mainModule = PageServiceProvider.INSTANCE;
      }
      // build throws if setAppComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new DaggerPageComponent(mainModule, appComponent);
    }
  }
}
