package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.Contact

class ContactsStore : ContactsHolder {

  /**
   * In memory only; empty until assigned and not kept across restarts.
   */
  override var contacts: List<Contact> = emptyList()
}
