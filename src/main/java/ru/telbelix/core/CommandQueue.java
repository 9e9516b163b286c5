/*
 * Holds commands until a sink is attached, then forwards them in arrival order. While a sink is
 * attached, dispatch hands each command straight to it. After detach, commands are buffered again
 * until the next attach.
 */
package ru.telbelix.core;

import java.util.LinkedList;
import java.util.Queue;

import ru.telbelix.core.command.Command;

final class CommandQueue implements CommandAttacher {

    /**
     * Null means no sink is attached, so dispatch buffers instead of executing.
     */
    private CommandSink target;
    private Queue<Command> pending = new LinkedList<>();

    @Override
    public final void attach(CommandSink target) {
        // The target must be set before draining. Otherwise dispatch would see null, add each
        // polled command back to pending, and the loop would never end.
        this.target = target;

        while (!pending.isEmpty()) {
            dispatch(pending.poll());
        }
    }

    @Override
    public final void detach() {
        // Pending is left as it is; commands dispatched after this point pile up until the next
        // attach replays them.
        target = null;
    }

    public final void dispatch(Command command) {
        if (target != null) {
            target.execute(command);
        } else {
            pending.add(command);
        }
    }

}
