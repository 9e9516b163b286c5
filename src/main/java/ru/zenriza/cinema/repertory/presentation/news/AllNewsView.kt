/*
 * Declares the news screen's view contract, typed to its article-list view model.
 */
package ru.zenriza.cinema.repertory.presentation.news

import ru.zenriza.cinema.f.mvp.SkipContentView

interface AllNewsView : SkipContentView<AllNewsViewModel>
