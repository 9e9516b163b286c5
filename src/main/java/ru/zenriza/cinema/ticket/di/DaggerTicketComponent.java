/*
 * Wires the ticket screen from a TicketModule and a core ScreenComponent, both required by the
 * builder. Nothing is cached: each inject call reads every dependency from the core component
 * anew, null-checking each, and derives a ticket service from its Retrofit. The presenter also
 * receives the module's presenter model and, as its last step, the module's ticket info.
 */
package ru.zenriza.cinema.ticket.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.ticket.presentation.TicketFragment;
import ru.zenriza.cinema.ticket.presentation.TicketPresenter;

public final class DaggerTicketComponent implements TicketComponent {
    private final ScreenComponent coreComponent;
    private final TicketModule ticketModule;

    public static final class DaggerTicketComponentBuilder {
        private ScreenComponent coreComponent;
        private TicketModule ticketModule;

        DaggerTicketComponentBuilder(byte b) {
            this();
        }

        private DaggerTicketComponentBuilder() {
        }

        /**
         * Rejects null immediately; build then throws IllegalStateException if this setter was
         * never called.
         */
        public final DaggerTicketComponentBuilder ticketModule(TicketModule ticketModule) {
            this.ticketModule = Preconditions.checkNotNull(ticketModule);
            return this;
        }

        public final DaggerTicketComponentBuilder coreComponent(ScreenComponent screenComponent) {
            this.coreComponent = Preconditions.checkNotNull(screenComponent);
            return this;
        }

        public final TicketComponent build() {
            // The module is checked before the core component, so when both are missing the error
            // names TicketModule.
            Preconditions.checkBuilderRequirement(this.ticketModule, TicketModule.class);
            Preconditions.checkBuilderRequirement(this.coreComponent, ScreenComponent.class);
            return new DaggerTicketComponent(this.ticketModule, this.coreComponent, (byte) 0);
        }
    }

    DaggerTicketComponent(TicketModule ticketModule, ScreenComponent screenComponent, byte b) {
        this(ticketModule, screenComponent);
    }

    private DaggerTicketComponent(TicketModule ticketModule, ScreenComponent screenComponent) {
        this.coreComponent = screenComponent;
        this.ticketModule = ticketModule;
    }

    public static DaggerTicketComponentBuilder builder() {
        return new DaggerTicketComponentBuilder((byte) 0);
    }

    @Override
    public final void injectFragment(TicketFragment ticketFragment) {
        // Each getter result is null-checked here, so a missing dependency fails with
        // NullPointerException during injection rather than later inside the fragment.
        ticketFragment.picasso = Preconditions.checkNotNull(this.coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
        ticketFragment.appInfo = Preconditions.checkNotNull(this.coreComponent.getDynamicAppInfo(), "Cannot return null from a non-@Nullable component method");
        ticketFragment.userInfoManager = Preconditions.checkNotNull(this.coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectPresenter(TicketPresenter ticketPresenter) {
        ticketPresenter.endpoint = Preconditions.checkNotNull(this.coreComponent.getHttpClient(), "Cannot return null from a non-@Nullable component method");
        // The service is obtained from the core component's Retrofit on every injectPresenter
        // call.
        ticketPresenter.service = TicketServiceFactory.provide(Preconditions.checkNotNull(this.coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
        ticketPresenter.udidRetriever = Preconditions.checkNotNull(this.coreComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
        // helper receives the module's presenterModel field itself, so every presenter injected
        // from one component gets the same object.
        ticketPresenter.helper = TicketPresenterFactory.provide(this.ticketModule);
        ticketPresenter.analytics = Preconditions.checkNotNull(this.coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
        ticketPresenter.errorHandler = Preconditions.checkNotNull(this.coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        // Runs after every field assignment, so any injected field it reads is already set.
        ticketPresenter.setPushNotification(this.ticketModule.ticketInfo);
    }
}
