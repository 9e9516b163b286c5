/*
 * Hands out the ContactsHolder from a ContactHolder, through either the static provide or the
 * instance get, which reuses the module given to the constructor. A null result from
 * getContactManager raises NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import ru.zenriza.cinema.core.model.ContactsHolder;

public final class ContactsHolderFactory implements dagger.internal.Factory {
    private ContactHolder module;

    public ContactsHolderFactory(ContactHolder module) {
        this.module = module;
    }

    public static ContactsHolder provide(ContactHolder contactHolder) {
        return dagger.internal.Preconditions.checkNotNull(contactHolder.getContactManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
