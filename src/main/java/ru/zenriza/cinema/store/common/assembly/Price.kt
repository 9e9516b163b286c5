package ru.zenriza.cinema.store.common.assembly

/** A price in whole currency units. */
typealias Price = Long
