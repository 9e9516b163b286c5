/*
 * Carries the HTML body of a page ready to be shown.
 */
package ru.zenriza.cinema.menu.page

data class PageContent(val body: String)
