package ru.zenriza.cinema.core.util

/**
 * Изменяемое целое число
 */
data class MutableInt(var value: Int)
