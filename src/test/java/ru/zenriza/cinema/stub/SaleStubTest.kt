package ru.zenriza.cinema.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SaleStubTest {

    private val backend = BackendStub()
    private val baseUrl = backend.start()

    @After
    fun stop() = backend.stop()

    private fun call(method: String, path: String, body: String? = null): Pair<Int, HttpURLConnection> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.instanceFollowRedirects = false
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.responseCode to connection
    }

    private fun json(path: String, method: String = "GET", body: String? = null): JsonObject =
        JsonParser.parseString(call(method, path, body).second.inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject

    @Test
    fun aCreatedSaleHoldsItsSeatIsPaidByThePageListedForItsDeviceAndARefundFreesTheSeat() {
        val created = json("v2/sale/create", "POST", """{"seance_id": "7001", "seats": [{"id": "2:3"}], "email": "a@b.c", "udid": "device-9"}""")
        val id = created.getAsJsonObject("sale")["id"].asString
        val token = created.getAsJsonObject("sale")["token"].asString
        assertEquals(setOf("2:3"), backend.takenSeats("7001"))

        val (status, paid) = call("POST", "payment/$id?token=$token")
        assertEquals(302, status)
        assertTrue(paid.getHeaderField("Location").contains("success?sale_id=$id"))
        val listed = json("v2/sales?udid=device-9&with_statuses=true").getAsJsonArray("sales").single().asJsonObject
        assertEquals(listOf(id, "approved", "2"), listOf(listed["id"].asString, listed["status"].asString, listed.getAsJsonArray("seats")[0].asJsonObject["row"].asString))

        assertEquals(200, call("POST", "v2/sale/$id/refund?token=$token").first)
        assertEquals(BackendStub.REFUND_ISSUED, backend.saleStatus(id))
        assertEquals(emptySet<String>(), backend.takenSeats("7001"))
    }
}
