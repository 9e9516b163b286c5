package ru.zenriza.cinema.payment.presentation;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

// Case indices for switching over ScreenEventTracker.Source by ordinal
public final class PaymentActionSwitchMap {

    /**
     * Indexed by ordinal; sources not set below keep 0, which matches no case.
     */
    public static final int[] SOURCE_SWITCH_MAP = new int[ScreenEventTracker.Source.values().length];

    static {
        SOURCE_SWITCH_MAP[ScreenEventTracker.Source.ORDER.ordinal()] = 1;
        SOURCE_SWITCH_MAP[ScreenEventTracker.Source.PUSH_FEEDBACK.ordinal()] = 2;
    }
}
