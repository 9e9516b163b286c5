/*
 * Holds one cinema's id, title, address, phone and isAboutExist flag.
 */
package ru.zenriza.cinema.repertory.presentation

data class CinemaContacts(
    val cinemaId: Int,
    val title: String,
    val address: String,
    val phone: String,
    val isAboutExist: Boolean
)
