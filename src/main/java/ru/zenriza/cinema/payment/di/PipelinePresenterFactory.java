package ru.zenriza.cinema.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.payment.pipeline.presentation.PaymentConfirmation;

public final class PipelinePresenterFactory implements Factory<PaymentConfirmation> {

  private PaymentModule module;

  public PipelinePresenterFactory(PaymentModule module) {
    this.module = module;
  }

  /**
   * Returns the module's presenterLink unchanged. A null value throws, which stops
   * injection at the presenterLink field.
   */
  public static PaymentConfirmation providePipelinePresenter(PaymentModule instance) {
    return Preconditions.checkNotNull(instance.getPresenterLink(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PaymentConfirmation get() {
    return providePipelinePresenter(module);
  }
}
