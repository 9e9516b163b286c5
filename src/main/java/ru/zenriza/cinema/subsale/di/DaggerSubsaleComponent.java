/*
 * Wires the subsale screen: a builder collects the core and payment components, and the built
 * component copies dependencies into a fragment and a presenter on each inject call. Nothing is
 * cached, so every inject call reads the payment component again and passes its Retrofit to
 * SubsaleServiceFactory.provide. build needs both coreComponent and paymentComponent set
 * beforehand; the module field falls back to a shared instance.
 */
package ru.zenriza.cinema.subsale.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.subsale.presentation.SubsaleFragment;
import ru.zenriza.cinema.subsale.presentation.SubsalePresenter;

public final class DaggerSubsaleComponent implements SubsaleComponent {
    private final RouterHolder coreComponent;
    private final PipelineComponent paymentComponent;
    private final SubsaleServiceProvider subsaleModule;

    /**
     * The byte argument is ignored; this constructor only forwards to the private one so the
     * nested builder can create instances.
     */
    DaggerSubsaleComponent(RouterHolder routerHolder, SubsaleServiceProvider subsaleServiceProvider, PipelineComponent pipelineComponent, byte b) {
        this(routerHolder, subsaleServiceProvider, pipelineComponent);
    }

    private DaggerSubsaleComponent(RouterHolder routerHolder, SubsaleServiceProvider subsaleServiceProvider, PipelineComponent pipelineComponent) {
        this.coreComponent = routerHolder;
        this.paymentComponent = pipelineComponent;
        this.subsaleModule = subsaleServiceProvider;
    }

    /**
     * Returns a new, empty builder on every call; builders share no state.
     */
    public static DaggerSubsaleComponentBuilder builder() {
        return new DaggerSubsaleComponentBuilder((byte) 0);
    }

    @Override
    public final void inject(SubsaleFragment subsaleFragment) {
        // The router is computed by the static provideConfig from the core component, anew on
        // every call.
        subsaleFragment.router = ConfigProviderFactory.provideConfig(this.coreComponent);
    }

    @Override
    public final void inject(SubsalePresenter subsalePresenter) {
        // The service comes from the payment component's Retrofit on every call; a null Retrofit,
        // error handler or goods store throws NullPointerException with this message instead of
        // leaving a presenter field null.
        subsalePresenter.service = SubsaleServiceFactory.provide(Preconditions.checkNotNull(this.paymentComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
        subsalePresenter.errorHandler = Preconditions.checkNotNull(this.paymentComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        subsalePresenter.goodsStore = Preconditions.checkNotNull(this.paymentComponent.getGoodsStore(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class DaggerSubsaleComponentBuilder {
        private RouterHolder coreComponent;
        private SubsaleServiceProvider subsaleModule;
        private PipelineComponent paymentComponent;

        DaggerSubsaleComponentBuilder(byte b) {
            this();
        }

        private DaggerSubsaleComponentBuilder() {
        }

        public final DaggerSubsaleComponentBuilder coreComponent(RouterHolder routerHolder) {
            // Null is rejected at once with NullPointerException, so build only has to guard
            // against the setter never being called.
            this.coreComponent = Preconditions.checkNotNull(routerHolder);
            return this;
        }

        public final DaggerSubsaleComponentBuilder paymentComponent(PipelineComponent pipelineComponent) {
            this.paymentComponent = Preconditions.checkNotNull(pipelineComponent);
            return this;
        }

        public final SubsaleComponent build() {
            // Throws IllegalStateException if coreComponent was never set; paymentComponent gets
            // the same check after the module default is filled in.
            Preconditions.checkBuilderRequirement(this.coreComponent, RouterHolder.class);
            // No builder method assigns this field, so build always falls back to
            // SubsaleServiceProvider.INSTANCE.
            if (this.subsaleModule == null) {
                this.subsaleModule = SubsaleServiceProvider.INSTANCE;
            }
            Preconditions.checkBuilderRequirement(this.paymentComponent, PipelineComponent.class);
            return new DaggerSubsaleComponent(this.coreComponent, this.subsaleModule, this.paymentComponent, (byte) 0);
        }
    }
}
