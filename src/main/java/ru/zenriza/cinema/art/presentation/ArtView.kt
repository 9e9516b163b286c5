/*
 * View contract for the art screen, which receives ArtViewModel content through SkipContentView.
 */
package ru.zenriza.cinema.art.presentation

import ru.zenriza.cinema.art.presentation.model.ArtViewModel
import ru.zenriza.cinema.f.mvp.SkipContentView

interface ArtView: SkipContentView<ArtViewModel>
