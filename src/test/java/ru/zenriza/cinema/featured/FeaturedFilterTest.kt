/*
 * Checks that FeaturedFilter.findByQualifier maps four qualifier strings to their filters and
 * returns null for anything else.
 */
package ru.zenriza.cinema.featured

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zenriza.cinema.featured.presentation.FeaturedFilter

/** The stand-in's qualifiers become chips only when FeaturedFilter knows them, exactly as sent. */
class FeaturedFilterTest {

    @Test
    fun qualifiersMatchExactly() {
        assertEquals(
            listOf(FeaturedFilter.Premieres, FeaturedFilter.Alternative, FeaturedFilter.Custom, FeaturedFilter.ForKids),
            listOf("premiere", "alternative", "custom", "for_kids").map { FeaturedFilter.findByQualifier(it) }
        )
        // "Premiere" differs from "premiere" only in case and still gets null, so the lookup is
        // case-sensitive; "imax" is simply unknown.
        assertNull(FeaturedFilter.findByQualifier("Premiere"))
        assertNull(FeaturedFilter.findByQualifier("imax"))
    }
}
