package ru.zenriza.cinema.repertory.presentation.promo.promo_info

import ru.zenriza.cinema.f.mvp.ContentStateView

/**
 * Интерфейс доступа и отображения для PromoInfoView.
 */
interface PromoInfoView : ContentStateView<PromoInfoViewModel>
