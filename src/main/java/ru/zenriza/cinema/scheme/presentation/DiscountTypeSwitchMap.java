/*
 * Maps each Discount.Type ordinal to a fixed case number, with AbsoluteDiscount 1, PercentDiscount
 * 2 and ConstantPrice 3, so code that switches on these numbers does not depend on the enum's
 * declaration order; any other type reads 0.
 */
package ru.zenriza.cinema.scheme.presentation;

import ru.zenriza.cinema.store.common.presentation.Discount;

public final class DiscountTypeSwitchMap {
    public static final int[] $SwitchMap$ru$zenriza$cinema$store$common$presentation$Discount$Type = new int[Discount.Type.values().length];

    static {
        $SwitchMap$ru$zenriza$cinema$store$common$presentation$Discount$Type[Discount.Type.AbsoluteDiscount.ordinal()] = 1;
        $SwitchMap$ru$zenriza$cinema$store$common$presentation$Discount$Type[Discount.Type.PercentDiscount.ordinal()] = 2;
        $SwitchMap$ru$zenriza$cinema$store$common$presentation$Discount$Type[Discount.Type.ConstantPrice.ordinal()] = 3;
    }
}
