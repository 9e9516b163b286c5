/*
 * Wires the seat-scheme screen's fragment and presenter with dependencies taken from two parent
 * components. A caller gets a builder, supplies the RouterHolder and PipelineComponent, and calls
 * build. bindFragment and bindPresenter then assign the injectable fields directly, reading each
 * value from a parent at call time rather than caching it. Every value the PipelineComponent
 * returns passes through Preconditions.checkNotNull, so a parent that yields null fails the
 * binding with a NullPointerException instead of leaving a null field.
 */
package ru.zenriza.cinema.scheme.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.core.model.AccountStorage;
import ru.zenriza.cinema.payment.pipeline.di.AccountStorageFactory;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.payment.pipeline.di.PredictServiceFactory;
import ru.zenriza.cinema.payment.pipeline.di.ServiceFactory;
import ru.zenriza.cinema.scheme.presentation.SchemeFragment;
import ru.zenriza.cinema.scheme.presentation.SchemePresenter;

public final class SchemeDaggerComponent implements SchemeInjector {
    private final RouterHolder coreComponent;
    private final PipelineComponent paymentComponent;
    private final ServiceFactory pipelineModule;
    private final SchemeApiModule schemeModule;

    // the byte parameter only lets the builder reach the private constructor
    SchemeDaggerComponent(SchemeApiModule schemeApiModule, ServiceFactory serviceFactory, RouterHolder routerHolder, PipelineComponent pipelineComponent, byte marker) {
        this(schemeApiModule, serviceFactory, routerHolder, pipelineComponent);
    }

    public static SchemeDaggerComponentBuilder builder() {
        return new SchemeDaggerComponentBuilder((byte) 0);
    }

    private SchemeDaggerComponent(SchemeApiModule schemeApiModule, ServiceFactory serviceFactory, RouterHolder routerHolder, PipelineComponent pipelineComponent) {
        this.coreComponent = routerHolder;
        this.paymentComponent = pipelineComponent;
        this.pipelineModule = serviceFactory;
        this.schemeModule = schemeApiModule;
    }

    /**
     * Wraps the parent's storage through AccountStorageFactory; nothing is cached, so bindFragment
     * and bindPresenter each call the factory anew.
     */
    private AccountStorage getAccountStorage() {
        return AccountStorageFactory.provideAccountStorage(Preconditions.checkNotNull(this.paymentComponent.getStorage(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public final void bindFragment(SchemeFragment fragment) {
        // Only the router field comes from the core component; all remaining fields come from the
        // payment component.
        fragment.router = ConfigProviderFactory.provideConfig(this.coreComponent);
        fragment.configuration = Preconditions.checkNotNull(this.paymentComponent.getPaymentRepository(), "Cannot return null from a non-@Nullable component method");
        fragment.userInfoManager = getAccountStorage();
        fragment.dynamicAppInfo = Preconditions.checkNotNull(this.paymentComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void bindPresenter(SchemePresenter presenter) {
        // getRetrofit is read twice in this method, once for SchemeService and once for the
        // predict service, so both are built from whatever Retrofit the parent returns on each
        // call.
        presenter.schemeService = SchemeServiceProvider.provideSchemeService(Preconditions.checkNotNull(this.paymentComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
        presenter.analytics = Preconditions.checkNotNull(this.paymentComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
        presenter.goodsStore = Preconditions.checkNotNull(this.paymentComponent.getGoodsStore(), "Cannot return null from a non-@Nullable component method");
        presenter.cartManager = Preconditions.checkNotNull(this.paymentComponent.getStoreRepository(), "Cannot return null from a non-@Nullable component method");
        presenter.errorHandler = Preconditions.checkNotNull(this.paymentComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        presenter.discountProcessor = Preconditions.checkNotNull(this.paymentComponent.getStoreMapper(), "Cannot return null from a non-@Nullable component method");
        // The presenter receives the same configuration and settings getters as the fragment, read
        // again here rather than shared between the two bind calls.
        presenter.configuration = Preconditions.checkNotNull(this.paymentComponent.getPaymentRepository(), "Cannot return null from a non-@Nullable component method");
        presenter.settings = Preconditions.checkNotNull(this.paymentComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
        presenter.predictService = PredictServiceFactory.providePredictService(Preconditions.checkNotNull(this.paymentComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
        presenter.session = getAccountStorage();
    }

    /**
     * Collects the two required parent components; the two module fields have no setters here and
     * are only filled with defaults in build.
     */
    public static final class SchemeDaggerComponentBuilder {
        private SchemeApiModule schemeModule;
        private ServiceFactory pipelineModule;
        private RouterHolder coreComponent;
        private PipelineComponent paymentComponent;

        SchemeDaggerComponentBuilder(byte marker) {
            this();
        }

        private SchemeDaggerComponentBuilder() {
        }

        public final SchemeDaggerComponentBuilder coreComponent(RouterHolder component) {
            // Passing null throws immediately, so the failure surfaces at the setter rather than
            // later at build.
            this.coreComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public final SchemeDaggerComponentBuilder paymentComponent(PipelineComponent component) {
            this.paymentComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public final SchemeInjector build() {
            // Defaults are applied before the requirement checks, so a builder that lacks only the
            // modules still builds.
            if (this.schemeModule == null) {
                this.schemeModule = new SchemeApiModule();
            }
            if (this.pipelineModule == null) {
                this.pipelineModule = ServiceFactory.INSTANCE;
            }
            // Throws IllegalStateException naming the class if either parent component was never
            // set.
            Preconditions.checkBuilderRequirement(this.coreComponent, RouterHolder.class);
            Preconditions.checkBuilderRequirement(this.paymentComponent, PipelineComponent.class);
            return new SchemeDaggerComponent(this.schemeModule, this.pipelineModule, this.coreComponent, this.paymentComponent, (byte) 0);
        }
    }
}
