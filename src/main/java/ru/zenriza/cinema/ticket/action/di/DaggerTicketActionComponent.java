/*
 * Wires the ticket action feature: the builder requires a TicketActionModule and a core
 * ScreenComponent, and the constructor builds a provider chain once. Retrofit is read from the
 * core component through a small provider, the action service is built from it, and both the
 * service and the presenter model are wrapped in DoubleCheck so each is created once per
 * component. The presenter and the dialog injected from one component therefore share one
 * presenter model, and all presenters share one service.
 */
package ru.zenriza.cinema.ticket.action.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.ticket.action.model.TicketActionService;
import ru.zenriza.cinema.ticket.action.presentation.BaseTicketActionPresenter;
import ru.zenriza.cinema.ticket.action.presentation.TicketActionDialog;
import ru.zenriza.cinema.ticket.action.presentation.TicketActionPresenterModel;

public final class DaggerTicketActionComponent implements TicketActionComponent {
    private final ScreenComponent coreComponent;
    /**
     * Kept as a provider so Retrofit is requested from the core component only when the service is
     * first built.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<TicketActionService> ticketActionServiceProvider;
    private Provider<TicketActionPresenterModel> ticketActionPresenterModelProvider;

    public static final class DaggerTicketActionComponentBuilder {
        private ScreenComponent coreComponent;
        private TicketActionModule ticketActionModule;

        DaggerTicketActionComponentBuilder(byte b) {
            this();
        }

        private DaggerTicketActionComponentBuilder() {
        }

        public final DaggerTicketActionComponentBuilder ticketActionModule(TicketActionModule ticketActionModule) {
            // Null is rejected here with NullPointerException; build separately throws
            // IllegalStateException when this setter was never called.
            this.ticketActionModule = Preconditions.checkNotNull(ticketActionModule);
            return this;
        }

        public final DaggerTicketActionComponentBuilder coreComponent(ScreenComponent screenComponent) {
            this.coreComponent = Preconditions.checkNotNull(screenComponent);
            return this;
        }

        public final TicketActionComponent build() {
            // Both requirements are checked before construction, so a half-configured component is
            // never created.
            Preconditions.checkBuilderRequirement(this.ticketActionModule, TicketActionModule.class);
            Preconditions.checkBuilderRequirement(this.coreComponent, ScreenComponent.class);
            return new DaggerTicketActionComponent(this.ticketActionModule, this.coreComponent, (byte) 0);
        }
    }

    /**
     * Reads Retrofit from the core component on each get and null-checks it; since the service
     * provider is cached, this runs once per component, on the first service request.
     */
    static final class RetrofitProvider implements Provider<Retrofit> {
        private final ScreenComponent coreComponent;

        RetrofitProvider(ScreenComponent screenComponent) {
            this.coreComponent = screenComponent;
        }

        @Override // javax.inject.Provider
        public final Retrofit get() {
            return Preconditions.checkNotNull(this.coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    DaggerTicketActionComponent(TicketActionModule ticketActionModule, ScreenComponent screenComponent, byte b) {
        this(ticketActionModule, screenComponent);
    }

    private DaggerTicketActionComponent(TicketActionModule ticketActionModule, ScreenComponent screenComponent) {
        this.coreComponent = screenComponent;
        this.retrofitProvider = new RetrofitProvider(screenComponent);
        // DoubleCheck caches the first result with double-checked locking, so the service is built
        // on the first injectPresenter and reused by every later call.
        this.ticketActionServiceProvider = DoubleCheck.provider(new TicketActionServiceFactory(ticketActionModule, this.retrofitProvider));
        // Cached the same way, so the dialog and every presenter from this component receive one
        // identical presenter model.
        this.ticketActionPresenterModelProvider = DoubleCheck.provider(new TicketActionPresenterFactory(ticketActionModule));
    }

    public static DaggerTicketActionComponentBuilder builder() {
        return new DaggerTicketActionComponentBuilder((byte) 0);
    }

    @Override
    public final void injectPresenter(BaseTicketActionPresenter baseTicketActionPresenter) {
        baseTicketActionPresenter.actionService = this.ticketActionServiceProvider.get();
        // The error handler and the analytics sender are not cached; each call reads them from the
        // core component, and a null from either throws NullPointerException.
        baseTicketActionPresenter.errorHandler = Preconditions.checkNotNull(this.coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        baseTicketActionPresenter.presenterModel = this.ticketActionPresenterModelProvider.get();
        baseTicketActionPresenter.analytics = Preconditions.checkNotNull(this.coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectDialog(TicketActionDialog ticketActionDialog) {
        // The dialog receives only the presenter model, the same cached instance handed to
        // presenters.
        ticketActionDialog.presenterModel = this.ticketActionPresenterModelProvider.get();
    }
}
