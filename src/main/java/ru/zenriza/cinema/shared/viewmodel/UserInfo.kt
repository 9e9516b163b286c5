/*
 * User profile values where only phone is non-null; birthday is a LocalDate.
 */
package ru.zenriza.cinema.shared.viewmodel

import org.threeten.bp.LocalDate

data class UserInfo(val name: String?, val email: String?, val birthday: LocalDate?, val phone: String)
