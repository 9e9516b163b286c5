/*
 * Wraps a ContactsHolder so that it can be passed around as one value.
 */
package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.core.model.ContactsHolder

class ContactHolder(
  val contactManager: ContactsHolder
)
