package ru.zenriza.cinema.core.util

import android.os.Build
import kotlin.math.absoluteValue

object CurrencyFormatter {

    /** Android 6.0 */
    val isMarshmallowOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Отформатировать цену в формат ### ### ### ### ### ### ##0,00.
     *
     * Учитываются все доступные дроби, если все нули - то возвращается только целая часть.
     *
     * @param price Цена, которую нужно отФорматировать.
     * @return Цена в формате ### ### ### ### ### ### ##0,00.
     */
    fun formatPrice(price: Long): String {
        fun convertToMutableSequence(numStr: String, isNegative: Boolean): MutableList<String> {
            // Цифры перебираются с конца, чтобы группы по три считались от младших разрядов
            val intPart = numStr
                .foldRight(listOf(String())) { e, acc ->
                    val lastElement = acc.last()
                    // A full group of three starts a new group, so only the leading group can be
                    // shorter.
                    if (lastElement.length == 3) {
                        acc + e.toString()
                    } else {
                        acc.dropLast(1) + (lastElement + e)
                    }
                }

            // Groups come out low-order first with reversed digits: "12345" folds to ["543","21"],
            // then becomes ["12","345"].
            return intPart
                .map { reversedList -> reversedList.reversed() }
                .reversed()
                .toMutableList()
                .apply {
                    if (isNegative) {
                        // The sign is a Unicode minus sign on the first group, not a hyphen.
                        this[0] = "−" + this[0]
                    }
                }
        }

        // Price is in hundredths: 1234567 gives 12345 and 67, formatted as "12 345,67".
        val allKop = price / 100
        val intPart = allKop.absoluteValue.toString()
        val kop = (price % 100).absoluteValue

        val intString = convertToMutableSequence(intPart, price < 0).joinToString(" ")

        // Whole amounts drop the fraction: 1500 gives "15".
        return if (kop == 0L) {
            intString
        } else {
            String.format("%s,%02d", intString, kop)
        }
    }

    /**
     * Отформатировать цену с сотыми долями
     *
     * Преобразует формат вида 15621 к виду 156.21.
     *
     * @param price Цена, которую нужно отформатировать.
     * @return Строковое представление дроби для цены.
     */
    fun formatDecimal(price: Long): String {
        // 15621 gives "156.21"; the fraction always has two digits.
        val intPart = price / 100
        val kop = price % 100
        return String.format("%d.%02d", intPart, kop)
    }

}
