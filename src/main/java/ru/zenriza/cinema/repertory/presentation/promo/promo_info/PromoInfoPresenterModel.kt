package ru.zenriza.cinema.repertory.presentation.promo.promo_info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen

/**
 * Параметры для создания презентера.
 */
@Parcelize
data class PromoInfoPresenterModel(
    val promoId: String,
    val fromScreen: Screen
) : Parcelable
