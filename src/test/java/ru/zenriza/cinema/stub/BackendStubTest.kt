package ru.zenriza.cinema.stub

import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenriza.cinema.city.model.entity.CityList
import ru.zenriza.cinema.error.entity.ServerError

class BackendStubTest {

    private val backend = BackendStub()
    private val baseUrl = backend.start()

    @After
    fun stop() = backend.stop()

    private fun get(path: String): Pair<Int, String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to stream.readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun citiesParseIntoTheAppsEntityAndUnknownPathsGiveTheAppsErrorBody() {
        val cities = Gson().fromJson(get("v2/app?with_cities=true").second, CityList::class.java).cities
        assertEquals(listOf(1L to "Северогорск", 2L to "Озёрск-на-Вятке"), cities.map { it.id to it.title })
        assertEquals(mapOf("with_cities" to "true"), backend.requests.single().query)

        val (status, body) = get("v2/nowhere")
        assertEquals(404, status)
        assertEquals(BackendStub.UNKNOWN_METHOD, Gson().fromJson(body, ServerError::class.java).code)
    }
}
