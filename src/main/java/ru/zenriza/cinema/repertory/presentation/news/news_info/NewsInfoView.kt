/*
 * View contract for news info, receiving NewsInfoViewModel through ContentStateView.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import ru.zenriza.cinema.f.mvp.ContentStateView

interface NewsInfoView : ContentStateView<NewsInfoViewModel>
