/*
 * Lists three bonus modes, each tied to a fixed string code.
 */
package ru.zenriza.cinema.confirm.presentation

enum class BonusMode(
  val code: String
) {
  WithoutCard("without_card"),
  EarnBonuses("discount"),
  SpendBonuses("bonus")
}
