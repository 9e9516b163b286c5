package ru.zenriza.cinema.scheme.presentation;

import ru.zenriza.cinema.core.model.Analytics;

public final class PromoSectionSwitchMap {
    /**
     * Case numbers follow the order below, from FEATURED as 1 through DEEPLINK_SEANCE as 9.
     * Sources not listed, such as PROMOS, read 0. The array is sized from values() when the class
     * loads, so every current ordinal is a valid index.
     */
    public static final int[] $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source = new int[Analytics.Source.values().length];

    static {
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.FEATURED.ordinal()] = 1;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.ART.ordinal()] = 2;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.REPERTORY.ordinal()] = 3;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.PUSH_RELEASE.ordinal()] = 4;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.PUSH_PREMIERES.ordinal()] = 5;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.PUSH_CUSTOM.ordinal()] = 6;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.DEEPLINK_RELEASE.ordinal()] = 7;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.DEEPLINK_WIDGET_RELEASE.ordinal()] = 8;
        $SwitchMap$ru$zenriza$cinema$core$model$Analytics$Source[Analytics.Source.DEEPLINK_SEANCE.ordinal()] = 9;
    }
}
