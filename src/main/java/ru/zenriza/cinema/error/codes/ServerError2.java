/*
 * Empty marker interface: implementers become ErrorCategory types without gaining new members.
 */
package ru.zenriza.cinema.error.codes;

public interface ServerError2 extends ErrorCategory {}
