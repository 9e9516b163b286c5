/*
 * Keeps the contact list in memory, starting empty so reads never return null; set replaces it.
 */
package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.Contact

class ContactsStore : ContactsHolder {

  private var contacts: List<Contact> = emptyList()
  override fun getContacts() = contacts
  override fun setContacts(contacts: List<Contact>) { this.contacts = contacts }
}
