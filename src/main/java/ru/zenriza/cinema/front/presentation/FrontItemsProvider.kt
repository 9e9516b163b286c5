/*
 * Supplies the front entries as a Set, so equal FrontItem values appear only once.
 */
package ru.zenriza.cinema.front.presentation

interface FrontItemsProvider {
  val items: Set<FrontItem>
}
