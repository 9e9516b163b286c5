/*
 * Menu entry grouping a title with nested MenuItem4 entries, so sections can contain sections.
 */
package ru.zenriza.cinema.menu.main.presentation

internal class SectionItem(
    val title: String,
    val subsections: List<MenuItem4>,
) : MenuItem4()
