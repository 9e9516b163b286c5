/*
 * View contract that shows a ReleaseDetailedViewModel through the shared content-state interface.
 */
package ru.zenriza.cinema.release.card.presentation

import ru.zenriza.cinema.f.mvp.ContentStateView

interface ReleaseCardView : ContentStateView<ReleaseDetailedViewModel>
