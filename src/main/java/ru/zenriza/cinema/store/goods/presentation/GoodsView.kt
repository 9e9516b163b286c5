/*
 * Combines the content-state view for goods data with the cart view that the presenter updates.
 */
package ru.zenriza.cinema.store.goods.presentation

import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.store.common.presentation.CartView

interface GoodsView : ContentStateView<GoodsContentViewModel>, CartView
