/*
 * Carries no data, so a sink can only tell it apart from other commands by its type.
 */
package ru.telbelix.core.command;

public final class ResetCommand implements Command {
}
