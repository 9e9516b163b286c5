/*
 * Each subclass instance gets its own command queue and a final send method that pushes commands
 * into it.
 */
package ru.telbelix.core;

import ru.telbelix.core.command.Command;

public abstract class CommandHost {

    /**
     * Package-private so that PresenterHolder, in the same package, can hand this queue out for a
     * sink to attach.
     */
    CommandQueue commandQueue = new CommandQueue();

    protected final void send(Command command) {
        commandQueue.dispatch(command);
    }

}
