package com.brilatix.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Stand-in for the app's backend, which can't be had here: an HTTP server on loopback serving the
 * endpoints the app's Retrofit services declare, over the data in backend.json beside this file.
 * Each area of the app adds its routes in a file of its own (`fun Backend.xxxRoutes()`).
 */
class Backend(val data: JsonObject = JsonParser.parseString(DATA_FILE.readText()).asJsonObject) {

    class HttpError(val code: Int, message: String) : Exception(message)

    /** A route's answer that is no JSON: an HTML page, or a redirect to location. */
    class Page(val html: String, val location: String? = null)

    class Call(val exchange: HttpExchange, val path: Map<String, String>, val query: Map<String, String>,
               val body: String, private val backend: Backend) {

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun json(): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject

        /** The signed-in user whose token the Authorization header carries; 401 without one. */
        fun user(): JsonObject {
            val token = header("Authorization")?.removePrefix("Bearer ")?.trim()
            return backend.list("users").firstOrNull { token != null && it.string("token") == token }
                ?: throw HttpError(401, "Unauthorized")
        }

        fun int(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Tests read it while the server thread adds to it
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Branch's SDK speaks HTTPS only: the same routes over TLS, with the certificate in backend.p12 beside this file. */
    private val branchServer = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(TLS) }

    val branchUrl: String get() = "https://127.0.0.1:${branchServer.address.port}/"

    init {
        server.createContext("/") { exchange -> serve(exchange) }
        branchServer.createContext("/") { exchange -> serve(exchange) }
        buildingsRoutes()
        accountRoutes()
        trackRoutes()
        contentRoutes()
        authRoutes()
        eventsRoutes()
        webModulesRoutes()
        mobileAccessRoutes()
        orderAheadRoutes()
        branchRoutes()
        profileRoutes()
        communityForumRoutes()
        notificationsRoutes()
    }

    /** Adds a route; `{name}` in the path matches one segment, handed on in Call.path. */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), names, handler)
    }

    fun list(name: String): List<JsonObject> = (data.getAsJsonArray(name) ?: JsonArray()).map { it.asJsonObject }

    fun start(): Backend = apply { server.start(); branchServer.start() }

    fun stop() {
        server.stop(0)
        branchServer.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        synchronized(requests) { requests += "${exchange.requestMethod} $path" }
        val (code, body) = try {
            val route = routes.firstOrNull { it.method == exchange.requestMethod && it.pattern.matches(path) }
                ?: throw HttpError(404, "No route for ${exchange.requestMethod} $path")
            val values = route.pattern.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            val call = Call(exchange, route.names.zip(values).toMap(), query(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes().decodeToString(), this)
            when (val result = synchronized(this) { route.handler(call) }) {
                is Page -> {
                    result.location?.let { exchange.responseHeaders.add("Location", it) }
                    exchange.responseHeaders.add("Content-Type", "text/html")
                    (if (result.location != null) 302 else 200) to result.html
                }
                else -> 200 to toJson(result)
            }
        } catch (error: HttpError) {
            error.code to JsonObject().apply { addProperty("message", error.message) }.toString()
        }
        val bytes = body.toByteArray()
        if (!exchange.responseHeaders.containsKey("Content-Type")) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun toJson(value: Any?): String = when (value) {
        null, Unit -> ""
        is JsonElement -> value.toString()
        else -> Gson().toJson(value)
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.contains("=") }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    companion object {
        val DATA_FILE = File("stubs/backend/backend.json")

        /** The stand-in's key and certificate, which this JVM's HTTPS connections are told to trust. */
        private val TLS: SSLContext by lazy {
            val password = "stand-in".toCharArray()
            val store = KeyStore.getInstance("PKCS12").apply { File("stubs/backend/backend.p12").inputStream().use { load(it, password) } }
            SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }.keyManagers,
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }.trustManagers, null)
                HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory)
            }
        }
    }
}

fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

/** The page of `items` that the `limit` and `offset` query parameters ask for. */
fun <T> Backend.Call.page(items: List<T>): List<T> =
    items.drop(int("offset", 0)).take(int("limit", Int.MAX_VALUE))
