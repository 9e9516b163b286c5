/*
 * Lists the featured filters, each paired with the string used to match a qualifier.
 */
package ru.zenriza.cinema.featured.presentation

enum class FeaturedFilter(val queryValue: String) {
    Premieres("premiere"), Alternative("alternative"), Custom("custom"), ForKids("for_kids");

    companion object {
        /**
         * Exact, case-sensitive match on queryValue: "for_kids" gives ForKids, while "ForKids" or
         * unknown text gives null.
         */
        fun findByQualifier(qualifier: String): FeaturedFilter? =
            values().find { it.queryValue == qualifier }
    }
}
