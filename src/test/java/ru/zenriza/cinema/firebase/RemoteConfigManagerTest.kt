/*
 * Checks that a RemoteConfigManager created on the application without any fetch gives its default
 * values to RepertoryConfigProvider, InstantPaymentChecker and getString.
 */
package ru.zenriza.cinema.firebase

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.payment.InstantPaymentChecker
import ru.zenriza.cinema.repertory.RepertoryConfigProvider

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {

    @Test
    fun defaultsFromResourcesReachTheirReaders() {
        val manager = RemoteConfigManager(RuntimeEnvironment.getApplication())

        val repertory = RepertoryConfigProvider(manager).loadConfig()
        assertEquals("item_large_poster", repertory.primaryItemType)
        assertFalse(InstantPaymentChecker(manager).isInstantPaymentOnScheme())
        // The front_items default is JSON listing the five front tabs in order.
        assertEquals("{\"items\":[\"repertory\",\"featured\",\"art\",\"ticket\",\"menu\"]}", manager.getString("front_items"))
        // An unknown key yields an empty string rather than null or an exception.
        assertEquals("", manager.getString("no_such_key"))
    }
}
