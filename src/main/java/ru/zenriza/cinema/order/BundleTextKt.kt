/*
 * Renders a bundle's content map as text: each key becomes one line, followed by its strings
 * joined with ", " through a resource-based collapsing helper.
 */
package ru.zenriza.cinema.order

import android.content.res.Resources
import ru.zenriza.cinema.core.util.joinCollapsedStrings
import ru.zenriza.cinema.common.R as ResourceIds

fun OrderItem.Bundle2.contentToString(resources: Resources): String {
    val allLines = content.map {
        "${it.key}: ${resources.joinCollapsedStrings(
            it.value, ResourceIds.string.same_items_multiplied, ", "
        )}"
    }

    // Lines are joined with newlines, so empty content gives an empty string.
    return allLines.joinToString("\n")
}
