/*
 * Injects GoodsPresenter and GoodsFragment from two parent dependencies: a PipelineComponent for
 * the store, analytics, error and image services, and a RouterHolder for the fragment's router.
 * The Builder collects both, and build() refuses to create the component unless both were set.
 * Each inject call reads the dependencies afresh and writes directly into the target's fields.
 */
package ru.zenriza.cinema.store.goods.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.store.goods.presentation.GoodsFragment;
import ru.zenriza.cinema.store.goods.presentation.GoodsPresenter;

public final class DaggerGoodsComponent implements GoodsInjector {
    /**
     * Supplies every presenter field and the fragment's picasso.
     */
    private final PipelineComponent pipelineDependencies;
    /**
     * Used only to obtain the fragment's router.
     */
    private final RouterHolder coreDependencies;

    private DaggerGoodsComponent(RouterHolder coreDependencies, PipelineComponent pipelineDependenciesComponent) {
        this.pipelineDependencies = pipelineDependenciesComponent;
        this.coreDependencies = coreDependencies;
    }

    /**
     * Builder.build() calls this constructor. The byte argument is ignored and both dependencies
     * are passed on unchanged.
     */
    DaggerGoodsComponent(RouterHolder coreDependencies, PipelineComponent pipelineDependenciesComponent, byte b) {
        this(coreDependencies, pipelineDependenciesComponent);
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(GoodsPresenter goodsPresenter) {
        // Each getter result is null-checked before it is assigned. A null stops injection with a
        // NullPointerException and leaves the later fields unset.
        goodsPresenter.analytics = Preconditions.checkNotNull(this.pipelineDependencies.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        goodsPresenter.goodsStore = Preconditions.checkNotNull(this.pipelineDependencies.getGoodsStore(), "Cannot return null from a non-@Nullable component method");
        goodsPresenter.cartManager = Preconditions.checkNotNull(this.pipelineDependencies.getStoreRepository(), "Cannot return null from a non-@Nullable component method");
        goodsPresenter.errorHandler = Preconditions.checkNotNull(this.pipelineDependencies.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        goodsPresenter.discountProcessor = Preconditions.checkNotNull(this.pipelineDependencies.getStoreMapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void inject(GoodsFragment goodsFragment) {
        // Unlike the other fields, the router is obtained through
        // ConfigProviderFactory.provideConfig and gets no null check here.
        goodsFragment.router = ConfigProviderFactory.provideConfig(this.coreDependencies);
        goodsFragment.picasso = Preconditions.checkNotNull(this.pipelineDependencies.getPicasso(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private RouterHolder coreDependencies;
        private PipelineComponent pipelineDependencies;

        Builder(byte b) {
            this();
        }

        private Builder() {}

        /**
         * The setters may be called in either order, and a later call replaces the earlier value.
         * A null argument throws immediately.
         */
        public final Builder routerHolder(RouterHolder routerHolder) {
            this.coreDependencies = Preconditions.checkNotNull(routerHolder);
            return this;
        }

        public final Builder pipelineComponent(PipelineComponent pipelineComponent) {
            this.pipelineDependencies = Preconditions.checkNotNull(pipelineComponent);
            return this;
        }

        public final GoodsInjector build() {
            // The checks run in this order, so if both dependencies are missing the
            // IllegalStateException names RouterHolder.
            Preconditions.checkBuilderRequirement(this.coreDependencies, RouterHolder.class);
            Preconditions.checkBuilderRequirement(this.pipelineDependencies, PipelineComponent.class);
            return new DaggerGoodsComponent(this.coreDependencies, this.pipelineDependencies, (byte) 0);
        }
    }
}
