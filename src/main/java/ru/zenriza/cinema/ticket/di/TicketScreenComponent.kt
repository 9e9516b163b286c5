/*
 * Injection contract with one entry point, for the ticket QR dialog.
 */
package ru.zenriza.cinema.ticket.di

import ru.zenriza.cinema.ticket.presentation.TicketQrDialogFragment

interface TicketScreenComponent {

    fun injectScreen(screen: TicketQrDialogFragment)
}
