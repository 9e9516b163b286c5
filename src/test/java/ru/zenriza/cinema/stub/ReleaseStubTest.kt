package ru.zenriza.cinema.stub

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.ScheduleInfo

class ReleaseStubTest {

    private val backend = BackendStub()
    private val baseUrl = backend.start()

    @After
    fun stop() = backend.stop()

    private fun call(path: String, body: String? = null): Pair<Int, String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to stream.readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun releaseAndSeancesAreThoseOfTheCityAndDay() {
        val info = Gson().fromJson(call("v2/release/501?city_id=1").second, ScheduleInfo::class.java)
        assertEquals("Северное сияние", info.release!!.title)
        assertEquals(listOf(101, 102), info.cinemas.map { it.id })
        assertEquals(listOf("2024-05-02", "2024-05-03"), info.calendar.seanceDates)

        val type = object : TypeToken<List<ScheduleEntry>>() {}.type
        val day: List<ScheduleEntry> = Gson().fromJson(call("v2/release/501/seances?city_id=1&date=2024-05-02").second, type)
        assertEquals(listOf("7001", "7003", "7002"), day.map { it.id })
        assertEquals("VIP", day.last().hall!!.title)
    }

    @Test
    fun aSubscriptionIsKeptAndARepeatAnswers334() {
        val body = """{"udid": "device-1", "release_id": 502}"""
        assertEquals(200, call("v2/notification/release/subscribe", body).first)
        assertTrue(backend.isSubscribed("device-1", "502"))
        val (status, error) = call("v2/notification/release/subscribe", body)
        assertEquals(400 to true, status to error.contains("\"code\":334"))
    }
}
