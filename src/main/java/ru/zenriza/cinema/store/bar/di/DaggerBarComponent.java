/*
 * Wires the bar store screen. The builder collects a RouterHolder and a PipelineComponent, and the
 * resulting component assigns dependencies straight into BarPresenter and BarFragment fields. The
 * router is built from the RouterHolder through ConfigProviderFactory; every other dependency is
 * read from a PipelineComponent getter. The component caches no instances itself, so each inject
 * call asks the PipelineComponent again.
 */
package ru.zenriza.cinema.store.bar.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.store.bar.presentation.BarFragment;
import ru.zenriza.cinema.store.bar.presentation.BarPresenter;

/**
 * Bar store screen component. RouterHolder and PipelineComponent must both be supplied before
 * build(), and neither has a default.
 */
public final class DaggerBarComponent implements BarInjector {

    /**
     * Used only to produce BarFragment's router.
     */
    private final RouterHolder coreComponent;

    /**
     * The source of every other dependency, read again on each inject call.
     */
    private final PipelineComponent paymentComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder fields start null. Calling a setter twice keeps the last value.
     */
    public static final class Builder {

        private RouterHolder coreComponent;

        private PipelineComponent paymentComponent;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder coreComponent(RouterHolder coreComponent) {
            this.coreComponent = checkNotNull(coreComponent);
            return this;
        }

        public Builder paymentComponent(PipelineComponent paymentComponent) {
            this.paymentComponent = checkNotNull(paymentComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the class if a setter was
         * never called. The setters already reject null with NullPointerException.
         */
        public BarInjector build() {
            checkBuilderRequirement(coreComponent, RouterHolder.class);
            checkBuilderRequirement(paymentComponent, PipelineComponent.class);
            return new DaggerBarComponent(coreComponent, paymentComponent);
        }

    }

    /**
     * Private: only Builder.build creates components, after its checks, so both fields are
     * non-null.
     */
    private DaggerBarComponent(
            RouterHolder coreComponentParam,
            PipelineComponent paymentComponentParam) {
        this.coreComponent = coreComponentParam;
        this.paymentComponent = paymentComponentParam;
    }

    /**
     * The fields are assigned directly, so these BarPresenter fields must not be private. The
     * presenter's field names differ from the getter names; for example, analytics comes from
     * getSessionStore and discountProcessor from getStoreMapper.
     */
    @Override
    public void inject(BarPresenter barPresenter) {
        // Each PipelineComponent getter is null-checked. A null return throws NullPointerException
        // and leaves the later presenter fields unassigned.
        barPresenter.analytics = checkNotNull(paymentComponent.getSessionStore(),
            "Cannot return null from a non-@Nullable component method");
        barPresenter.goodsStore = checkNotNull(paymentComponent.getGoodsStore(),
            "Cannot return null from a non-@Nullable component method");
        barPresenter.cartManager = checkNotNull(paymentComponent.getStoreRepository(),
            "Cannot return null from a non-@Nullable component method");
        barPresenter.comboSetManager = checkNotNull(paymentComponent.getStoreDataSource(),
            "Cannot return null from a non-@Nullable component method");
        barPresenter.errorHandler = checkNotNull(paymentComponent.getErrorHandler(),
            "Cannot return null from a non-@Nullable component method");
        barPresenter.discountProcessor = checkNotNull(paymentComponent.getStoreMapper(),
            "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(BarFragment barFragment) {
        // The router comes from ConfigProviderFactory given the whole RouterHolder rather than a
        // getter result, so it gets no null check here, unlike picasso.
        barFragment.router = ConfigProviderFactory.provideConfig(coreComponent);
        barFragment.picasso = checkNotNull(paymentComponent.getPicasso(),
            "Cannot return null from a non-@Nullable component method");
    }

}
