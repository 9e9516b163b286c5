/*
 * Lets a parent fragment receive the bonus count chosen in BonusCountDialog.
 */
package ru.zenriza.cinema.confirm.presentation

interface BonusCountCallback {

    fun onBonusCountSelected(bonusCount: Int)
}
