/*
 * Checks CurrencyFormatter on amounts given in hundredths: formatPrice groups thousands with a
 * space, uses a comma as decimal separator and drops a zero fraction, while formatDecimal uses a
 * point.
 */
package ru.zenriza.cinema.core.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyFormatterTest {

    @Test
    fun pricesInHundredthsGroupThousandsAndDropZeroFractions() {
        // 1234567 hundredths are 12345.67; 150000 are 1500.00, which is shown without ",00".
        assertEquals("12 345,67", CurrencyFormatter.formatPrice(1234567))
        assertEquals("1 500", CurrencyFormatter.formatPrice(150000))
        assertEquals("156.21", CurrencyFormatter.formatDecimal(15621))
        // A negative amount carries one sign, before the whole number, also under one unit.
        assertEquals("−1 234,50", CurrencyFormatter.formatPrice(-123450))
        assertEquals("−0,50", CurrencyFormatter.formatPrice(-50))
    }
}
