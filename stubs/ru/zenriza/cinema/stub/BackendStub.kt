/*
 * A stand-in for the app's backend: no server of the app's maker can be had, so this small HTTP
 * server (JDK HttpServer + Gson) answers the paths the app's Retrofit services call, on loopback
 * only. Every answer is computed from the request, the data file `backend.json` beside this class
 * (read from the class path) and the state the server keeps (the city chosen per device udid, the
 * login tokens with the SMS code each was sent, the sales: a created sale holds its seats while
 * processing or approved, and is paid only through the form of the payment page the stand-in serves
 * itself).
 *
 * Data file: `modules` (the app's AppModules), `cities` [{id, title}], `cinemas` [{id, city_id,
 * title, modules, alert {title, subtitle} or null, addresses [{name, value}], phones [{name, value}],
 * about (HTML or null)}], `seance_display_settings` {format, hall, vip_badge, price}, `releases`
 * [the app's Release fields, and cinema_ids: the cinemas that show it], `halls` [{id, cinema_id, title,
 * is_vip, seats_limit}], `seances` [{id, release_id, cinema_id, hall_id, start_date_time, price {min,
 * max}, is_allowed_online_sale, formats}]. Later sections (goods, ...) go beside these as further
 * top-level keys, each a list of records that refer to others by id.
 *
 * Errors come in the app's error body (error/entity/ServerError): {"code": n, "message": "..."} with
 * an HTTP error status: 404/100 unknown path, 405/100 wrong method, 400/101 bad request, 404/102 an
 * id the data does not hold, 500/103 a fault of the stand-in; login: 400/317 a phone that is not a
 * number, 400/316 a wrong code, 400/319 a token already logged in.
 */
package ru.zenriza.cinema.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BackendStub(dataJson: String = readResource("backend.json")) {

    /** One request as received: path without the leading slash, decoded query, lower-case header names. */
    data class Received(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String
    )

    /** A request as a route sees it, with the values of the path's {placeholders}. */
    class Call(val received: Received, val pathParams: Map<String, String>) {
        val query get() = received.query

        /** The account token the app sends once logged in (core/di/NetworkModule). */
        val accountToken get() = received.headers["x-account-token"]

        fun flag(name: String) = query[name].let { it == "true" || it == "1" }

        fun long(name: String): Long? = query[name]?.let {
            it.toLongOrNull() ?: throw ApiError(400, BAD_REQUEST, "$name must be a number")
        }

        fun jsonBody(): JsonObject = try {
            JsonParser.parseString(received.body).asJsonObject
        } catch (e: Exception) {
            throw ApiError(400, BAD_REQUEST, "the body must be a JSON object")
        }
    }

    class ApiError(val status: Int, val code: Int, message: String) : Exception(message)

    /** An answer that is a web page (or a redirect to [location]) rather than JSON. */
    class Page(val html: String, val status: Int = 200, val location: String? = null)

    private class Route(val method: String, val template: String, val answer: (Call) -> Any?) {
        private val parts = template.split('/')

        fun match(path: String): Map<String, String>? {
            val segments = path.split('/')
            if (segments.size != parts.size) return null
            val params = HashMap<String, String>()
            for ((part, segment) in parts.zip(segments)) {
                if (part.startsWith("{")) params[part.trim('{', '}')] = segment
                else if (part != segment) return null
            }
            return params
        }
    }

    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(dataJson).asJsonObject
    private val cityByUdid = ConcurrentHashMap<String, Long>()
    private val logins = ConcurrentHashMap<String, Login>()
    private val random = java.security.SecureRandom()

    /** A login token: the phone it was asked for, the code last sent to it, and the device once logged in. */
    private class Login(val phone: String, @Volatile var code: String, @Volatile var udid: String? = null)

    /** Where the SMS with each code goes (main prints it); a test reads the code with [codeFor]. */
    var sms: ((phone: String, code: String) -> Unit)? = null

    private val releaseSubscriptions = ConcurrentHashMap.newKeySet<Pair<String, String>>()
    private var server: HttpServer? = null

    /** The sales made through the stand-in, by id: {id, token, status, seance_id, seats, email, udid, goods, bar_items, parent_id, feedback}. */
    private val sales = LinkedHashMap<String, JsonObject>()
    private var lastSaleId = 9000

    /** Every request received, oldest first, for tests to check. */
    val requests: MutableList<Received> = CopyOnWriteArrayList()

    private val routes = listOf(
        Route("GET", "v2/app", ::appInfo),
        Route("POST", "v2/notification/city", ::setCity),
        Route("GET", "v2/release/playbill/info", ::playbillInfo),
        Route("GET", "v2/release/playbill", ::playbill),
        Route("GET", "v2/release/now", ::releasesNow),
        Route("POST", "v2/account/auth/token", ::requestToken),
        Route("POST", "v2/account/auth/token/code", ::resendCode),
        Route("PATCH", "v2/account/auth/token", ::confirmCode),
        Route("GET", "v2/release/{release_id}", ::releaseInfo),
        Route("GET", "v2/release/{release_id}/seances", ::releaseSeances),
        Route("POST", "v2/notification/release/subscribe", ::subscribeRelease),
        Route("POST", "v2/sale/create", ::createSale),
        Route("POST", "v2/sale/{sale_id}/subsale", ::createSubsale),
        Route("POST", "v2/sale/{sale_id}/subsale/hall", ::createSubsale),
        Route("POST", "v2/sale/{sale_id}/cancel", ::cancelSale),
        Route("POST", "v2/sale/{sale_id}/feedback", ::saleFeedback),
        Route("GET", "api/v3/sale/{sale_id}", ::saleTicket),
        Route("GET", "payment/{sale_id}", ::paymentPage),
        Route("POST", "payment/{sale_id}", ::pay),
        Route("GET", "success", ::successPage)
    )

    /** Whether a device subscribed to a release's sale start (POST v2/notification/release/subscribe). */
    fun isSubscribed(udid: String, releaseId: String): Boolean = (udid to releaseId) in releaseSubscriptions

    /** A sale as the stand-in keeps it (a copy), or null. */
    @Synchronized
    fun sale(id: String): JsonObject? = sales[id]?.deepCopy()

    /** The seats of a seance held by a processing or approved sale. */
    @Synchronized
    fun takenSeats(seanceId: String): Set<String> = sales.values
        .filter { it["seance_id"]?.asString == seanceId && it["status"].asString in HOLDING }
        .flatMap { sale -> sale.getAsJsonArray("seats").map { it.asJsonObject["id"].asString } }
        .toSet()

    /** The city a device chose (POST v2/notification/city), or null. */
    fun cityOf(udid: String): Long? = cityByUdid[udid]

    /** The code last sent to [phone] (as given in the request), or null. */
    fun codeFor(phone: String): String? = logins.values.lastOrNull { it.phone == phone }?.code

    /** Whether [token] is an account token that has logged in with its code. */
    fun isLoggedIn(token: String): Boolean = logins[token]?.udid != null

    /** Starts listening on 127.0.0.1 ([port] 0 takes a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.start()
        this.server = server
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val received = Received(
            exchange.requestMethod,
            uri.rawPath.removePrefix("/").removeSuffix("/"),
            parseQuery(uri.rawQuery),
            exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.joinToString(",") },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        requests += received
        var page: Page? = null
        val (status, body) = try {
            val answer = answer(received)
            page = answer as? Page
            (page?.status ?: 200) to (page?.html ?: gson.toJson(answer))
        } catch (e: ApiError) {
            e.status to errorBody(e.code, e.message.orEmpty())
        } catch (e: Exception) {
            500 to errorBody(FAULT, e.toString())
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", if (page != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        page?.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1L else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @Synchronized
    private fun answer(received: Received): Any? {
        val matching = routes.mapNotNull { route -> route.match(received.path)?.let { route to it } }
        if (matching.isEmpty()) throw ApiError(404, UNKNOWN_METHOD, "no method ${received.path}")
        val (route, params) = matching.firstOrNull { it.first.method == received.method }
            ?: throw ApiError(405, UNKNOWN_METHOD, "${received.method} is not allowed on ${received.path}")
        return route.answer(Call(received, params))
    }

    private fun errorBody(code: Int, message: String) =
        gson.toJson(JsonObject().apply { addProperty("code", code); addProperty("message", message) })

    private fun list(name: String): List<JsonObject> = data.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    private fun city(id: Long) = list("cities").firstOrNull { it["id"].asLong == id }
        ?: throw ApiError(404, NOT_FOUND, "no city $id")

    /** GET v2/app: the sections the flags ask for; a section not asked for is left out. */
    private fun appInfo(call: Call): JsonObject {
        val cityId = call.long("city_id")?.also { city(it) }
        val cinemas = list("cinemas").filter { cityId == null || it["city_id"].asLong == cityId }
        return JsonObject().apply {
            add("modules", data["modules"])
            if (call.flag("with_cities")) add("cities", gson.toJsonTree(list("cities")))
            if (call.flag("with_cinemas")) add("cinemas", JsonArray().apply { cinemas.forEach { add(cinemaInfo(it)) } })
            if (call.flag("with_contacts")) add("contacts", JsonArray().apply { cinemas.forEach { add(contact(it)) } })
        }
    }

    private fun cinemaInfo(cinema: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "title", "modules", "alert")) add(key, cinema[key] ?: JsonNull.INSTANCE)
    }

    private fun contact(cinema: JsonObject) = JsonObject().apply {
        add("cinema_id", cinema["id"])
        add("addresses", cinema["addresses"] ?: JsonArray())
        add("phones", cinema["phones"] ?: JsonArray())
        addProperty("is_about_exist", cinema["about"].let { it != null && !it.isJsonNull })
    }

    /** POST v2/notification/city {udid, city_id}: keeps the device's city. */
    private fun setCity(call: Call): JsonObject {
        val body = call.jsonBody()
        val udid = body.text("udid") ?: throw ApiError(400, BAD_REQUEST, "udid is required")
        val cityId = body["city_id"]?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
            ?: throw ApiError(400, BAD_REQUEST, "city_id must be a number")
        city(cityId)
        cityByUdid[udid] = cityId
        return JsonObject().apply { addProperty("udid", udid); addProperty("city_id", cityId) }
    }

    /** POST v2/account/auth/token {phone}: a new token and the code sent to the phone. */
    private fun requestToken(call: Call): JsonObject {
        val phone = call.jsonBody().text("phone")
        if (phone == null || !phone.matches(Regex("\\+?\\d{10,15}"))) throw ApiError(400, INVALID_PHONE, "invalid phone")
        val token = java.util.UUID.randomUUID().toString()
        logins[token] = Login(phone, newCode())
        return JsonObject().apply { addProperty("token", token); add("code", sendCode(logins[token]!!)) }
    }

    /** POST v2/account/auth/token/code (X-Account-Token): a new code for the token. */
    private fun resendCode(call: Call): JsonObject {
        val login = pendingLogin(call)
        login.code = newCode()
        return sendCode(login)
    }

    /** PATCH v2/account/auth/token {code, udid} (X-Account-Token): the right code logs the token in, once. */
    private fun confirmCode(call: Call): JsonObject {
        val login = pendingLogin(call)
        val body = call.jsonBody()
        if (body.text("code") != login.code) throw ApiError(400, WRONG_CODE, "wrong code")
        login.udid = body.text("udid") ?: throw ApiError(400, BAD_REQUEST, "udid is required")
        return JsonObject()
    }

    private fun pendingLogin(call: Call): Login {
        val login = call.accountToken?.let { logins[it] } ?: throw ApiError(404, NOT_FOUND, "no such token")
        if (login.udid != null) throw ApiError(400, TOKEN_VERIFIED, "the token is already logged in")
        return login
    }

    private fun newCode() = (1..CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }

    private fun sendCode(login: Login): JsonObject {
        sms?.invoke(login.phone, login.code)
        return JsonObject().apply { addProperty("length", CODE_LENGTH); addProperty("resend_timeout", RESEND_TIMEOUT) }
    }

    private fun release(id: String) = list("releases").firstOrNull { it["id"].asString == id }
        ?: throw ApiError(404, NOT_FOUND, "no release $id")

    /** The cinemas of the call's city (city_id is required) that show the release. */
    private fun releaseCinemas(call: Call, release: JsonObject): List<JsonObject> {
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        city(cityId)
        val shown = release.getAsJsonArray("cinema_ids").map { it.asLong }
        return list("cinemas").filter { it["city_id"].asLong == cityId && it["id"].asLong in shown }
    }

    private fun releaseSeanceList(release: JsonObject, cinemas: List<JsonObject>): List<JsonObject> {
        val cinemaIds = cinemas.map { it["id"].asLong }
        return list("seances").filter { it["release_id"].asString == release["id"].asString && it["cinema_id"].asLong in cinemaIds }
            .sortedBy { it["start_date_time"].asString }
    }

    /** GET v2/release/{release_id}?city_id: the film, the days it has seances in the city, its cinemas there. */
    private fun releaseInfo(call: Call): JsonObject {
        val release = release(call.pathParams.getValue("release_id"))
        val cinemas = releaseCinemas(call, release)
        val dates = releaseSeanceList(release, cinemas).map { it["start_date_time"].asString.take(10) }.distinct()
        return JsonObject().apply {
            add("release", release.deepCopy().apply { remove("cinema_ids") })
            add("calendar", JsonObject().apply { add("seance_dates", gson.toJsonTree(dates)) })
            add("cinemas", JsonArray().apply { cinemas.forEach { add(scheduleCinema(it)) } })
            add("seance_display_settings", data["seance_display_settings"])
        }
    }

    private fun scheduleCinema(cinema: JsonObject) = JsonObject().apply {
        add("id", cinema["id"])
        add("title", cinema["title"])
        add("address", cinema.getAsJsonArray("addresses")?.firstOrNull()?.asJsonObject?.get("value") ?: JsonNull.INSTANCE)
        add("phone", cinema.getAsJsonArray("phones")?.firstOrNull()?.asJsonObject?.get("value") ?: JsonNull.INSTANCE)
    }

    /** GET v2/release/{release_id}/seances?city_id[&date=yyyy-MM-dd]: the release's seances in the city, on that day if given. */
    private fun releaseSeances(call: Call): JsonArray {
        val release = release(call.pathParams.getValue("release_id"))
        val date = call.query["date"]
        val seances = releaseSeanceList(release, releaseCinemas(call, release))
            .filter { date == null || it["start_date_time"].asString.startsWith(date) }
        return JsonArray().apply { seances.forEach { add(scheduleEntry(it)) } }
    }

    private fun scheduleEntry(seance: JsonObject) = JsonObject().apply {
        val hall = list("halls").firstOrNull { it["id"].asString == seance["hall_id"].asString }
        for (key in listOf("id", "cinema_id", "start_date_time", "price", "is_allowed_online_sale", "formats")) add(key, seance[key])
        add("hall", hall?.deepCopy()?.apply { remove("cinema_id") } ?: JsonNull.INSTANCE)
    }

    /** POST v2/notification/release/subscribe {udid, release_id}: keeps the subscription; a repeat answers 334. */
    private fun subscribeRelease(call: Call): JsonObject {
        val body = call.jsonBody()
        val udid = body.text("udid") ?: throw ApiError(400, BAD_REQUEST, "udid is required")
        val releaseId = body.text("release_id") ?: throw ApiError(400, BAD_REQUEST, "release_id is required")
        release(releaseId)
        if (!releaseSubscriptions.add(udid to releaseId)) throw ApiError(400, ALREADY_SUBSCRIBED, "already subscribed")
        return JsonObject().apply { addProperty("udid", udid); add("release_id", body["release_id"]) }
    }

    /** A sale named by the path whose token the query carries. */
    private fun ownSale(call: Call): JsonObject {
        val sale = sales[call.pathParams.getValue("sale_id")] ?: throw ApiError(404, NOT_FOUND, "no sale ${call.pathParams["sale_id"]}")
        if (sale["token"].asString != call.query["token"]) throw ApiError(400, BAD_REQUEST, "wrong sale token")
        return sale
    }

    private fun newSale(body: JsonObject, seanceId: String?, seats: JsonArray, parentId: String?): JsonObject {
        val email = body.text("email") ?: throw ApiError(400, BAD_REQUEST, "email is required")
        val sale = JsonObject().apply {
            addProperty("id", (++lastSaleId).toString())
            addProperty("token", UUID.randomUUID().toString())
            addProperty("status", STATUS_PROCESSING)
            addProperty("seance_id", seanceId)
            add("seats", seats)
            addProperty("email", email)
            addProperty("udid", body.text("udid"))
            add("goods", body.getAsJsonArray("goods") ?: JsonArray())
            add("bar_items", body.getAsJsonArray("bar_items") ?: JsonArray())
            addProperty("parent_id", parentId)
        }
        sales[sale["id"].asString] = sale
        return JsonObject().apply {
            addProperty("payment_url", "${baseUrl}payment/${sale["id"].asString}?token=${sale["token"].asString}")
            add("sale", JsonObject().apply { add("id", sale["id"]); add("token", sale["token"]) })
        }
    }

    /** POST v2/sale/create: reserves the seats for a processing sale paid at its payment_url. */
    private fun createSale(call: Call): JsonObject {
        val body = call.jsonBody()
        val seanceId = body.text("seance_id") ?: throw ApiError(400, BAD_REQUEST, "seance_id is required")
        val seance = list("seances").firstOrNull { it["id"].asString == seanceId } ?: throw ApiError(404, NOT_FOUND, "no seance $seanceId")
        if (seance["is_allowed_online_sale"]?.asBoolean == false) throw ApiError(400, SALE_CLOSED, "online sale is closed")
        val seats = body.getAsJsonArray("seats")?.takeIf { it.size() > 0 } ?: throw ApiError(400, BAD_REQUEST, "seats are required")
        val taken = takenSeats(seanceId)
        if (seats.any { it.asJsonObject["id"].asString in taken }) throw ApiError(400, BAD_REQUEST, "a seat is taken")
        return newSale(body, seanceId, seats, null)
    }

    /** POST v2/sale/{id}/subsale (and /subsale/hall): goods or bar items added to an approved sale. */
    private fun createSubsale(call: Call): JsonObject {
        val parent = ownSale(call)
        if (parent["status"].asString != STATUS_APPROVED) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not approved")
        return newSale(call.jsonBody(), null, JsonArray(), parent["id"].asString)
    }

    /** POST v2/sale/{id}/cancel: a processing sale is cancelled and its seats are free again. */
    private fun cancelSale(call: Call): JsonObject {
        val sale = ownSale(call)
        if (sale["status"].asString != STATUS_PROCESSING) throw ApiError(400, UNSUITABLE_STATUS, "only a processing sale can be cancelled")
        sale.addProperty("status", STATUS_CANCELED)
        return JsonObject()
    }

    /** POST v2/sale/{id}/feedback: the rating (1-5), message and tags, kept with the sale. */
    private fun saleFeedback(call: Call): JsonObject {
        val sale = ownSale(call)
        if (sale["status"].asString !in listOf(STATUS_APPROVED, STATUS_PASSED)) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not paid")
        val body = call.jsonBody()
        val rating = body["rating"]?.asInt?.takeIf { it in 1..5 } ?: throw ApiError(400, BAD_REQUEST, "rating must be 1 to 5")
        sale.add("feedback", JsonObject().apply {
            addProperty("rating", rating)
            add("message", body["message"] ?: JsonNull.INSTANCE)
            add("tags", body["tags"] ?: JsonArray())
        })
        return JsonObject()
    }

    /** GET api/v3/sale/{id}?token: the sale as the app's Ticket (a subsale shows its parent's seance). */
    private fun saleTicket(call: Call): JsonObject {
        val sale = ownSale(call)
        val seanceSale = sale["parent_id"]?.takeIf { !it.isJsonNull }?.let { sales.getValue(it.asString) } ?: sale
        val seance = list("seances").first { it["id"].asString == seanceSale["seance_id"].asString }
        val release = release(seance["release_id"].asString)
        val cinema = list("cinemas").first { it["id"].asLong == seance["cinema_id"].asLong }
        val hall = list("halls").firstOrNull { it["id"].asString == seance["hall_id"].asString }
        val seats = sale.getAsJsonArray("seats").map { seat ->
            val id = seat.asJsonObject["id"].asString
            hall?.getAsJsonArray("seats")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == id }
                ?.let { it["row"].asString to it["place"].asString } ?: ("" to id)
        }
        return JsonObject().apply {
            add("id", sale["id"]); add("token", sale["token"]); addProperty("pin_code", sale["id"].asString)
            addProperty("state", 0); addProperty("refund_deadline_timestamp", 0L)
            add("release", JsonObject().apply { add("id", release["id"]); add("title", release["title"]); add("duration", release["duration"]) })
            add("cinema", JsonObject().apply { add("id", cinema["id"]); add("title", cinema["title"]); addProperty("address", cinema.getAsJsonArray("addresses")?.firstOrNull()?.asJsonObject?.get("value")?.asString) })
            add("seance", JsonObject().apply { add("id", seance["id"]); add("start_date_time", seance["start_date_time"]); addProperty("hall_title", hall?.get("title")?.asString) })
            addProperty("tickets_price", seats.size * (seance.getAsJsonObject("price")?.get("min")?.asLong ?: 0L))
            add("seats", gson.toJsonTree(seats.groupBy({ it.first }, { it.second }).map { mapOf("row" to it.key, "places" to it.value) }))
            add("goods", JsonArray()); add("bar_items", JsonArray()); add("tech_cards", JsonArray()); add("subsales", JsonArray())
            add("status", sale["status"]); addProperty("is_feedback_available", sale["status"].asString == STATUS_PASSED)
            add("ticket_types", JsonArray())
            add("tickets", gson.toJsonTree(seats.map { mapOf("row" to it.first, "place" to it.second, "price" to 0) }))
        }
    }

    /** GET payment/{id}?token: the card page; only submitting its form pays. */
    private fun paymentPage(call: Call): Page {
        val sale = ownSale(call)
        return Page("<html><body><h1>Order ${sale["id"].asString}</h1><form method=\"post\" action=\"/payment/${sale["id"].asString}?token=${sale["token"].asString}\">" +
            "<input name=\"card\" value=\"4111111111111111\"/><button id=\"pay\" type=\"submit\">Pay</button></form></body></html>")
    }

    /** POST payment/{id}?token: the form was submitted, so the sale is approved and the page goes to success. */
    private fun pay(call: Call): Page {
        val sale = ownSale(call)
        if (sale["status"].asString != STATUS_PROCESSING) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not processing")
        sale.addProperty("status", STATUS_APPROVED)
        fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
        val location = "${baseUrl}success?sale_id=${enc(sale["id"].asString)}&sale_token=${enc(sale["token"].asString)}&email=${enc(sale["email"].asString)}"
        return Page("", 302, location)
    }

    private fun successPage(call: Call) = Page("<html><body>Paid</body></html>")


    /** The cinemas of the call's city (city_id is required), or only cinema_id when given. */
    private fun playbillCinemas(call: Call): List<JsonObject> {
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        city(cityId)
        val cinemaId = call.long("cinema_id")
        return list("cinemas").filter { it["city_id"].asLong == cityId && (cinemaId == null || it["id"].asLong == cinemaId) }
    }

    private fun seancesIn(cinemas: List<JsonObject>): List<JsonObject> {
        val cinemaIds = cinemas.map { it["id"].asLong }
        return list("seances").filter { it["cinema_id"].asLong in cinemaIds }.sortedBy { it["start_date_time"].asString }
    }

    /** GET v2/release/playbill/info?city_id[&cinema_id]: the days with seances there, the cinemas, the display settings. */
    private fun playbillInfo(call: Call): JsonObject {
        val cinemas = playbillCinemas(call)
        val dates = seancesIn(cinemas).map { it["start_date_time"].asString.take(10) }.distinct()
        return JsonObject().apply {
            add("release", JsonNull.INSTANCE)
            add("calendar", JsonObject().apply { add("seance_dates", gson.toJsonTree(dates)) })
            add("cinemas", JsonArray().apply { cinemas.forEach { add(scheduleCinema(it)) } })
            add("seance_display_settings", data["seance_display_settings"])
        }
    }

    /** GET v2/release/playbill?city_id[&cinema_id]&date=yyyy-MM-dd: the films with seances that day, each with them, and their qualifiers. */
    private fun playbill(call: Call): JsonObject {
        val date = call.query["date"] ?: throw ApiError(400, BAD_REQUEST, "date is required")
        val seances = seancesIn(playbillCinemas(call)).filter { it["start_date_time"].asString.startsWith(date) }
        val releases = list("releases").mapNotNull { release ->
            val own = seances.filter { it["release_id"].asString == release["id"].asString }
            if (own.isEmpty()) null else release.deepCopy().apply {
                remove("cinema_ids")
                addProperty("cinema_next_date", date)
                add("seances", JsonArray().apply { own.forEach { add(scheduleEntry(it)) } })
            }
        }
        return JsonObject().apply {
            add("releases", JsonArray().apply { releases.forEach { add(it) } })
            add("qualifiers", gson.toJsonTree(releases.flatMap { it.getAsJsonArray("qualifiers").map { q -> q.asString } }.distinct()))
        }
    }

    /** GET v2/release/now?city_id&qualifiers=a,b: the films shown in the city with one of the qualifiers, and their genres. */
    private fun releasesNow(call: Call): JsonObject {
        val cinemaIds = playbillCinemas(call).map { it["id"].asLong }
        val wanted = call.query["qualifiers"].orEmpty().split(',').filter { it.isNotBlank() }
        val releases = list("releases").filter { release ->
            release.getAsJsonArray("cinema_ids").any { it.asLong in cinemaIds } &&
                (wanted.isEmpty() || release.getAsJsonArray("qualifiers").any { it.asString in wanted })
        }.map { it.deepCopy().apply { remove("cinema_ids") } }
        return JsonObject().apply {
            add("releases", JsonArray().apply { releases.forEach { add(it) } })
            add("genres", JsonArray().apply {
                releases.flatMap { it.getAsJsonArray("genres")?.toList().orEmpty() }.distinctBy { it.asJsonObject["id"].asInt }.forEach { add(it) }
            })
        }
    }

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    companion object {
        const val UNKNOWN_METHOD = 100
        const val BAD_REQUEST = 101
        const val NOT_FOUND = 102
        const val FAULT = 103
        const val WRONG_CODE = 316
        const val INVALID_PHONE = 317
        const val TOKEN_VERIFIED = 319
        const val CODE_LENGTH = 4
        const val RESEND_TIMEOUT = 60L

        const val ALREADY_SUBSCRIBED = 334
        const val SALE_CLOSED = 329
        const val UNSUITABLE_STATUS = 303
        const val STATUS_PROCESSING = "processing"
        const val STATUS_APPROVED = "approved"
        const val STATUS_PASSED = "seance_passed"
        const val STATUS_CANCELED = "canceled"
        private val HOLDING = setOf(STATUS_PROCESSING, STATUS_APPROVED)

        fun readResource(name: String): String =
            (BackendStub::class.java.getResourceAsStream(name) ?: error("$name is not on the class path"))
                .use { it.readBytes().toString(Charsets.UTF_8) }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }
                .map { it.split('=', limit = 2) }
                .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })
                .mapValues { it.value.joinToString(",") }

        /** Starts the stand-in on the port given (default: a free one) and prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = BackendStub().apply { sms = { phone, code -> println("SMS to $phone: code $code") } }
            println(stub.start(args.firstOrNull()?.toInt() ?: 0))
        }
    }
}
