/*
 * View contract for the promo list, taking AllPromoViewModel through SkipContentView.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import ru.zenriza.cinema.f.mvp.SkipContentView

interface AllPromoView : SkipContentView<AllPromoViewModel>
