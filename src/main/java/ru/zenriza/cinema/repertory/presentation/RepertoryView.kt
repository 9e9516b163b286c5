/*
 * Declares the repertory screen's view, bound to the repertory view model.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.f.mvp.SkipContentView

interface RepertoryView : SkipContentView<RepertoryViewModel>
