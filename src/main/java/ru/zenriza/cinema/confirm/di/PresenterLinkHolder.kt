/*
 * Holds one BarLinkParcel, exposed read-only as presenterLink.
 */
package ru.zenriza.cinema.confirm.di

import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel

class PresenterLinkHolder(val presenterLink: BarLinkParcel)
