/*
 * Declares an empty class with no constructor parameters or members.
 */
package ru.zenriza.cinema.firebase.messaging

class MessagingModule
