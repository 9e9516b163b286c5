/*
 * A page with an id, a title and nested sub-pages, forming a tree.
 */
package ru.zenriza.cinema.menu.main.presentation

data class PageViewModel(
        val id: String,
        val title: String,
        val subPages: List<PageViewModel>
)
