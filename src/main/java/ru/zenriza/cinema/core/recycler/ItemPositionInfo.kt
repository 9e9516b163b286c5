/*
 * Describes an item's place in a list so spacing rules can decide its offsets.
 */
package ru.zenriza.cinema.core.recycler

interface ItemPositionInfo {

  val position: Int
  val viewType: Int
  val nextViewType: Int
  val isFirst: Boolean
  val isLast: Boolean
}
