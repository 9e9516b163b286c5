package ru.zenriza.cinema.f.mvp

import moxy.MvpView
import moxy.viewstate.ViewCommand

/**
 * Replaces history commands that carry the incoming command's tag.
 */
class TagStrategy : CommandFilterStrategy() {
    /**
     * An empty incoming tag becomes null, so it replaces no command with a non-null tag.
     */
    override fun <View : MvpView> shouldReplace(
        fromHistory: ViewCommand<View>,
        incoming: ViewCommand<View>
    ) = fromHistory.tag == incoming.tag.takeIf { it.isNotEmpty() }
}
