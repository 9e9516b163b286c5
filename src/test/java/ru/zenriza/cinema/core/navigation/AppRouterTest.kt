/*
 * Checks that AppRouter commands issued before any navigator is attached are held in the
 * PresenterHolder's command queue and delivered in order once a sink attaches, and that later
 * commands reach the sink directly.
 */
package ru.zenriza.cinema.core.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.telbelix.core.CommandSink
import ru.telbelix.core.PresenterHolder
import ru.telbelix.core.command.AddCommand
import ru.telbelix.core.command.Command
import ru.telbelix.core.command.ResetCommand

class AppRouterTest {

    @Test
    fun navigateToReachesTheNavigatorAttachedLaterAsAnAddCommand() {
        val holder = PresenterHolder.of(AppRouter())
        val executed = mutableListOf<Command>()
        val screen = Any()

        // No sink is attached yet, so this AddCommand can only be queued.
        holder.presenter.navigateTo("release_detailed", screen)
        holder.commandQueue.attach(CommandSink { executed.add(it) })
        // Issued after attaching, so the sink ends up with exactly [AddCommand, ResetCommand]: the
        // queued command first, then back() arriving as a reset.
        holder.presenter.back()

        val add = executed[0] as AddCommand
        assertEquals("release_detailed", add.key)
        assertEquals(screen, add.value)
        assertTrue(executed[1] is ResetCommand)
        assertEquals(2, executed.size)
    }
}
