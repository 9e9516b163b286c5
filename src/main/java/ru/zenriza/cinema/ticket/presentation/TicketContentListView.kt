package ru.zenriza.cinema.ticket.presentation

import ru.zenriza.cinema.f.mvp.SkipContentView

/**
 * A SkipContentView of ticket card lists; the annotation keeps the Java type free of wildcards.
 */
interface TicketContentListView : SkipContentView<List<@JvmSuppressWildcards TicketContentViewModel>>
