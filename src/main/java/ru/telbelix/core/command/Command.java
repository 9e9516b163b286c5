package ru.telbelix.core.command;

/**
 * Marker for commands dispatched to a command sink.
 */
public interface Command {
}
