/*
 * Supplies the BarLinkParcel held by a PresenterLinkHolder, either statically for a given holder
 * or through get() for the holder passed to the constructor; a null link throws
 * NullPointerException.
 */
package ru.zenriza.cinema.confirm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel;

public final class PipelinePresenterFactory implements Factory<BarLinkParcel> {
  private PresenterLinkHolder provider;

  public PipelinePresenterFactory(PresenterLinkHolder provider) {
    this.provider = provider;
  }

  public static BarLinkParcel providePipelinePresenter(PresenterLinkHolder instance) {
    return Preconditions.checkNotNull(instance.getPresenterLink(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final BarLinkParcel get() {
    return providePipelinePresenter(provider);
  }
}
