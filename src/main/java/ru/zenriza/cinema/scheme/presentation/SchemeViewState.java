/*
 * Sits between the seat-scheme presenter and its views in Moxy. Each SchemeView call becomes a
 * ViewCommand, is offered to the command queue through beforeApply, is delivered to every attached
 * view, and is then reported through afterApply. The strategy passed to each command's constructor
 * decides what the queue does with it. AddToEndSingleStrategy cart and price updates keep only
 * their latest call for replay, while SkipStrategy events reach only the views attached at the
 * moment of the call. Seat checking and unchecking use their own LimitedAddStrategy and
 * RemoveSeatStrategy.
 */
package ru.zenriza.cinema.scheme.presentation;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;
import ru.zenriza.cinema.payment.model.entity.Seat;

public final class SchemeViewState extends MvpViewState<SchemeView> implements SchemeView {

    /**
     * Replays the latest cart state: AddToEndSingleStrategy drops any earlier command of the same
     * type before appending, so a reattached view sees only the newest valid, count and isOffline
     * values.
     */
    public final class CartCompletionStateUpdatedCommand extends ViewCommand<SchemeView> {
        public final int count;
        public final boolean isOffline;
        public final boolean valid;

        @Override
        public final void apply(SchemeView view) {
            view.cartCompletionStateUpdated(this.valid, this.count, this.isOffline);
        }

        CartCompletionStateUpdatedCommand(boolean valid, int count, boolean isOffline) {
            super("cartCompletionStateUpdated", AddToEndSingleStrategy.class);
            this.valid = valid;
            this.count = count;
            this.isOffline = isOffline;
        }
    }

    /**
     * Uses SkipStrategy, so the seat list reaches only the views attached when continueConfirmed
     * runs; with none attached, the command is neither stored nor replayed and the confirmation is
     * lost.
     */
    public final class ContinueConfirmedCommand extends ViewCommand<SchemeView> {
        public final boolean canPaymentFlowStarted;
        public final boolean isOffline;
        public final List<Seat> seats;

        @Override
        public final void apply(SchemeView view) {
            view.continueConfirmed(this.seats, this.canPaymentFlowStarted, this.isOffline);
        }

        ContinueConfirmedCommand(List<Seat> seats, boolean canPaymentFlowStarted, boolean isOffline) {
            super("continueConfirmed", SkipStrategy.class);
            this.seats = seats;
            this.canPaymentFlowStarted = canPaymentFlowStarted;
            this.isOffline = isOffline;
        }
    }

    /**
     * Also uses SkipStrategy, so a group seat check is not kept for views that attach later.
     */
    public final class GroupSeatCheckedCommand extends ViewCommand<SchemeView> {
        public final SeatViewModel seat;

        @Override
        public final void apply(SchemeView view) {
            view.groupSeatChecked(this.seat);
        }

        GroupSeatCheckedCommand(SeatViewModel seatViewModel) {
            super("groupSeatChecked", SkipStrategy.class);
            this.seat = seatViewModel;
        }
    }

    /**
     * Replay keeps the constructor's argument order, with the primitive newOldPrice first and then
     * the boxed oldPrice and newPrice, and this order must match SchemeView.priceUpdated; only the
     * newest price command stays in the queue.
     */
    public final class PriceUpdatedCommand extends ViewCommand<SchemeView> {
        public final long newOldPrice;
        public final Long newPrice;
        public final Long oldPrice;

        @Override
        public final void apply(SchemeView view) {
            view.priceUpdated(this.newOldPrice, this.oldPrice, this.newPrice);
        }

        PriceUpdatedCommand(long newOldPrice, Long oldPrice, Long newPrice) {
            super("priceUpdated", AddToEndSingleStrategy.class);
            this.newOldPrice = newOldPrice;
            this.oldPrice = oldPrice;
            this.newPrice = newPrice;
        }
    }

    /**
     * Each checked seat goes through LimitedAddStrategy rather than a built-in Moxy strategy, and
     * the seat object travels with the command, so both the strategy and the replayed seatChecked
     * see it.
     */
    public final class SeatCheckedCommand extends ViewCommand<SchemeView> {
        public final SeatViewModel seat;

        @Override
        public final void apply(SchemeView view) {
            view.seatChecked(this.seat);
        }

        SeatCheckedCommand(SeatViewModel seatViewModel) {
            super("seatChecked", LimitedAddStrategy.class);
            this.seat = seatViewModel;
        }
    }

    public final class SeatUncheckedCommand extends ViewCommand<SchemeView> {
        public final SeatViewModel seat;

        @Override
        public final void apply(SchemeView view) {
            view.seatUnchecked(this.seat);
        }

        /**
         * Unchecking goes through RemoveSeatStrategy, which receives this command with its seat
         * and the current queue in beforeApply, before any view is called.
         */
        SeatUncheckedCommand(SeatViewModel seatViewModel) {
            super("seatUnchecked", RemoveSeatStrategy.class);
            this.seat = seatViewModel;
        }
    }

    /**
     * availableSeats is a boxed Integer and is passed through as given, null included;
     * SkipStrategy keeps the warning from being replayed.
     */
    public final class SeatsLimitReachedCommand extends ViewCommand<SchemeView> {
        public final Integer availableSeats;
        public final SeatViewModel seat;

        @Override
        public final void apply(SchemeView view) {
            view.seatsLimitReached(this.seat, this.availableSeats);
        }

        SeatsLimitReachedCommand(SeatViewModel seatViewModel, Integer availableSeats) {
            super("seatsLimitReached", SkipStrategy.class);
            this.seat = seatViewModel;
            this.availableSeats = availableSeats;
        }
    }

    /**
     * The four screen-state commands all use SingleStateStrategy2, with their method name as tag.
     */
    public final class ShowContentCommand extends ViewCommand<SchemeView> {
        public final SchemeContentViewModel content;

        @Override
        public final void apply(SchemeView view) {
            view.showContent(this.content);
        }

        ShowContentCommand(SchemeContentViewModel model) {
            super("showContent", SingleStateStrategy2.class);
            this.content = model;
        }
    }

    public final class ShowEmptyCommand extends ViewCommand<SchemeView> {
        @Override
        public final void apply(SchemeView view) {
            view.showEmpty();
        }

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<SchemeView> {
        public final Object error;

        @Override
        public final void apply(SchemeView view) {
            view.showError(this.error);
        }

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<SchemeView> {
        @Override
        public final void apply(SchemeView view) {
            view.showLoading();
        }

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }
    }

    /**
     * The ticket list is not kept: under SkipStrategy, a view that attaches later gets no list
     * from this command, only what other stored commands replay.
     */
    public final class UpdateTicketListCommand extends ViewCommand<SchemeView> {
        public final List<SeatViewModel> seats;

        @Override
        public final void apply(SchemeView view) {
            view.updateTicketList(this.seats);
        }

        UpdateTicketListCommand(List<SeatViewModel> seats) {
            super("updateTicketList", SkipStrategy.class);
            this.seats = seats;
        }
    }

    @Override
    public final void seatChecked(SeatViewModel seat) {
        // Each method below follows one order: build the command, call beforeApply so the strategy
        // can store it even without views, stop if none are attached, and otherwise deliver and
        // call afterApply.
        SeatCheckedCommand command = new SeatCheckedCommand(seat);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            // The loop covers every attached view, so with two views both receive the same seat
            // object.
            view.seatChecked(seat);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void seatUnchecked(SeatViewModel seat) {
        SeatUncheckedCommand command = new SeatUncheckedCommand(seat);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.seatUnchecked(seat);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void updateTicketList(List<SeatViewModel> seats) {
        UpdateTicketListCommand command = new UpdateTicketListCommand(seats);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.updateTicketList(seats);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void seatsLimitReached(SeatViewModel seat, Integer availableSeats) {
        // Example: if this is called while detached, the SkipStrategy command leaves the queue
        // unchanged and the early return skips afterApply, so no view ever shows the limit
        // warning.
        SeatsLimitReachedCommand command = new SeatsLimitReachedCommand(seat, availableSeats);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.seatsLimitReached(seat, availableSeats);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void groupSeatChecked(SeatViewModel seat) {
        GroupSeatCheckedCommand command = new GroupSeatCheckedCommand(seat);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.groupSeatChecked(seat);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void cartCompletionStateUpdated(boolean valid, int count, boolean isOffline) {
        // If this is called twice, first with valid false and count 2 and then with true and 3,
        // only the second command remains in the queue for replay.
        CartCompletionStateUpdatedCommand command = new CartCompletionStateUpdatedCommand(valid, count, isOffline);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.cartCompletionStateUpdated(valid, count, isOffline);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void priceUpdated(long newOldPrice, Long oldPrice, Long newPrice) {
        PriceUpdatedCommand command = new PriceUpdatedCommand(newOldPrice, oldPrice, newPrice);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.priceUpdated(newOldPrice, oldPrice, newPrice);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void continueConfirmed(List<Seat> seats, boolean canPaymentFlowStarted, boolean isOffline) {
        // The command holds the seats list by reference and passes it to every attached view as
        // given.
        ContinueConfirmedCommand command = new ContinueConfirmedCommand(seats, canPaymentFlowStarted, isOffline);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.continueConfirmed(seats, canPaymentFlowStarted, isOffline);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showContent(SchemeContentViewModel model) {
        ShowContentCommand command = new ShowContentCommand(model);
        this.viewCommands.beforeApply(command);
        // This is the same view check as in the other methods, written inverted: delivery and
        // afterApply happen only when at least one view is attached.
        if (!hasNotView()) {
            for (SchemeView view : this.views) {
                view.showContent(model);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.showEmpty();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Object error) {
        // The error is kept as a plain Object, so whatever the presenter passes reaches the view's
        // showError without conversion.
        ShowErrorCommand command = new ShowErrorCommand(error);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SchemeView view : this.views) {
            view.showError(error);
        }
        this.viewCommands.afterApply(command);
    }
}
