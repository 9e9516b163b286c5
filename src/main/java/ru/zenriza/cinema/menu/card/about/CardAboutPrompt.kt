/*
 * Lets a PromptInfo appear in a list as an AboutItem by wrapping it.
 */
package ru.zenriza.cinema.menu.card.about

import ru.zenriza.cinema.menu.card.PromptInfo

class CardAboutPromptItem(
    val prompt: PromptInfo
) : AboutItem()
