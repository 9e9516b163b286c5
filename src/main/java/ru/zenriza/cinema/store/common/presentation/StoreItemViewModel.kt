package ru.zenriza.cinema.store.common.presentation

/** Модель товара для списка. */
data class StoreItemViewModel(
    val id: String,
    val title: String,
    val description: String?,
    val image: String?,
    val price: Long?
)
