/*
 * Maps each Screen constant's ordinal to a case number: ORDER gets 1, PUSH_FEEDBACK gets 2, and
 * every other screen keeps the array default 0.
 */
package ru.zenriza.cinema.payment.presentation;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

// Case indices for switching over ScreenEventTracker.Screen by ordinal
public final class PaymentActionSwitchMap {

    public static final int[] SOURCE_SWITCH_MAP = new int[ScreenEventTracker.Screen.values().length];

    static {
        SOURCE_SWITCH_MAP[ScreenEventTracker.Screen.ORDER.ordinal()] = 1;
        SOURCE_SWITCH_MAP[ScreenEventTracker.Screen.PUSH_FEEDBACK.ordinal()] = 2;
    }
}
