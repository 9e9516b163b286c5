/*
 * Wires a FeedbackPresenter from two sources, and the Builder must receive both before build. A
 * FeedbackModule supplies the per-screen sale and analyticsScreenInfo values. A ScreenComponent
 * supplies the feedback service, analytics sender, settings and error handler. inject fills all
 * six fields in a fixed order on each call, asking the module and component afresh each time.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.payment.presentation.FeedbackPresenter;

public final class DaggerFeedbackComponent implements FeedbackPresenterInjector {

  private final FeedbackModule presenterModule;
  private final ScreenComponent appComponent;

  private DaggerFeedbackComponent(FeedbackModule presenterModule, ScreenComponent appComponent) {
    this.presenterModule = presenterModule;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public void inject(FeedbackPresenter feedbackPresenter) {
    injectFeedbackPresenter(feedbackPresenter);
  }

  private FeedbackPresenter injectFeedbackPresenter(FeedbackPresenter instance) {
    // sale and analyticsScreenInfo are read straight from the module's getters. A null value
    // throws and stops injection partway, with earlier fields already assigned.
    instance.sale = SaleFactory.provideSale(presenterModule);
    // A new FeedbackService is built from the app's Retrofit on every inject call through the
    // static factory method, not through a cached provider.
    instance.feedbackService =
        FeedbackServiceFactory.provideFeedbackService(
            Preconditions.checkNotNull(appComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method"));
    instance.analytics =
        Preconditions.checkNotNull(appComponent.getSender(),
            "Cannot return null from a non-@Nullable component method");
    instance.coreTracker =
        Preconditions.checkNotNull(appComponent.getSettings(),
            "Cannot return null from a non-@Nullable component method");
    instance.errorHandler =
        Preconditions.checkNotNull(appComponent.getErrorHandler(),
            "Cannot return null from a non-@Nullable component method");
    instance.analyticsScreenInfo = ProvideEntityFactory.provideEntity(presenterModule);
    return instance;
  }

  public static final class Builder {
    private FeedbackModule presenterModule;
    private ScreenComponent appComponent;

    private Builder() {
    }

    public Builder setPresenterModule(FeedbackModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder setAppComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FeedbackPresenterInjector build() {
      // Either missing setter call makes build throw instead of returning a half-wired component.
      Preconditions.checkBuilderRequirement(presenterModule, FeedbackModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new DaggerFeedbackComponent(presenterModule, appComponent);
    }
  }
}
