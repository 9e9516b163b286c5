package ru.zenriza.cinema.core.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyFormatterTest {

    @Test
    fun pricesInHundredthsGroupThousandsAndDropZeroFractions() {
        assertEquals("12 345,67", CurrencyFormatter.formatPrice(1234567))
        assertEquals("1 500", CurrencyFormatter.formatPrice(150000))
        assertEquals("156.21", CurrencyFormatter.formatDecimal(15621))
    }
}
