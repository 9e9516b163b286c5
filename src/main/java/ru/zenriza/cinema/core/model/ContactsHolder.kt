/*
 * Contract for reading and replacing the current list of contacts.
 */
package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.Contact

interface ContactsHolder {
  fun getContacts(): List<Contact>
  fun setContacts(contacts: List<Contact>)
}
