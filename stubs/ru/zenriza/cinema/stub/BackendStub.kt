/*
 * A stand-in for the app's backend: no server of the app's maker can be had, so this small HTTP
 * server (JDK HttpServer + Gson) answers the paths the app's Retrofit services call, on loopback
 * only. Every answer is computed from the request, the data file `backend.json` beside this class
 * (read from the class path) and the state the server keeps (the city chosen per device udid, the
 * login tokens with the SMS code each was sent, the sales: those of the data file and those created
 * here, in one list of one shape; a sale holds its seats while processing or approved, a created one
 * is paid only through the form of the payment page the stand-in serves itself, and a refund frees
 * its seats). Answers are JSON, except the payment pages (HTML, the payment a redirect with a Location
 * header) and a sale's QR image (PNG).
 *
 * Data file: `modules` (the app's AppModules), `cities` [{id, title}], `cinemas` [{id, city_id,
 * title, modules, alert {title, subtitle} or null, addresses [{name, value}], phones [{name, value}],
 * about (HTML or null), restaurant_url (its restaurant's page, for in-hall orders) or none}],
 * `seance_display_settings` {format, hall, vip_badge, price}, `releases`
 * [the app's Release fields, and cinema_ids: the cinemas that show it], `halls` [{id, cinema_id, title,
 * is_vip, seats_limit}], `seances` [{id, release_id, cinema_id, hall_id, start_date_time, price {min,
 * max}, is_allowed_online_sale, formats}], `accounts` [{token, phone, holder {name, birthday, email},
 * cards [{number, group_id, balance, discount_percent}]}], `card_groups` [{id, title, cinema_ids,
 * discount_percent, prompts [{title, sub_title, description}]}], `pages` [{id, cinema_id, parent_id,
 * title, body, section_id}], `sales` [{udid (the device that bought it), id, token, pin_code,
 * state, status, refund_deadline_timestamp (epoch seconds), release, cinema, seance {id (of `seances`),
 * start_date_time, hall_title, formats}, seats [{row, places}], tickets, ticket_types, goods, bar_items,
 * tech_cards, subsales, tickets_price, is_feedback_available}: a sale as the app reads it], `banners` [{id, city_id,
 * url, image, title}], `articles` [{id, city_id, cinema_id or null, title, description, body, image {big, small},
 * created_date_time (yyyy-MM-ddTHH:mm:ss.SSS)}], `promos` [{id, city_id, cinema_id or null, title, img, description, body}]. Later sections (goods, ...) go beside these as further
 * top-level keys, each a list of records that refer to others by id.
 *
 * Errors come in the app's error body (error/entity/ServerError): {"code": n, "message": "..."} with
 * an HTTP error status: 404/100 unknown path, 405/100 wrong method, 400/101 bad request, 404/102 an
 * id the data does not hold, 401/103 a missing or logged-out account token, 500/103 a fault of the
 * stand-in; login: 400/317 a phone that is not a number, 400/316 a wrong code, 400/319 a token
 * already logged in; sales: 400/329 a seance closed to online sale, 400/303 a sale whose status the
 * call does not suit; predictions: 400/311 an unknown loyalty card, 400/312 a card PIN missing or wrong.
 * Order confirmation data: `loyalty_cards` [{number, pin_code or null, balance, discount_percent}] (cards not
 * tied to an account), `payment_methods` [{cinema_id, google_pay, gateway_merchant}].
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import javax.imageio.ImageIO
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
    /** In the order the tokens were asked for, so the code last sent to a phone is found ([codeFor]). */
    private val logins: MutableMap<String, Login> = java.util.Collections.synchronizedMap(LinkedHashMap())
    private val random = java.security.SecureRandom()

    /** A login token: the phone it was asked for, the code last sent to it, and the device once logged in. */
    private class Login(val phone: String, @Volatile var code: String, @Volatile var udid: String? = null)

    /** Where the SMS with each code goes (main prints it); a test reads the code with [codeFor]. */
    var sms: ((phone: String, code: String) -> Unit)? = null

    private val releaseSubscriptions = ConcurrentHashMap.newKeySet<Pair<String, String>>()
    private val registrationByUdid = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    /**
     * The sales, each as the app reads it (Ticket) with the device's udid: the data file's and those created here,
     * which also keep email, parent_id (a subsale's sale) and feedback. Routes answer them without those keys.
     */
    private val sales: MutableList<JsonObject> = CopyOnWriteArrayList(list("sales").map { it.deepCopy() })
    private var lastSaleId = 9000

    /** The accounts by their token, as the account calls change them; a logged-out token is removed. */
    private val accounts = ConcurrentHashMap<String, JsonObject>().apply {
        data.getAsJsonArray("accounts")?.forEach { put(it.asJsonObject["token"].asString, it.asJsonObject.deepCopy()) }
    }

    /** Every request received, oldest first, for tests to check. */
    val requests: MutableList<Received> = CopyOnWriteArrayList()

    private val routes = listOf(
        Route("GET", "v2/app", ::appInfo),
        Route("POST", "v2/notification/city", ::setCity),
        Route("POST", "v2/notification/subscribe", ::subscribePush),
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
        // Order confirmation: the price predictions.
        Route("POST", "v4/sale/predict", ::salePredict),
        Route("POST", "v3/sale/{sale_id}/subsale/predict", ::subsalePredict),
        Route("POST", "v3/sale/{sale_id}/subsale/hall/predict", ::subsalePredict),
        Route("GET", "api/v3/sale/{sale_id}", ::saleTicket),
        Route("GET", "payment/{sale_id}", ::paymentPage),
        Route("POST", "payment/{sale_id}", ::pay),
        Route("GET", "success", ::successPage),
        Route("GET", "v3/account", ::account),
        Route("PUT", "v2/account", ::saveHolder),
        Route("DELETE", "v2/account/auth/token", ::logout),
        Route("GET", "v3/account/groups", ::cardGroups),
        Route("POST", "v3/account/card/register", ::registerCard),
        Route("GET", "v2/pages", ::pages),
        Route("GET", "v2/pages/{page_id}", ::page),
        Route("GET", "v2/sales", ::salesOf),
        Route("GET", "v2/sale/{sale_id}/qr", ::saleQr),
        Route("POST", "v2/sale/{sale_id}/refund", ::refundSale),
        Route("DELETE", "v2/sale/{sale_id}", ::removeSale),
        Route("GET", "v2/release/repertoire", ::repertoire),
        Route("GET", "v2/cinema/about", ::cinemaAbout),
        Route("GET", "v2/articles", ::articles),
        Route("GET", "v2/article/{article_id}", ::article),
        Route("GET", "v2/promo", ::promos),
        Route("GET", "v2/promo/{promo_id}", ::promo),
        Route("GET", "v2/seance/{seance_id}", ::seanceScheme),
        Route("GET", "v2/sale/{sale_id}/subsale/production", ::subsaleProduction),
        Route("GET", "v2/sale/{sale_id}/subsale/hall/production", ::hallProduction)
    )

    /** Whether a device subscribed to a release's sale start (POST v2/notification/release/subscribe). */
    fun isSubscribed(udid: String, releaseId: String): Boolean = (udid to releaseId) in releaseSubscriptions

    /** The account a token names (holder, phone, cards as stored), or null once logged out. */
    fun accountOf(token: String): JsonObject? = accounts[token]

    /** A sale as the stand-in keeps it (a copy), or null. */
    fun sale(id: String): JsonObject? = saleById(id)?.deepCopy()

    /** The push registration token a device sent (POST v2/notification/subscribe), or null. */
    fun registrationOf(udid: String): String? = registrationByUdid[udid]

    /** The city a device chose (POST v2/notification/city), or null. */
    fun cityOf(udid: String): Long? = cityByUdid[udid]

    /** A sale in the shape of the data file's `sales`: it joins its device's list. */
    fun addSale(sale: JsonObject) {
        sales += sale
    }

    /** The status of a sale still in the list, or null. */
    fun saleStatus(id: String): String? = saleById(id)?.text("status")

    /** Seats ("row:place") of a seance held by processing or approved sales. */
    fun takenSeats(seanceId: String): Set<String> = sales
        .filter { it.getAsJsonObject("seance")?.text("id") == seanceId && it.text("status") in HOLDING }
        .flatMap { sale ->
            sale.getAsJsonArray("seats").map { it.asJsonObject }
                .flatMap { row -> row.getAsJsonArray("places").map { "${row.text("row")}:${it.asString}" } }
        }
        .toSet()

    /** The code last sent to [phone] (as given in the request), or null. */
    fun codeFor(phone: String): String? = synchronized(logins) { logins.values.lastOrNull { it.phone == phone }?.code }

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
        var page: Page? = null
        val (status, body) = try {
            val answer = answer(received)
            page = answer as? Page
            (page?.status ?: 200) to (answer as? ByteArray ?: page?.html ?: gson.toJson(answer))
        } catch (e: ApiError) {
            e.status to errorBody(e.code, e.message.orEmpty())
        } catch (e: Exception) {
            500 to errorBody(FAULT, e.toString())
        }
        requests += received // once answered, so a seen request has its effect
        val bytes = body as? ByteArray ?: (body as String).toByteArray(Charsets.UTF_8)
        val type = if (body is ByteArray) "image/png" else if (page != null) "text/html; charset=utf-8" else "application/json; charset=utf-8"
        exchange.responseHeaders.add("Content-Type", type)
        page?.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1L else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @Synchronized
    private fun answer(received: Received): Any? {
        val matching = routes.mapNotNull { route -> route.match(received.path)?.let { route to it } }
        if (matching.isEmpty()) throw ApiError(404, UNKNOWN_METHOD, "no method ${received.path}")
        val (route, params) = matching.filter { it.first.method == received.method }.minByOrNull { it.second.size } // literal segments win over {placeholders}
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
        addProperty("about_exist", cinema["about"].let { it != null && !it.isJsonNull })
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

    /** POST v2/notification/subscribe {udid, registration_id, data_only, delete_if_outdated}: keeps the device's one registration. */
    private fun subscribePush(call: Call): JsonObject {
        val body = call.jsonBody()
        val udid = body.text("udid") ?: throw ApiError(400, BAD_REQUEST, "udid is required")
        val registrationId = body.text("registration_id") ?: throw ApiError(400, BAD_REQUEST, "registration_id is required")
        registrationByUdid[udid] = registrationId
        return JsonObject().apply { addProperty("udid", udid); addProperty("registration_id", registrationId) }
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

    /** The records of [name] for the city (and the cinema, when given): a record without cinema_id is the city's. */
    private fun ofCity(name: String, cityId: Long, cinemaId: Long?) = list(name).filter {
        it["city_id"].asLong == cityId && (cinemaId == null || it["cinema_id"].let { c -> c == null || c.isJsonNull || c.asLong == cinemaId })
    }

    /**
     * GET v2/release/repertoire?city_id&with_trailers&with_cinemas&with_banners&with_news&with_promo: the city's
     * releases as premieres (qualifier premiere), now (with seances in the city) and soon (none yet); each section
     * a flag asks for.
     */
    private fun repertoire(call: Call): JsonObject {
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        city(cityId) ?: throw ApiError(404, NOT_FOUND, "no city $cityId")
        val cinemas = list("cinemas").filter { it["city_id"].asLong == cityId }
        val shown = list("releases").filter { r -> r.getAsJsonArray("cinema_ids").any { id -> cinemas.any { it["id"].asLong == id.asLong } } }
        val withSeances = shown.filter { releaseSeanceList(it, cinemas).isNotEmpty() }
        fun out(releases: List<JsonObject>) = JsonArray().apply { releases.forEach { add(it.deepCopy().apply { remove("cinema_ids") }) } }
        return JsonObject().apply {
            add("premieres", out(shown.filter { r -> r.getAsJsonArray("qualifiers")?.any { it.asString == "premiere" } == true }))
            add("now", out(withSeances))
            add("soon", out(shown - withSeances.toSet()))
            if (call.flag("with_trailers")) add("trailers", JsonArray().apply { shown.forEach { r -> r["trailer"]?.takeIf { it.isJsonObject }?.let { add(it.asJsonObject.deepCopy().apply { add("title", r["title"]) }) } } })
            if (call.flag("with_cinemas")) add("cinemas", JsonArray().apply { cinemas.forEach { add(scheduleCinema(it)) } })
            if (call.flag("with_banners")) add("banners", gson.toJsonTree(ofCity("banners", cityId, null)))
            if (call.flag("with_news")) add("news", gson.toJsonTree(ofCity("articles", cityId, null)))
            if (call.flag("with_promo")) add("promo", JsonArray().apply { ofCity("promos", cityId, null).forEach { add(promoItem(it)) } })
        }
    }

    /** GET v2/cinema/about?cinema_id: the cinema's HTML about text, as a list of one (none when it has no text). */
    private fun cinemaAbout(call: Call): JsonArray {
        val id = call.long("cinema_id") ?: throw ApiError(400, BAD_REQUEST, "cinema_id is required")
        val cinema = list("cinemas").firstOrNull { it["id"].asLong == id } ?: throw ApiError(404, NOT_FOUND, "no cinema $id")
        return JsonArray().apply {
            cinema["about"]?.takeIf { !it.isJsonNull }?.let { add(JsonObject().apply { addProperty("cinema_id", id); add("about", it) }) }
        }
    }

    /** GET v2/articles?city_id[&cinema_id]: the news of the city (of the cinema, when given). */
    private fun articles(call: Call): JsonObject {
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        val found = ofCity("articles", cityId, call.long("cinema_id"))
        return JsonObject().apply { add("articles", gson.toJsonTree(found)); addProperty("total_count", found.size) }
    }

    /** GET v2/article/{article_id}: one news item. */
    private fun article(call: Call): JsonObject = call.pathParams.getValue("article_id").let { id ->
        list("articles").firstOrNull { it["id"].asString == id } ?: throw ApiError(404, NOT_FOUND, "no article $id")
    }

    private fun promoItem(promo: JsonObject) = JsonObject().apply { for (key in listOf("id", "title", "img", "description")) add(key, promo[key]) }

    /** GET v2/promo?city_id[&cinema_id]: the promotions of the city (of the cinema, when given), without their bodies. */
    private fun promos(call: Call): JsonArray {
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        return JsonArray().apply { ofCity("promos", cityId, call.long("cinema_id")).forEach { add(promoItem(it)) } }
    }

    /** GET v2/promo/{promo_id}: one promotion with its HTML body. */
    private fun promo(call: Call): JsonObject = call.pathParams.getValue("promo_id").let { id ->
        list("promos").firstOrNull { it["id"].asString == id } ?: throw ApiError(404, NOT_FOUND, "no promo $id")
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

    /** The records of [name] (goods, bar_items, combo_sets) sold in the cinema, without cinema_ids. */
    private fun storeOf(name: String, cinemaId: Long) = JsonArray().apply {
        list(name).filter { item -> item.getAsJsonArray("cinema_ids").any { it.asLong == cinemaId } }
            .forEach { add(it.deepCopy().apply { remove("cinema_ids") }) }
    }

    private fun barOf(cinemaId: Long) = JsonObject().apply {
        add("items", storeOf("bar_items", cinemaId))
        add("tech_cards", storeOf("combo_sets", cinemaId))
    }

    /** A hall's price areas: standard rows at the seance's lowest price, the sofa row at its highest; ticket types below them. */
    private fun priceAreas(hall: JsonObject, seance: JsonObject): List<JsonObject> {
        val colors = data.getAsJsonObject("price_area_colors")
        val areas = mutableListOf("standard" to seance.getAsJsonObject("price")["min"].asLong)
        if (hall["sofa_row"]?.isJsonNull == false) areas += "sofa" to seance.getAsJsonObject("price")["max"].asLong
        return areas.map { (id, price) ->
            JsonObject().apply {
                addProperty("id", id)
                add("color", colors[id])
                addProperty("price", price)
                add("ticket_types", JsonArray().apply {
                    list("ticket_types").forEach { type ->
                        add(JsonObject().apply {
                            add("id", type["id"]); add("title", type["title"])
                            addProperty("price", price - type["discount"].asLong)
                        })
                    }
                })
            }
        }
    }

    /** The hall's seats, row by row; seats of processing or approved sales are unavailable, sofa seats come in pairs (groups). */
    private fun hallSeats(hall: JsonObject, areas: List<JsonObject>, seanceId: String, withGroups: Boolean) = JsonArray().apply {
        val taken = takenSeats(seanceId)
        val sofaRow = hall["sofa_row"]?.takeIf { !it.isJsonNull }?.asString
        for (row in 1..hall["rows"].asInt) for (place in 1..hall["places"].asInt) {
            val area = areas.first { it.text("id") == if ("$row" == sofaRow) "sofa" else "standard" }
            add(JsonObject().apply {
                addProperty("id", "$row:$place")
                addProperty("row", "$row")
                addProperty("place", "$place")
                add("price", area["price"])
                add("price_area_id", area["id"])
                addProperty("is_available", "$row:$place" !in taken)
                addProperty("x", place - 1)
                addProperty("y", row - 1)
                if (withGroups && "$row" == sofaRow) addProperty("group_id", row * 100 + (place + 1) / 2) else add("group_id", JsonNull.INSTANCE)
                addProperty("is_allow_sale_online", seance(seanceId)["is_allowed_online_sale"].asBoolean)
                add("additional_seats", JsonArray())
                add("color", area["color"])
                addProperty("is_handicap_seat", false)
                addProperty("is_occupied_social_distance", false)
            })
        }
    }

    /**
     * GET v2/seance/{seance_id}?with_groups&with_full_info&with_nearest_seances&with_available_replacement: the hall plan
     * (seats, price areas), the cinema's goods and bar, the seance's discount, and the release's other seances that day
     * in the same cinema.
     */
    private fun seanceScheme(call: Call): JsonObject {
        val seance = seance(call.pathParams.getValue("seance_id"))
        val hall = list("halls").first { it["id"].asString == seance["hall_id"].asString }
        val cinemaId = seance["cinema_id"].asLong
        val cinema = list("cinemas").first { it["id"].asLong == cinemaId }
        val release = release(seance["release_id"].asString)
        val areas = priceAreas(hall, seance)
        val full = call.flag("with_full_info")
        return JsonObject().apply {
            add("release", if (full) release.deepCopy().apply { remove("cinema_ids") } else JsonNull.INSTANCE)
            add("seance", if (full) scheduleEntry(seance) else JsonNull.INSTANCE)
            add("cinema", if (full) scheduleCinema(cinema) else JsonNull.INSTANCE)
            add("hall", hall.deepCopy().apply { remove("cinema_id") })
            add("seats", hallSeats(hall, areas, seance.text("id")!!, call.flag("with_groups")))
            add("price_areas", JsonArray().apply { areas.forEach { add(it) } })
            add("goods", storeOf("goods", cinemaId))
            add("bar", barOf(cinemaId))
            add("discount", seance["discount"] ?: JsonNull.INSTANCE)
            addProperty("is_3d", seance.getAsJsonArray("formats").any { it.asJsonObject.text("title") == "3D" })
            addProperty("with_subtitles", seance["with_subtitles"]?.asBoolean ?: false)
            addProperty("is_adult", release.text("age_rating") == "18+")
            add("nearest_seances", JsonArray().apply {
                if (call.flag("with_nearest_seances")) list("seances").filter {
                    it["release_id"] == seance["release_id"] && it["cinema_id"].asLong == cinemaId &&
                        it.text("start_date_time")!!.take(10) == seance.text("start_date_time")!!.take(10)
                }.sortedBy { it.text("start_date_time") }.forEach {
                    add(JsonObject().apply { add("id", it["id"]); add("start_date_time", it["start_date_time"]); add("price", it["price"]) })
                }
            })
        }
    }

    /** GET v2/sale/{sale_id}/subsale/production?token: the goods and bar of the sale's cinema. */
    private fun subsaleProduction(call: Call): JsonObject {
        val cinemaId = ownSale(call).getAsJsonObject("cinema")["id"].asLong
        return JsonObject().apply { add("goods", storeOf("goods", cinemaId)); add("bar", barOf(cinemaId)) }
    }

    /** GET v2/sale/{sale_id}/subsale/hall/production?token: the bar items served in the hall, and the cinema's restaurant page. */
    private fun hallProduction(call: Call): JsonObject {
        val cinemaId = ownSale(call).getAsJsonObject("cinema")["id"].asLong
        val cinema = list("cinemas").first { it["id"].asLong == cinemaId }
        return JsonObject().apply {
            add("bar", JsonObject().apply { add("items", storeOf("bar_items", cinemaId)) })
            add("iiko_url", cinema["restaurant_url"] ?: JsonNull.INSTANCE)
        }
    }

    private fun saleById(id: String): JsonObject? = sales.firstOrNull { it.text("id") == id }

    /** A sale named by the path whose token the query carries. */
    private fun ownSale(call: Call): JsonObject {
        val id = call.pathParams.getValue("sale_id")
        val sale = saleById(id) ?: throw ApiError(404, NOT_FOUND, "no sale $id")
        if (sale.text("token") != call.query["token"]) throw ApiError(400, BAD_REQUEST, "wrong sale token")
        return sale
    }

    /** The sale as the app reads it: without the keys only the stand-in keeps. */
    private fun ticket(sale: JsonObject) = sale.deepCopy().apply { listOf("udid", "email", "parent_id", "feedback").forEach { remove(it) } }

    private fun seance(id: String) = list("seances").firstOrNull { it["id"].asString == id } ?: throw ApiError(404, NOT_FOUND, "no seance $id")

    /**
     * A processing sale of [seance] for the (row, place) [seats], refundable for a day, kept in the app's shape with what
     * the body orders: the seats' ticket types, goods, bar items and combo sets (tech_cards), each at its price. A sale
     * of a cinema that sells goods or bar items can have more ordered to it (state 1).
     */
    private fun newSale(body: JsonObject, seance: JsonObject, seats: List<Pair<String, String>>, parentId: String?): JsonObject {
        val email = body.text("email") ?: throw ApiError(400, BAD_REQUEST, "email is required")
        val release = release(seance["release_id"].asString)
        val cinema = list("cinemas").first { it["id"].asLong == seance["cinema_id"].asLong }
        val hall = list("halls").firstOrNull { it["id"].asString == seance["hall_id"].asString }
        val tickets = ticketLines(seance, body).zip(body.getAsJsonArray("seats")?.map { it.asJsonObject }.orEmpty()) { line, seat ->
            JsonObject().apply { add("row", line["row"]); add("place", line["seat"]); add("price", line["preliminary_price"]); add("ticket_type_id", seat["ticket_type_id"]) }
        }
        fun items(name: String, key: String) = JsonArray().apply {
            storeLines(name, body, key).forEach { add(JsonObject().apply { add("title", it["title"]); add("price", it["preliminary_price"]); add("count", it["count"]) }) }
        }
        val sellsMore = listOf("goods", "bar_items").any { storeOf(it, cinema["id"].asLong).size() > 0 }
        val sale = JsonObject().apply {
            addProperty("udid", body.text("udid"))
            addProperty("id", (++lastSaleId).toString())
            addProperty("token", UUID.randomUUID().toString())
            addProperty("pin_code", lastSaleId.toString())
            addProperty("state", if (sellsMore) 1 else 0)
            addProperty("status", STATUS_PROCESSING)
            addProperty("refund_deadline_timestamp", System.currentTimeMillis() / 1000 + REFUND_PERIOD)
            add("release", JsonObject().apply { add("id", release["id"]); add("title", release["title"]); add("duration", release["duration"]) })
            add("cinema", JsonObject().apply { add("id", cinema["id"]); add("title", cinema["title"]); addProperty("address", cinema.getAsJsonArray("addresses")?.firstOrNull()?.asJsonObject?.get("value")?.asString) })
            add("seance", JsonObject().apply { add("id", seance["id"]); add("start_date_time", seance["start_date_time"]); addProperty("hall_title", hall?.get("title")?.asString); addProperty("formats", seance.getAsJsonArray("formats")?.joinToString { it.asJsonObject["title"].asString }) })
            addProperty("tickets_price", tickets.sumOf { it["price"].asLong })
            add("seats", gson.toJsonTree(seats.groupBy({ it.first }, { it.second }).map { mapOf("row" to it.key, "places" to it.value) }))
            add("tickets", gson.toJsonTree(tickets))
            add("ticket_types", JsonArray().apply {
                list("ticket_types").forEach { type -> tickets.firstOrNull { it.text("ticket_type_id") == type.text("id") }?.let { ticket ->
                    add(JsonObject().apply { add("id", type["id"]); add("title", type["title"]); add("price", ticket["price"]) })
                } }
            })
            add("goods", items("goods", "goods")); add("bar_items", items("bar_items", "bar_items"))
            add("tech_cards", JsonArray().apply {
                comboLines(body).forEach { add(JsonObject().apply { add("id", it["id"]); add("title", it["title"]); add("price", it["preliminary_price"]); add("schemes", it["schemes"]) }) }
            })
            add("subsales", JsonArray())
            addProperty("is_feedback_available", false)
            addProperty("email", email)
            addProperty("parent_id", parentId)
        }
        sales += sale
        return JsonObject().apply {
            addProperty("payment_url", "${baseUrl}payment/${sale["id"].asString}?token=${sale["token"].asString}")
            add("sale", JsonObject().apply { add("id", sale["id"]); add("token", sale["token"]) })
        }
    }

    /** POST v2/sale/create {seance_id, seats [{id: "row:place"}], email, udid}: reserves the seats for a processing sale paid at its payment_url. */
    private fun createSale(call: Call): JsonObject {
        val body = call.jsonBody()
        val seance = seance(body.text("seance_id") ?: throw ApiError(400, BAD_REQUEST, "seance_id is required"))
        if (seance["is_allowed_online_sale"]?.asBoolean == false) throw ApiError(400, SALE_CLOSED, "online sale is closed")
        val seats = body.getAsJsonArray("seats")?.takeIf { it.size() > 0 }?.map { it.asJsonObject["id"].asString }
            ?: throw ApiError(400, BAD_REQUEST, "seats are required")
        if (seats.any { ':' !in it }) throw ApiError(400, BAD_REQUEST, "a seat id is row:place")
        val taken = takenSeats(seance["id"].asString)
        if (seats.any { it in taken }) throw ApiError(400, BAD_REQUEST, "a seat is taken")
        return newSale(body, seance, seats.map { it.substringBefore(':') to it.substringAfter(':') }, null)
    }

    /** POST v2/sale/{id}/subsale (and /subsale/hall): goods or bar items added to an approved sale, a sale of its seance without seats. */
    private fun createSubsale(call: Call): JsonObject {
        val parent = ownSale(call)
        if (parent["status"].asString != STATUS_APPROVED) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not approved")
        return newSale(call.jsonBody(), seance(parent.getAsJsonObject("seance")["id"].asString), emptyList(), parent["id"].asString)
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

    /** GET api/v3/sale/{id}?token: the sale as the app's Ticket. */
    private fun saleTicket(call: Call): JsonObject = ticket(ownSale(call))

    /** GET payment/{id}?token: the card page; only submitting its form pays. */
    private fun paymentPage(call: Call): Page {
        val sale = ownSale(call)
        return Page("<html><body><h1>Order ${sale["id"].asString}</h1><form method=\"post\" action=\"/payment/${sale["id"].asString}?token=${sale["token"].asString}\">" +
            "<input name=\"card\" value=\"4111111111111111\"/><button id=\"pay\" type=\"submit\">Pay</button></form></body></html>")
    }

    /**
     * POST payment/{id}?token: the form was submitted, so the sale is approved and the page goes to success (with the
     * sale's e-mail, empty for a data-file sale without one); a paid subsale joins its parent's subsales.
     */
    private fun pay(call: Call): Page {
        val sale = ownSale(call)
        if (sale["status"].asString != STATUS_PROCESSING) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not processing")
        fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
        val location = "${baseUrl}success?sale_id=${enc(sale["id"].asString)}&sale_token=${enc(sale["token"].asString)}&email=${enc(sale.text("email").orEmpty())}"
        sale.addProperty("status", STATUS_APPROVED)
        sale.text("parent_id")?.let(::saleById)?.getAsJsonArray("subsales")?.add(JsonObject().apply {
            listOf("id", "token", "pin_code", "goods", "bar_items").forEach { add(it, sale[it]) }
        })
        return Page("", 302, location)
    }

    private fun successPage(call: Call) = Page("<html><body>Paid</body></html>")

    // ---- Order confirmation: price predictions ----

    /** A loyalty card by number: an account's card, or one of `loyalty_cards` {number, pin_code, balance, discount_percent}. */
    private fun loyaltyCard(number: String): JsonObject? =
        (accounts.values.flatMap { it.getAsJsonArray("cards").map { c -> c.asJsonObject } } + list("loyalty_cards"))
            .firstOrNull { it.text("number") == number }

    /** Lines {id, title, count, preliminary_price, final_price, discount, bonus} of goods or bar items {id, count} in the body, priced per unit. */
    private fun storeLines(name: String, body: JsonObject, key: String) = body.getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty().map { line ->
        val item = list(name).firstOrNull { it.text("id") == line.text("id") } ?: throw ApiError(404, NOT_FOUND, "no $name ${line.text("id")}")
        val price = item["price"].asLong
        JsonObject().apply {
            add("id", item["id"]); add("title", item["title"]); add("count", line["count"])
            addProperty("preliminary_price", price); addProperty("final_price", price); addProperty("discount", 0); addProperty("bonus", 0)
        }
    }

    /** Priced combo sets of the body's tech_cards {id, schemes [{id, modifiers [{id, count}]}]}: the set's price plus its modifiers'. */
    private fun comboLines(body: JsonObject) = body.getAsJsonArray("tech_cards")?.map { it.asJsonObject }.orEmpty().map { line ->
        val combo = list("combo_sets").firstOrNull { it.text("id") == line.text("id") } ?: throw ApiError(404, NOT_FOUND, "no combo set ${line.text("id")}")
        val modifiers = combo.getAsJsonArray("schemes").flatMap { it.asJsonObject.getAsJsonArray("modifiers").map { m -> m.asJsonObject } }
        val schemes = line.getAsJsonArray("schemes") ?: JsonArray()
        val price = combo["price"].asLong + schemes.flatMap { it.asJsonObject.getAsJsonArray("modifiers").map { m -> m.asJsonObject } }
            .sumOf { m -> (modifiers.firstOrNull { it.text("id") == m.text("id") }?.get("price")?.asLong ?: 0L) * m["count"].asInt }
        JsonObject().apply {
            add("id", combo["id"]); add("title", combo["title"])
            add("schemes", JsonArray().apply {
                schemes.forEach { g -> add(JsonObject().apply {
                    add("id", g.asJsonObject["id"])
                    add("title", combo.getAsJsonArray("schemes").map { it.asJsonObject }.firstOrNull { it["id"] == g.asJsonObject["id"] }?.get("title") ?: JsonNull.INSTANCE)
                    add("modifiers", JsonArray().apply { g.asJsonObject.getAsJsonArray("modifiers").forEach { m -> add(JsonObject().apply {
                        add("id", m.asJsonObject["id"]); add("count", m.asJsonObject["count"])
                        add("title", modifiers.firstOrNull { it.text("id") == m.asJsonObject.text("id") }?.get("title") ?: JsonNull.INSTANCE)
                    }) } })
                }) }
            })
            addProperty("preliminary_price", price); addProperty("final_price", price); addProperty("bonus", 0)
        }
    }

    /** Priced tickets of the body's seats {id "row:place", ticket_type_id}: the seat's price area less its ticket type's discount. */
    private fun ticketLines(seance: JsonObject, body: JsonObject): List<JsonObject> {
        val hall = list("halls").first { it["id"].asString == seance["hall_id"].asString }
        val areas = priceAreas(hall, seance)
        val taken = takenSeats(seance["id"].asString)
        return body.getAsJsonArray("seats")?.map { it.asJsonObject }.orEmpty().map { seat ->
            val id = seat.text("id") ?: throw ApiError(400, BAD_REQUEST, "a seat needs its id")
            if (':' !in id) throw ApiError(400, BAD_REQUEST, "a seat id is row:place")
            if (id in taken) throw ApiError(400, BAD_REQUEST, "seat $id is taken")
            val row = id.substringBefore(':')
            val area = areas.first { it.text("id") == if (row == hall.text("sofa_row")) "sofa" else "standard" }
            val type = area.getAsJsonArray("ticket_types").map { it.asJsonObject }.firstOrNull { it.text("id") == seat.text("ticket_type_id") }
            val price = type?.get("price")?.asLong ?: area["price"].asLong
            JsonObject().apply {
                addProperty("seat_id", id); addProperty("row", row); addProperty("seat", id.substringAfter(':'))
                addProperty("preliminary_price", price); addProperty("final_price", price); addProperty("discount", 0); addProperty("bonus", 0)
            }
        }
    }

    /**
     * The variations of a cart whose lines are priced per unit (a line without count is one unit): without_card always;
     * with a card, discount (its percent off every line) and bonus (its balance spent, at most user_bonus_amount and the
     * total, as a negative bonus).
     */
    private fun variations(lines: Map<String, List<JsonObject>>, card: JsonObject?, bonusAmount: Long?): JsonArray {
        fun JsonObject.count() = get("count")?.asLong ?: 1L
        val price = lines.values.flatten().sumOf { it["preliminary_price"].asLong * it.count() }
        fun variation(mode: String, percent: Long, spent: Long) = JsonObject().apply {
            addProperty("mode", mode)
            var discount = 0L
            lines.forEach { (key, items) -> add(key, JsonArray().apply { items.forEach { item -> add(item.deepCopy().apply {
                val off = get("preliminary_price").asLong * percent / 100
                discount += off * count()
                if (has("discount")) addProperty("discount", off)
                addProperty("final_price", get("preliminary_price").asLong - off)
            }) } }) }
            add("total", JsonObject().apply {
                addProperty("preliminary_price", price); addProperty("final_price", price - discount - spent)
                addProperty("discount", discount); addProperty("bonus", -spent)
            })
        }
        return JsonArray().apply {
            add(variation("without_card", 0, 0))
            if (card != null) {
                add(variation("discount", card["discount_percent"]?.asLong ?: 0, 0))
                add(variation("bonus", 0, minOf(card["balance"].asLong, bonusAmount ?: Long.MAX_VALUE, price)))
            }
        }
    }

    /** The predict answer: the card {number, balance, discount_percent}, the cinema's payment methods, the variations. */
    private fun prediction(cinemaId: Long, lines: Map<String, List<JsonObject>>, card: JsonObject?, bonusAmount: Long?) = JsonObject().apply {
        add("card", card?.let { c -> JsonObject().apply { add("number", c["number"]); add("balance", c["balance"]); add("discount_percent", c["discount_percent"]) } } ?: JsonNull.INSTANCE)
        val method = list("payment_methods").firstOrNull { it["cinema_id"].asLong == cinemaId }
        add("methods", JsonObject().apply {
            addProperty("google_pay", method?.get("google_pay")?.asBoolean ?: false)
            addProperty("gateway_merchant", method?.text("gateway_merchant").orEmpty())
        })
        add("variations", variations(lines, card, bonusAmount))
        add("sale_properties", JsonObject().apply { addProperty("user_bonus_amount", card != null) })
    }

    /**
     * POST v4/sale/predict {seance_id, seats, goods, bar_items, tech_cards, card {number, pin_code}, card_preferences
     * {user_bonus_amount}}: the prices of a new sale; 400/311 an unknown card, 400/312 a card whose PIN is missing or wrong.
     */
    private fun salePredict(call: Call): JsonObject {
        val body = call.jsonBody()
        val seance = seance(body.text("seance_id") ?: throw ApiError(400, BAD_REQUEST, "seance_id is required"))
        if (seance["is_allowed_online_sale"]?.asBoolean == false) throw ApiError(400, SALE_CLOSED, "online sale is closed")
        val cardRequest = body["card"]?.takeIf { it.isJsonObject }?.asJsonObject
        val card = cardRequest?.let { request ->
            val found = loyaltyCard(request.text("number").orEmpty()) ?: throw ApiError(400, CARD_NOT_FOUND, "no card ${request.text("number")}")
            found.text("pin_code")?.let { if (it != request.text("pin_code")) throw ApiError(400, PIN_REQUIRED, "the card's PIN is required") }
            found
        }
        val bonusAmount = body["card_preferences"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("user_bonus_amount")?.takeIf { !it.isJsonNull }?.asLong
        val lines = mapOf("tickets" to ticketLines(seance, body), "goods" to storeLines("goods", body, "goods"),
            "bar_items" to storeLines("bar_items", body, "bar_items"), "tech_cards" to comboLines(body))
        return prediction(seance["cinema_id"].asLong, lines, card, bonusAmount)
    }

    /** POST v3/sale/{id}/subsale/predict?token {goods, bar_items} (and /subsale/hall/predict {bar_items}): goods and bar for an approved sale. */
    private fun subsalePredict(call: Call): JsonObject {
        val sale = ownSale(call)
        if (sale.text("status") != STATUS_APPROVED) throw ApiError(400, UNSUITABLE_STATUS, "the sale is not approved")
        val body = call.jsonBody()
        val lines = mapOf("tickets" to emptyList(), "goods" to storeLines("goods", body, "goods"),
            "bar_items" to storeLines("bar_items", body, "bar_items"), "tech_cards" to emptyList<JsonObject>())
        return prediction(sale.getAsJsonObject("cinema")["id"].asLong, lines, null, null)
    }

    // ---- end of order confirmation ----

    /** The account the call's X-Account-Token names: a data account, or the one a code login opened (by its phone). */
    private fun loggedIn(call: Call): JsonObject = call.accountToken?.let { token ->
        accounts[token] ?: logins[token]?.takeIf { it.udid != null }?.let { login -> accounts.getOrPut(token) { newAccount(login.phone) } }
    } ?: throw ApiError(401, INVALID_TOKEN, "the account token is missing or logged out")

    private fun newAccount(phone: String): JsonObject =
        data.getAsJsonArray("accounts")?.map { it.asJsonObject }?.firstOrNull { it["phone"].asString == phone.removePrefix("+") }?.deepCopy()
            ?: JsonObject().apply {
                addProperty("phone", phone.removePrefix("+"))
                add("holder", JsonObject().apply { add("name", JsonNull.INSTANCE); add("birthday", JsonNull.INSTANCE); add("email", JsonNull.INSTANCE) })
                add("cards", JsonArray())
            }

    private fun cardGroup(id: String) = list("card_groups").firstOrNull { it["id"].asString == id }
        ?: throw ApiError(404, NOT_FOUND, "no card group $id")

    private fun groupJson(group: JsonObject) = JsonObject().apply {
        add("id", group["id"])
        add("title", group["title"])
        val ids = group.getAsJsonArray("cinema_ids").map { it.asLong }
        add("cinemas", JsonArray().apply { list("cinemas").filter { it["id"].asLong in ids }.forEach { add(scheduleCinema(it)) } })
    }

    /** GET v3/account: the logged-in account's phone, holder and cards, each card with its group and prompts. */
    private fun account(call: Call): JsonObject {
        val account = loggedIn(call)
        return JsonObject().apply {
            add("phone", account["phone"])
            add("holder", account["holder"])
            add("cards", JsonArray().apply {
                account.getAsJsonArray("cards").map { it.asJsonObject }.forEach { card ->
                    val group = cardGroup(card["group_id"].asString)
                    add(JsonObject().apply {
                        add("number", card["number"])
                        add("group", groupJson(group))
                        add("balance", card["balance"])
                        add("discount_percent", card["discount_percent"])
                        add("prompts", group["prompts"] ?: JsonArray())
                    })
                }
            })
        }
    }

    /** PUT v2/account {holder {name, birthday, email}}: replaces the holder; a blank name is refused. */
    private fun saveHolder(call: Call): JsonObject {
        val account = loggedIn(call)
        val holder = call.jsonBody()["holder"]?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw ApiError(400, BAD_REQUEST, "holder is required")
        holder.text("name") ?: throw ApiError(400, BAD_REQUEST, "name is required")
        account.add("holder", holder)
        return JsonObject()
    }

    /** DELETE v2/account/auth/token: logs the token out. */
    private fun logout(call: Call): JsonObject {
        loggedIn(call)
        accounts.remove(call.accountToken)
        logins.remove(call.accountToken)
        return JsonObject()
    }

    /** GET v3/account/groups?city_id: the card groups with a cinema in the city, with those cinemas. */
    private fun cardGroups(call: Call): JsonObject {
        loggedIn(call)
        val cityId = call.long("city_id") ?: throw ApiError(400, BAD_REQUEST, "city_id is required")
        val cityCinemas = list("cinemas").filter { it["city_id"].asLong == city(cityId)["id"].asLong }.map { it["id"].asLong }
        val groups = list("card_groups").filter { group -> group.getAsJsonArray("cinema_ids").any { it.asLong in cityCinemas } }
        return JsonObject().apply { add("groups", JsonArray().apply { groups.forEach { add(groupJson(it)) } }) }
    }

    /** POST v3/account/card/register?group_id: adds a card of that group to the account; one card per group. */
    private fun registerCard(call: Call): JsonObject {
        val account = loggedIn(call)
        val group = cardGroup(call.query["group_id"] ?: throw ApiError(400, BAD_REQUEST, "group_id is required"))
        val cards = account.getAsJsonArray("cards")
        if (cards.any { it.asJsonObject["group_id"].asString == group["id"].asString }) throw ApiError(400, BAD_REQUEST, "the account has a card of this group")
        val card = JsonObject().apply {
            addProperty("number", account["phone"].asString.takeLast(8) + (cards.size() + 1).toString().padStart(8, '0'))
            add("group_id", group["id"])
            addProperty("balance", 0)
            add("discount_percent", group["discount_percent"])
        }
        cards.add(card)
        return card
    }

    private fun cinemaPages(call: Call): List<JsonObject> {
        val cinemaId = call.long("cinema_id") ?: throw ApiError(400, BAD_REQUEST, "cinema_id is required")
        return list("pages").filter { it["cinema_id"].asLong == cinemaId }
    }

    private fun pageTree(pages: List<JsonObject>, parentId: String?): JsonArray = JsonArray().apply {
        pages.filter { it["parent_id"].let { p -> if (p == null || p.isJsonNull) null else p.asString } == parentId }.forEach { page ->
            add(JsonObject().apply {
                add("id", page["id"])
                add("title", page["title"])
                addProperty("href", "v2/pages/${page["id"].asString}")
                add("sub", pageTree(pages, page["id"].asString))
            })
        }
    }

    /** GET v2/sales {udid, with_statuses}: the device's sales, latest seance first; status only when asked. */
    private fun salesOf(call: Call): JsonObject {
        val udid = call.query["udid"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, BAD_REQUEST, "udid is required")
        val withStatuses = call.flag("with_statuses")
        val list = sales.filter { it.text("udid") == udid && it.text("parent_id") == null }
            .sortedByDescending { it.getAsJsonObject("seance")?.text("start_date_time") }
            .map { sale -> ticket(sale).apply { if (!withStatuses) remove("status") } }
        return JsonObject().apply { add("sales", gson.toJsonTree(list)) }
    }

    /** GET v2/sale/{id}/qr?token: a PNG of the sale's pin code, one black or white module per bit of its characters. */
    private fun saleQr(call: Call): ByteArray {
        val code = ownSale(call).text("pin_code").orEmpty()
        val bits = code.flatMap { ch -> (7 downTo 0).map { ch.code shr it and 1 == 1 } }
        val side = maxOf(8, Math.ceil(Math.sqrt(bits.size.toDouble())).toInt())
        val scale = 8
        val image = BufferedImage((side + 2) * scale, (side + 2) * scale, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until image.width) for (y in 0 until image.height) {
            val inside = x / scale in 1..side && y / scale in 1..side
            val cell = (y / scale - 1) * side + (x / scale - 1)
            image.setRGB(x, y, if (inside && bits.getOrElse(cell) { false }) 0x000000 else 0xFFFFFF)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** POST v2/sale/{id}/refund?token: a processing or approved sale before its deadline turns refunded; its seats are free again. */
    private fun refundSale(call: Call): JsonObject {
        val sale = ownSale(call)
        if (sale.text("status") !in HOLDING) {
            throw ApiError(400, UNSUITABLE_STATUS, "sale ${sale.text("id")} is ${sale.text("status")} and cannot be refunded")
        }
        if (System.currentTimeMillis() / 1000 >= (sale["refund_deadline_timestamp"]?.asLong ?: 0)) {
            throw ApiError(400, BAD_REQUEST, "the refund deadline of sale ${sale.text("id")} has passed")
        }
        sale.addProperty("status", REFUND_ISSUED)
        return JsonObject()
    }

    /** DELETE v2/sale/{id}?token: a finished (passed, refunded or cancelled) sale leaves the device's list. */
    private fun removeSale(call: Call): JsonObject {
        val sale = ownSale(call)
        if (sale.text("status") in HOLDING) {
            throw ApiError(400, UNSUITABLE_STATUS, "sale ${sale.text("id")} is ${sale.text("status")} and cannot be removed")
        }
        sales.remove(sale)
        return JsonObject()
    }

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

    /** GET v2/pages?cinema_id: the cinema's pages as a tree (sub: the child pages). */
    private fun pages(call: Call): JsonArray = pageTree(cinemaPages(call), null)

    /** GET v2/pages/{page_id}?cinema_id: one page of the cinema with its HTML body. */
    private fun page(call: Call): JsonObject {
        val id = call.pathParams.getValue("page_id")
        val page = cinemaPages(call).firstOrNull { it["id"].asString == id } ?: throw ApiError(404, NOT_FOUND, "no page $id")
        return JsonObject().apply {
            add("title", page["title"])
            addProperty("uri", "v2/pages/$id")
            add("body", page["body"])
            add("section_id", page["section_id"])
        }
    }

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    companion object {
        const val UNKNOWN_METHOD = 100
        const val BAD_REQUEST = 101
        const val NOT_FOUND = 102
        const val FAULT = 103
        const val REFUND_ISSUED = "refund_issued"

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
        const val REFUND_PERIOD = 24 * 60 * 60L
        const val INVALID_TOKEN = 103
        const val CARD_NOT_FOUND = 311
        const val PIN_REQUIRED = 312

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
