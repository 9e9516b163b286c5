/*
 * Injects the QR dialog fragment with one dependency read from a core ScreenComponent, which the
 * builder requires before build.
 */
package ru.zenriza.cinema.ticket.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.ticket.presentation.TicketQrDialogFragment;

public final class DaggerTicketDialogComponent implements TicketScreenComponent {
    private final ScreenComponent coreComponent;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    DaggerTicketDialogComponent(ScreenComponent screenComponent, byte b) {
        this(screenComponent);
    }

    private DaggerTicketDialogComponent(ScreenComponent screenComponent) {
        this.coreComponent = screenComponent;
    }

    public static DaggerTicketDialogComponentBuilder builder() {
        return new DaggerTicketDialogComponentBuilder((byte) 0);
    }

    @Override
    public final void injectScreen(TicketQrDialogFragment ticketQrDialogFragment) {
        // Read from the core component on every call and null-checked, throwing
        // NullPointerException with this message if it is absent.
        ticketQrDialogFragment.picasso = Preconditions.checkNotNull(this.coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class DaggerTicketDialogComponentBuilder {
        private ScreenComponent coreComponent;

        DaggerTicketDialogComponentBuilder(byte b) {
            this();
        }

        private DaggerTicketDialogComponentBuilder() {
        }

        public final DaggerTicketDialogComponentBuilder coreComponent(ScreenComponent screenComponent) {
            this.coreComponent = Preconditions.checkNotNull(screenComponent);
            return this;
        }

        public final TicketScreenComponent build() {
            // Throws IllegalStateException when coreComponent was never set, so a component
            // without its only dependency is never built.
            Preconditions.checkBuilderRequirement(this.coreComponent, ScreenComponent.class);
            return new DaggerTicketDialogComponent(this.coreComponent, (byte) 0);
        }
    }
}
