package ru.zenriza.cinema.payment.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo

/**
 * Parcelable so it can pass through a Bundle or Intent; only email and amount (the bonus amount to
 * spend) are non-null.
 */
@Parcelize
class PaymentArgs(
        var email: String,
        var discountMode: String?,
        var googlePayToken: String?,
        var payInfo: AnalyticsPayInfo?,
        var cardNumber: String?,
        var pinCode: String?,
        var amount: Int
) : Parcelable
