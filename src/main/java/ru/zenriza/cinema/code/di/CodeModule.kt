/*
 * Empty class with no members or annotations, declaring only a type name.
 */
package ru.zenriza.cinema.code.di

class CodeModule
