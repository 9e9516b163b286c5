package ru.zenriza.cinema.payment.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo

/**
 * Parcelable so it can pass through a Bundle or Intent; only email and amount are non-null.
 */
@Parcelize
class PaymentArgs(
        var email: String,
        var firstName: String?,
        var lastName: String?,
        var paymentMethod: AnalyticsPayInfo?,
        var phone: String?,
        var comment: String?,
        var amount: Int
) : Parcelable
