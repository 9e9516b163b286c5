/*
 * Builds payment progress presenters from a SaleServiceModule and a ScreenComponent, both given to
 * the builder. The constructor wraps the module's ProgressViewProvider in a caching provider.
 * getPresenter then passes that shared presenter model and the core error handler to
 * PaymentProgressPresenterFactory, and sets a sale service and a sender on the result. The cached
 * model is the only value kept between calls.
 */
package ru.zenriza.cinema.payment_progress.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenter;
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenterFactory;
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenterModel;

public final class DaggerPaymentProgressComponent implements PaymentProgressComponent {
    private final SaleServiceModule dependencies;
    /**
     * Read on every getPresenter call for the error handler, Retrofit and the sender.
     */
    private final ScreenComponent coreComponent;
    /**
     * Assigned once in the constructor. DoubleCheck is lazy and thread-safe, so
     * ProgressViewProvider is not consulted until the first getPresenter call.
     */
    private Provider<PaymentProgressPresenterModel> routerProvider;

    private DaggerPaymentProgressComponent(SaleServiceModule dependencies, ScreenComponent coreComponent) {
        this.coreComponent = coreComponent;
        this.dependencies = dependencies;
        // DoubleCheck caches the first result, so every presenter from this component shares one
        // PaymentProgressPresenterModel, and the null check in ProgressViewProvider runs only
        // once.
        this.routerProvider = DoubleCheck.provider(new ProgressViewProvider(dependencies));
    }

    @Override
    public final PaymentProgressPresenter getPresenter() {
        // Builds a new presenter and SaleService on every call; each core getter is null-checked
        // and throws NullPointerException with the given message.
        PaymentProgressPresenter result = PaymentProgressPresenterFactory.createPresenter(this.routerProvider.get(),
                Preconditions.checkNotNull(this.coreComponent.getErrorHandler(),
                        "Cannot return null from a non-@Nullable component method"));
        // Fields are set after construction, so the presenter constructor cannot use saleService
        // or analytics.
        result.saleService = SaleServiceProvider.provideSaleService(
                Preconditions.checkNotNull(this.coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
        // The sender is taken as it is from the core component, while the sale service above is
        // built from a new getRetrofit result.
        result.analytics = Preconditions.checkNotNull(this.coreComponent.getSender(),
                "Cannot return null from a non-@Nullable component method");
        return result;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two inputs. Each build call makes a new component with its own cached presenter
     * model.
     */
    public static final class Builder {
        private SaleServiceModule dependencies;
        private ScreenComponent core;

        private Builder() {
        }

        public final Builder saleServiceModule(SaleServiceModule dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public final Builder screenComponent(ScreenComponent core) {
            this.core = Preconditions.checkNotNull(core);
            return this;
        }

        public final PaymentProgressComponent build() {
            // Throws IllegalStateException if either setter was never called; the setters already
            // reject null with NullPointerException.
            Preconditions.checkBuilderRequirement(this.dependencies, SaleServiceModule.class);
            Preconditions.checkBuilderRequirement(this.core, ScreenComponent.class);
            return new DaggerPaymentProgressComponent(this.dependencies, this.core);
        }
    }
}
