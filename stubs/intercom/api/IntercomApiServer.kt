// Stand-in for the Intercom messenger API (a server that can't be had here): a small working
// replacement that listens on 127.0.0.1 at a free port; the setting "intercom.api.url" points the
// app's API client at baseUrl. It answers only requests that carry the app ID and API key it was
// started with (Basic credentials), keeps users in memory, and serves the endpoints the start and
// push jobs call: POST users registers or updates a user (found by intercom_id, user_id or
// anonymous_id; an unknown intercom_id is not_found) and keeps a device_token sent with it, and
// POST or PUT device_tokens keeps a token for a known user.
package intercom.api

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Credentials

class IntercomApiServer(private val appId: String, apiKey: String) : AutoCloseable {
    private val credentials = Credentials.basic(appId, apiKey)
    private val gson = Gson()
    private val nextId = AtomicInteger(1)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Users by their intercom id, each with the identity fields and device tokens received. */
    val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** Each request as "METHOD /path -> status", in order. */
    val requests = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val route = "${exchange.requestMethod} ${exchange.requestURI.path}"
        @Suppress("UNCHECKED_CAST")
        val json = (if (body.isBlank()) null else runCatching { gson.fromJson(body, Map::class.java) }.getOrNull()) as Map<String, Any?>?
        val (status, answer) = when {
            exchange.requestHeaders.getFirst("Authorization") != credentials -> 401 to error("unauthorized")
            json == null -> 400 to error("parameter_invalid")
            route == "POST /users" -> registerUser(json)
            route == "POST /device_tokens" || route == "PUT /device_tokens" -> keepToken(json)
            else -> 404 to error("not_found")
        }
        requests.add("$route -> $status")
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @Synchronized
    private fun registerUser(json: Map<String, Any?>): Pair<Int, Any> {
        @Suppress("UNCHECKED_CAST")
        val fields = (json["user"] as? Map<String, Any?>).orEmpty().filterValues { it is String && it.isNotEmpty() }
        val intercomId = fields["intercom_id"] as String?
        val user = when {
            intercomId != null -> users[intercomId] ?: return 404 to error("not_found")
            else -> findUser(fields) ?: mutableMapOf<String, Any?>("id" to "u${nextId.getAndIncrement()}")
        }
        user.putAll(fields - "intercom_id")
        (json["device_token"] as? String)?.takeIf { it.isNotBlank() }?.let { addToken(user, it) }
        users[user["id"] as String] = user
        return 200 to mapOf("user" to user, "config" to mapOf("app_id" to appId))
    }

    @Synchronized
    private fun keepToken(json: Map<String, Any?>): Pair<Int, Any> {
        val token = (json["device_token"] as? String)?.takeIf { it.isNotBlank() } ?: return 400 to error("parameter_invalid")
        @Suppress("UNCHECKED_CAST")
        val fields = (json["user"] as? Map<String, Any?>).orEmpty()
        val user = (fields["intercom_id"] as? String)?.let { users[it] } ?: findUser(fields) ?: return 404 to error("not_found")
        addToken(user, token)
        return 200 to emptyMap<String, Any>()
    }

    private fun findUser(fields: Map<String, Any?>): MutableMap<String, Any?>? =
        users.values.firstOrNull { user ->
            listOf("user_id", "email", "anonymous_id").any { key -> fields[key] != null && user[key] == fields[key] }
        }

    private fun addToken(user: MutableMap<String, Any?>, token: String) {
        @Suppress("UNCHECKED_CAST")
        val tokens = (user["device_tokens"] as? List<String>).orEmpty()
        if (token !in tokens) user["device_tokens"] = tokens + token
    }

    private fun error(code: String) = mapOf("errors" to listOf(mapOf("code" to code)))

    override fun close() {
        server.stop(0)
    }
}
