/*
 * detach names no sink, so an implementer keeps track of what attach received.
 */
package ru.telbelix.core;

/**
 * Attaches a sink to a host's queue and detaches it again.
 */
public interface CommandAttacher {

    void attach(CommandSink target);

    void detach();

}
