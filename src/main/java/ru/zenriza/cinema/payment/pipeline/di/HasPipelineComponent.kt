/*
 * Exposes the PipelineComponent an implementer holds; PaymentPipelineActivity sets it in onCreate.
 */
package ru.zenriza.cinema.payment.pipeline.di

interface HasPipelineComponent {

    val component: PipelineComponent
}
