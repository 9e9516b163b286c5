/*
 * Supplies the PaymentProgressPresenterModel held by the SaleServiceModule each time get() is
 * called, and fails with a NullPointerException carrying the given message when the module returns
 * null.
 */
package ru.zenriza.cinema.payment_progress.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenterModel;

public final class ProgressViewProvider implements Factory<PaymentProgressPresenterModel> {
    private final SaleServiceModule dependencies;

    public ProgressViewProvider(SaleServiceModule dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final PaymentProgressPresenterModel get() {
        return Preconditions
                .checkNotNull(this.dependencies.getPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
