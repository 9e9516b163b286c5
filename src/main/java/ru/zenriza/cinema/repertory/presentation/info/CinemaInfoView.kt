package ru.zenriza.cinema.repertory.presentation.info

import ru.zenriza.cinema.f.mvp.ContentStateView

/**
 * Content-state view contract for the cinema info screen, typed to CinemaInfoViewModel.
 */
interface CinemaInfoView : ContentStateView<CinemaInfoViewModel>
