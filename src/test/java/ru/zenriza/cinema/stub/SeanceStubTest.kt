package ru.zenriza.cinema.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SeanceStubTest {

    private val backend = BackendStub()
    private val baseUrl = backend.start()

    @After
    fun stop() = backend.stop()

    private fun json(path: String): JsonObject =
        JsonParser.parseString(URL(baseUrl + path).readText()).asJsonObject

    @Test
    fun theHallPlanMarksSoldSeatsAndGroupsTheSofaRow() {
        val scheme = json("v2/seance/7002?with_groups=true&with_full_info=true&with_nearest_seances=true&with_available_replacement=true")
        val seats = scheme.getAsJsonArray("seats").map { it.asJsonObject }
        assertEquals(listOf("5:7", "5:8"), seats.filter { !it["is_available"].asBoolean }.map { it["id"].asString })
        assertEquals(2, seats.count { it["group_id"]?.asInt == 504 })
        assertEquals(listOf(90000L, 80000L), scheme.getAsJsonArray("price_areas")[1].asJsonObject.getAsJsonArray("ticket_types").map { it.asJsonObject["price"].asLong })
        assertEquals(listOf("7001", "7002"), scheme.getAsJsonArray("nearest_seances").map { it.asJsonObject["id"].asString })
        assertEquals(1, scheme.getAsJsonObject("bar").getAsJsonArray("tech_cards").size())
    }

    @Test
    fun aSubsaleOffersTheGoodsOfItsCinemaToTheSaleToken() {
        val goods = json("v2/sale/S1/subsale/production?token=tok1")
        assertEquals(listOf("goods-glasses", "goods-blanket"), goods.getAsJsonArray("goods").map { it.asJsonObject["id"].asString })
        assertEquals(2, json("v2/sale/S1/subsale/hall/production?token=tok1").getAsJsonObject("bar").getAsJsonArray("items").size())
    }
}
