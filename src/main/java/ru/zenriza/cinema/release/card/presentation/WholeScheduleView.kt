/*
 * Content-state view contract whose content is a WholeScheduleViewModel.
 */
package ru.zenriza.cinema.release.card.presentation

import ru.zenriza.cinema.f.mvp.ContentStateView

interface WholeScheduleView : ContentStateView<WholeScheduleViewModel>
