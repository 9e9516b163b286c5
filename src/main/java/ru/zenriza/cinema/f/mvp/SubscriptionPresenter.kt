/*
 * Presenter holding at most one Rx subscription. setSubscription cancels the previous one before
 * storing the new one, and onDestroy cancels the last.
 */
package ru.zenriza.cinema.f.mvp

import moxy.MvpPresenter
import moxy.MvpView
import rx.Subscription

abstract class SubscriptionPresenter<V : MvpView> : MvpPresenter<V>(), ErrorMapper {

    @JvmField
    var subscription: Subscription? = null

    override fun onDestroy() {
        unsubscribe(subscription)
        setSubscription(null)
    }

    fun setSubscription(subscription: Subscription?) {
        unsubscribe(this.subscription)
        this.subscription = subscription
    }

    protected fun unsubscribe(sub: Subscription?) {
        // Null or already cancelled subscriptions are left alone.
        if (sub != null && !sub.isUnsubscribed) {
            sub.unsubscribe()
        }
    }
}
