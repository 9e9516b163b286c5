/*
 * Holds a lookup table from ScreenEventTracker.Screen ordinals to small positive case numbers. The
 * table is filled once when the class initializes, so code can branch on a Screen value through an
 * int switch.
 */
package ru.zenriza.cinema.store.goods.presentation;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

// Maps ScreenEventTracker.Screen constants to switch case indices.
public final class NavigationSourceSwitchMap {
    /**
     * Sized to the number of Screen constants. Any constant not listed below keeps the default 0,
     * which matches no numbered case.
     */
    public static final int[] $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source = new int[ScreenEventTracker.Screen.values().length];

    static {
        // Example: if REPERTORY has ordinal 0, slot 0 becomes 1. The case numbers follow the
        // listing order from 1 to 11, not the ordinals.
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.REPERTORY.ordinal()] = 1;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.FEATURED.ordinal()] = 2;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.ART.ordinal()] = 3;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.ORDER.ordinal()] = 4;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.PUSH_RELEASE.ordinal()] = 5;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.PUSH_PREMIERES.ordinal()] = 6;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.PUSH_CUSTOM.ordinal()] = 7;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.PUSH_SEANCE_SOON_BAR.ordinal()] = 8;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.DEEPLINK_RELEASE.ordinal()] = 9;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE.ordinal()] = 10;
        $SwitchMap$ru$zenriza$cinema$core$model$Navigation$Source[ScreenEventTracker.Screen.DEEPLINK_SEANCE.ordinal()] = 11;
    }
}
