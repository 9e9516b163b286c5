/*
 * Lists the six categories that a release group can be tagged with.
 */
package ru.zenriza.cinema.repertory.presentation

enum class ReleaseCategory {
    Premieres, Theatre, ForKids, Exclusive, Topical, Soon
}
