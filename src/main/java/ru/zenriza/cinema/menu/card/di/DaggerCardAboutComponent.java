/*
 * Holds one ScreenComponent and, on each inject call, copies its sender into the presenter's
 * analytics field. The component is made only through its builder: setAppComponent stores the
 * ScreenComponent, then build checks that it was set and passes it to the private constructor.
 * getSender is called again for every injection, so nothing is cached here.
 */
package ru.zenriza.cinema.menu.card.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.menu.card.about.CardAboutPresenter;

/**
 * Supplies analytics to CardAboutPresenter from appComponent.getSender().
 */
public final class DaggerCardAboutComponent implements CardAboutComponent {
  private final ScreenComponent appComponent;

  private DaggerCardAboutComponent(ScreenComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static CardAboutComponentBuilder builder() {
    return new CardAboutComponentBuilder();
  }

  @Override
  public void inject(CardAboutPresenter cardAboutPresenter) {
    // A null sender throws NullPointerException rather than being injected.
    cardAboutPresenter.analytics = Preconditions.checkNotNull(appComponent.getSender(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class CardAboutComponentBuilder {
    private ScreenComponent appComponent;

    private CardAboutComponentBuilder() {
    }

    /**
     * Null is rejected here at once with NullPointerException, so build can fail only when this
     * setter was skipped.
     */
    public CardAboutComponentBuilder setAppComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if setAppComponent was never called.
     */
    public CardAboutComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new DaggerCardAboutComponent(appComponent);
    }
  }
}
