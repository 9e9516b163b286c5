/*
 * Maps ScreenEventTracker.Screen ordinals to case numbers 1 through 9 for the nine screens set in
 * the static block, and leaves every other screen at 0, so a lookup for an unlisted screen yields
 * 0.
 */
package ru.zenriza.cinema.scheme.presentation;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

public final class PromoSectionSwitchMap {
    /**
     * The array is sized from values().length, so each screen constant has a slot. For example,
     * REPERTORY's slot holds 3 here, while the repertory promo map gives the same screen 1,
     * because each map numbers its own cases.
     */
    public static final int[] $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source = new int[ScreenEventTracker.Screen.values().length];

    static {
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.FEATURED.ordinal()] = 1;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.ART.ordinal()] = 2;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.REPERTORY.ordinal()] = 3;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.PUSH_RELEASE.ordinal()] = 4;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.PUSH_PREMIERES.ordinal()] = 5;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.PUSH_CUSTOM.ordinal()] = 6;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.DEEPLINK_RELEASE.ordinal()] = 7;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE.ordinal()] = 8;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.DEEPLINK_SEANCE.ordinal()] = 9;
    }
}
