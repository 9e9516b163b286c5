package ru.zenriza.cinema.repertory.presentation.promo.promo_info;

import ru.zenriza.cinema.core.model.ScreenEventTracker;

public final class RepertoryPromoTypeSwitchMap {
    /**
     * Indexed by ScreenEventTracker.Screen ordinal. REPERTORY gives 1, PROMOS gives 2, and every other
     * source stays 0.
     */
    public static final int[] $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source = new int[ScreenEventTracker.Screen.values().length];

    static {
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.REPERTORY.ordinal()] = 1;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[ScreenEventTracker.Screen.PROMOS.ordinal()] = 2;
    }
}
