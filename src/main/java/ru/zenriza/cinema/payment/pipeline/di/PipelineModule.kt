/*
 * An empty class with no members, annotations or bindings.
 */
package ru.zenriza.cinema.payment.pipeline.di

class PipelineModule
