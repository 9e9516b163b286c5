/*
 * Holds the booking details shown while a payment is in progress: the buyer's email plus optional
 * film, cinema, hall, seats and seance timing. Hand-written equals, hashCode and toString cover
 * every constructor property and showCreateCalendarEventButton, so instances compare by value the
 * way a data class would. Any of the nullable fields may be missing without affecting the others.
 */
package ru.zenriza.cinema.payment_progress.presentation

import org.threeten.bp.ZonedDateTime

class PaymentProgressViewModel(
    val email: String,
    val filmTitle: String?,
    val cinemaTitle: String?,
    val cinemaAddress: String?,
    val hallTitle: String?,
    val seats: List<Seat>?,
    val seanceStartTime: ZonedDateTime?,
    val seanceDurationMinutes: Int?,
) {
    /**
     * Being a data class, Seat compares by row and place, so two seats lists are equal when they
     * hold equal seats in the same order.
     */
    data class Seat(val row: String, val place: String)

    /**
     * Fixed at true for every instance, so although equals and hashCode include it, it never makes
     * two instances differ.
     */
    val showCreateCalendarEventButton: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check keeps a subclass instance from ever equaling a base instance,
        // which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as PaymentProgressViewModel

        if (email != other.email) return false
        if (filmTitle != other.filmTitle) return false
        if (cinemaTitle != other.cinemaTitle) return false
        if (cinemaAddress != other.cinemaAddress) return false
        if (hallTitle != other.hallTitle) return false
        if (seats != other.seats) return false
        if (seanceStartTime != other.seanceStartTime) return false
        if (seanceDurationMinutes != other.seanceDurationMinutes) return false
        if (showCreateCalendarEventButton != other.showCreateCalendarEventButton) return false

        return true
    }

    /**
     * Combines the same fields as equals in the same order with the usual 31 multiplier, so equal
     * instances hash alike; null fields add 0 and the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + (filmTitle?.hashCode() ?: 0)
        result = 31 * result + (cinemaTitle?.hashCode() ?: 0)
        result = 31 * result + (cinemaAddress?.hashCode() ?: 0)
        result = 31 * result + (hallTitle?.hashCode() ?: 0)
        result = 31 * result + (seats?.hashCode() ?: 0)
        result = 31 * result + (seanceStartTime?.hashCode() ?: 0)
        result = 31 * result + (seanceDurationMinutes?.hashCode() ?: 0)
        result = 31 * result + (if (showCreateCalendarEventButton) 1 else 0)
        return result
    }

    /**
     * String concatenation prints absent values as "null", for example filmTitle=null.
     */
    override fun toString(): String {
        return "PaymentProgressViewModel(email=" + email + ", filmTitle=" + filmTitle + ", cinemaTitle=" + cinemaTitle +
            ", cinemaAddress=" + cinemaAddress + ", hallTitle=" + hallTitle + ", seats=" + seats +
            ", seanceStartTime=" + seanceStartTime + ", seanceDurationMinutes=" + seanceDurationMinutes +
            ", showCreateCalendarEventButton=" + showCreateCalendarEventButton + ")"
    }
}
