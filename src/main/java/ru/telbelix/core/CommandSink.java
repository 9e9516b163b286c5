/*
 * Receiving end of a CommandQueue: execute is called once per forwarded command, in dispatch
 * order.
 */
package ru.telbelix.core;

import ru.telbelix.core.command.Command;

public interface CommandSink {

    void execute(Command command);

}
