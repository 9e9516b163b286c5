/*
 * Maps the cinema groups response into card groups, copying ids and titles and converting each
 * cinema id to Long.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.CardCinemaGroup
import ru.zenriza.cinema.menu.main.model.entity.CinemaGroupsResponse
import rx.functions.Func1

object CinemaGroupsMapper: Func1<CinemaGroupsResponse, List<CardCinemaGroup>> {
    /**
     * Null titles and addresses become empty strings, and an empty title matches the presenter's
     * search only when the filter is empty.
     */
    override fun call(t: CinemaGroupsResponse) = t.groups.map { group ->
        CardCinemaGroup(
                id = group.id,
                title = group.title,
                cinemas = group.cinemas.map { c ->
                    CardCinema(
                            cinemaId = c.id.toLong(),
                            cinemaTitle = c.title ?: "",
                            cinemaAddress = c.address ?: ""
                    )
                }
        )
    }
}
