/*
 * Layout function for SubsectionAdapter: it ignores its input and always returns the custom
 * subsection layout.
 */
package ru.zenriza.cinema.menu.main.presentation

import ru.zenriza.cinema.menu.R as MenuResources

internal object SubsectionTypeProvider : (@kotlin.ParameterName(name = "p1") Int) -> Int {
    override fun invoke(p1: Int) = MenuResources.layout.menu_content_custom_subsection
}
