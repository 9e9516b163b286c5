/*
 * Sealed base of the group entries that make up the repertory list.
 */
package ru.zenriza.cinema.repertory.presentation

sealed class RepertoryItem
