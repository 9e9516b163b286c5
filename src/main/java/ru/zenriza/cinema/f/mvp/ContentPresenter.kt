/*
 * Presenter that loads values from source() and drives the view through loading, empty, content
 * and error states, keeping the last value in content. loadContent shows progress and every
 * result. reloadContent updates only on change and drops errors. Both go through loadWith, whose
 * subscription replaces any earlier one.
 */
package ru.zenriza.cinema.f.mvp

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

abstract class ContentPresenter<T, V : ContentStateView<T>> : SubscriptionPresenter<V>() {

    @JvmField
    var content: T? = null

    override fun onFirstViewAttach() {
        loadContent()
    }

    fun loadContent() {
        loadWith(viewState::showLoading,
            {
                content = null
                viewState.showEmpty()
            },
            {
                content = it
                viewState.showContent(it)
            },
            viewState::showError
        )
    }

    fun reloadContent() {
        loadWith(NoOpAction,
            {
                if (content != null) {
                    content = null
                    viewState.showEmpty()
                }
            },
            {
                if (content != it) {
                    content = it
                    viewState.showContent(it)
                }
            },
            NoOpConsumer
        )
    }

    protected fun loadWith(
        onStartLoading: () -> Unit,
        onEmpty: () -> Unit,
        onContent: (T) -> Unit,
        onError: (Any?) -> Unit
    ) {
        onStartLoading.invoke()
        // Caching lets both subscriptions below share one run of the source; the view is told on the main thread.
        val cached = source().observeOn(AndroidSchedulers.mainThread()).cache()
        // A source that completes without items counts as empty
        cached.isEmpty().onErrorReturn { false }.filter { it }.subscribe { onEmpty.invoke() }
        // A null item counts as empty, and each non-null item reaches onContent. Errors pass
        // through mapError first.
        setSubscription(cached.subscribe(
            { it?.let { value -> onContent.invoke(value) } ?: onEmpty.invoke() },
            { onError.invoke(mapError(it)) }
        ))
    }

    protected abstract fun source(): Observable<T>

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    private object NoOpConsumer : (Any?) -> Unit {
        override fun invoke(t: Any?) {}
    }
}
