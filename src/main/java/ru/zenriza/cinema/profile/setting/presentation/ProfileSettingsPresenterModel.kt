/*
 * A mutable Parcelable snapshot of the user's profile that seeds the settings presenter; only
 * phone is required.
 */
package ru.zenriza.cinema.profile.setting.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
data class ProfileSettingsPresenterModel(
    var userName: String?,
    var birthday: LocalDate?,
    var email: String?,
    var phone: String,
) : Parcelable
