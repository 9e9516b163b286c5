/*
 * An empty interface with no members, so implementing it adds no behavior.
 */
package ru.zenriza.cinema.core.navigation

interface Marker {
}
