/*
 * Marks a view that receives featured list content through SkipContentView.
 */
package ru.zenriza.cinema.featured.presentation

import ru.zenriza.cinema.f.mvp.SkipContentView

interface FeaturedContentView : SkipContentView<FeaturedListContentViewModel>
