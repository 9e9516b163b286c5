/*
 * View contract for the subsale screen over SubsaleState content states.
 */
package ru.zenriza.cinema.subsale.presentation

import ru.zenriza.cinema.f.mvp.ContentStateView

interface SubsaleView : ContentStateView<SubsaleState>
