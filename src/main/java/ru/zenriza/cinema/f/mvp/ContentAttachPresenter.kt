/*
 * Content presenter that also refreshes quietly when a view attaches and no load is running. It
 * reports changes through the skip-strategy notify methods instead of the state methods, so these
 * refreshes are never replayed.
 */
package ru.zenriza.cinema.f.mvp

abstract class ContentAttachPresenter<T, V : SkipContentView<T>> : ContentPresenter<T, V>() {

    override fun attachView(view: V) {
        super.attachView(view)
        val subscription = subscription
        // Reload silently only when no load is running
        if (subscription == null || subscription.isUnsubscribed) {
            // No loading indicator is shown, and the view is notified only when the result differs
            // from the held content.
            loadWith(NoOpAction,
                {
                    if (content != null) {
                        viewState.notifyContent(null)
                    }
                },
                {
                    if (content != it) {
                        viewState.notifyContent(it)
                    }
                },
                viewState::notifyError
            )
        }
    }

    /**
     * Sets content from outside without a load and shows the matching state.
     */
    fun updateContent(content: T?) {
        this.content = content
        if (content == null) {
            viewState.showEmpty()
        } else {
            viewState.showContent(content)
        }
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
}
