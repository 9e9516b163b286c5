/*
 * Joins the content-state contract for BarContentViewModel with the cart view contract.
 */
package ru.zenriza.cinema.store.bar.presentation

import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.store.common.presentation.CartView

interface BarView : ContentStateView<BarContentViewModel>, CartView
