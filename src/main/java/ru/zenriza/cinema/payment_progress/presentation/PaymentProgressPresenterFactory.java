/*
 * Creates a PaymentProgressPresenter in two stages. The constructor takes the presenter model and
 * the error handler, and then the sale service and screen event tracker are assigned to its
 * fields. Each get() call queries all four providers again and returns a new presenter.
 */
package ru.zenriza.cinema.payment_progress.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.zenriza.cinema.core.model.ScreenEventTracker;
import ru.zenriza.cinema.error.handler.chain.ErrorHandler;
import ru.zenriza.cinema.payment_progress.model.SaleService;

public final class PaymentProgressPresenterFactory implements Factory<PaymentProgressPresenter> {
    private Provider<ScreenEventTracker> configProvider;
    private Provider<ErrorHandler> errorsProvider;
    private Provider<PaymentProgressPresenterModel> routerProvider;
    private Provider<SaleService> saleServiceProvider;

    public PaymentProgressPresenterFactory(Provider<ScreenEventTracker> configProvider, Provider<ErrorHandler> errorsProvider,
            Provider<PaymentProgressPresenterModel> routerProvider, Provider<SaleService> saleServiceProvider) {
        this.configProvider = configProvider;
        this.errorsProvider = errorsProvider;
        this.routerProvider = routerProvider;
        this.saleServiceProvider = saleServiceProvider;
    }

    @Override
    public final PaymentProgressPresenter get() {
        PaymentProgressPresenter result = PaymentProgressPresenterFactory
                .createPresenter(this.routerProvider.get(), this.errorsProvider.get());
        // These fields are set only after construction, so code that runs inside the presenter's
        // constructor cannot rely on saleService or analytics being present yet.
        result.saleService = this.saleServiceProvider.get();
        result.analytics = this.configProvider.get();
        return result;
    }

    /**
     * Being static, it can be called without a factory instance; it performs only the constructor
     * stage and leaves saleService and analytics unset.
     */
    public static PaymentProgressPresenter createPresenter(PaymentProgressPresenterModel router, ErrorHandler errors) {
        return new PaymentProgressPresenter(router, errors);
    }
}
