// Stand-in for the paywall SDK's backend (the real host is not called): a small HTTP server on
// 127.0.0.1 that builds the SDK's config from the paywall and trigger data in a JSON data file
// (helium-backend.json beside this file), allocates each user to an experiment variant by a hash
// of the user id, serves the bundle pages the config names and the control panel's paywall
// previews (with each paywall's versions), and stores every initialize request
// and every analytics batch it receives. Its payment API answers a web checkout's entitlement check
// and customer sync for Stripe and Paddle from the customers of the data file: an unknown customer
// has no entitlement, and a synced customer is stored. Analytics arrive over HTTPS (the analytics client only
// speaks HTTPS), on a second port with a certificate made for 127.0.0.1 at start; trustStorePath
// is a trust store holding it.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Serves HTTP and HTTPS through one handler that routes on method and path, so either port accepts
 * any of the routes below. Both servers bind at construction, so baseUrl and analyticsHost already
 * hold real ports, but no route answers until start registers the handlers. Initialize bodies and
 * analytics events are kept in thread-safe lists in arrival order. Customers synced through
 * update-customer-metadata change the per-provider maps that later entitlement checks read, and
 * they stay in memory only.
 */
class HeliumBackend(private val data: JsonObject) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The temp file is deleted straight away so that keytool in sslContext can create the key
     * store fresh, which means trustStorePath names a usable store only after start.
     */
    private val keyStoreFile = File.createTempFile("helium-backend", ".p12").also { it.delete(); it.deleteOnExit() }

    /** Every initialize request body received, in order. */
    val launchRequests: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Every analytics event received, in order. */
    val events: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Each payment provider's customers by customer id: the data file's, then those the SDK synced. */
    private val customers: Map<String, MutableMap<String, JsonObject>> = listOf("stripe", "paddle").associateWith { provider ->
        data["customers"]?.jsonObject?.get(provider)?.jsonArray.orEmpty()
            .associateTo(ConcurrentHashMap()) { it.jsonObject.getValue("customerId").jsonPrimitive.content to it.jsonObject }
    }

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"
    val analyticsHost: String get() = "127.0.0.1:${https.address.port}"
    val trustStorePath: String get() = keyStoreFile.path
    val storePassword = "helium-local"

    fun start(): HeliumBackend {
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        // Building the context runs the JDK's keytool in a child process on every start. If
        // keytool is missing or fails, start throws while the HTTP server it has just started
        // keeps running.
        https.httpsConfigurator = HttpsConfigurator(sslContext())
        https.createContext("/") { ex -> handle(ex) }
        https.start()
        return this
    }

    fun stop() {
        http.stop(0)
        https.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                ex.requestMethod == "POST" && path.endsWith("/on-launch") -> onLaunch(ex)
                ex.requestMethod == "POST" && path.endsWith("/paywall-previews") -> paywallPreviews(ex)
                ex.requestMethod == "GET" && path.startsWith("/bundles/") -> bundle(ex, path.substringAfterLast('/'))
                ex.requestMethod == "GET" && path.startsWith("/projects/") -> settings(ex, path.split('/')[2])
                ex.requestMethod == "POST" && path.matches(Regex("/(stripe|paddle)/check-entitlement")) -> checkEntitlement(ex, path.split('/')[1])
                ex.requestMethod == "POST" && path.matches(Regex("/(stripe|paddle)/update-customer-metadata")) -> updateCustomer(ex, path.split('/')[1])
                ex.requestMethod == "POST" && (path == "/b" || path == "/v1/b" || path == "/batch") -> batch(ex)
                else -> reply(ex, 404, """{"error":"not found"}""")
            }
        } catch (e: Exception) {
            // Any failure, such as a malformed JSON body or a key missing from the data file,
            // comes back as a 500 whose error is the exception text, quoted as a JSON string.
            reply(ex, 500, """{"error":${JsonPrimitive(e.toString())}}""")
        } finally {
            ex.close()
        }
    }

    private fun onLaunch(ex: HttpExchange) {
        val request = Json.parseToJsonElement(body(ex)).jsonObject
        launchRequests.add(request)
        val apiKey = request["apiKey"]?.jsonPrimitive?.content
        if (apiKey == null || apiKey !in data.getValue("apiKeys").jsonArray.map { it.jsonPrimitive.content }) {
            return reply(ex, 400, """{"error":"Invalid OnLaunchRequest.ApiKey"}""")
        }
        val userId = request["userId"]?.jsonPrimitive?.content.orEmpty()
        reply(ex, 200, config(userId).toString())
    }

    /** The control panel's previews for a known API key: each paywall of the data file once (a trigger's or an experiment variant's), with its versions. */
    private fun paywallPreviews(ex: HttpExchange) {
        val apiKey = Json.parseToJsonElement(body(ex)).jsonObject["apiKey"]?.jsonPrimitive?.content
        if (apiKey !in data.getValue("apiKeys").jsonArray.map { it.jsonPrimitive.content }) return reply(ex, 401, """{"error":"invalid api key"}""")
        reply(ex, 200, previews().toString())
    }

    /** A paywall's versions are its spec's "versions" (status; number, save time, bundle if previewable, each if known), else its bundle as published version 1. */
    fun previews(): JsonObject = buildJsonObject {
        val specs = data.getValue("triggers").jsonObject.values.map { it.jsonObject }
        put("productIds", JsonArray(specs.flatMap { it.getValue("products").jsonArray }.distinct()))
        val paywalls = specs.flatMap { spec ->
            val variants = spec["experiment"]?.jsonObject?.get("variants")?.jsonArray.orEmpty().map { it.jsonObject }
            (listOf(spec) + variants).map { it to spec.getValue("products") }
        }.distinctBy { (paywall, _) -> paywall.getValue("paywallUUID") }
        put("paywalls", JsonArray(paywalls.map { (paywall, products) ->
            val uuid = paywall.getValue("paywallUUID").jsonPrimitive.content
            val versions = paywall["versions"]?.jsonArray?.map { it.jsonObject }
                ?: listOf(buildJsonObject { put("versionNumber", 1); put("versionStatus", "published"); put("bundle", paywall.getValue("bundle")) })
            buildJsonObject {
                put("paywallUuid", uuid)
                put("paywallName", paywall.getValue("paywallTemplateName"))
                put("versions", JsonArray(versions.mapIndexed { index, version ->
                    buildJsonObject {
                        put("versionId", "$uuid-${index + 1}")
                        version["versionNumber"]?.let { put("versionNumber", it) }
                        put("versionStatus", version.getValue("versionStatus"))
                        version["lastSavedAt"]?.let { put("lastSavedAt", it) }
                        version["bundle"]?.let { put("bundleUrl", "${baseUrl}bundles/bundle_${it.jsonPrimitive.content}.html"); put("productIds", products) }
                    }
                }))
            }
        }))
    }

    /** The initialize response: each trigger with its paywall, the user's experiment variant, and its bundle's URL. */
    fun config(userId: String): JsonObject = buildJsonObject {
        put("organizationID", data.getValue("organizationID"))
        put("fetchedConfigID", data.getValue("configId"))
        put("segmentBrowserWriteKey", data.getValue("segmentWriteKey"))
        put("segmentAnalyticsEndpoint", analyticsHost)
        put("triggerToPaywalls", buildJsonObject {
            data.getValue("triggers").jsonObject.forEach { (trigger, spec) -> put(trigger, triggerConfig(trigger, spec.jsonObject, userId)) }
        })
    }

    private fun triggerConfig(trigger: String, spec: JsonObject, userId: String): JsonObject {
        val experiment = spec["experiment"]?.jsonObject
        val allocation = experiment?.let { allocate(userId, it) }
        val paywall = allocation?.second ?: spec
        val bundle = paywall.getValue("bundle").jsonPrimitive.content
        return buildJsonObject {
            put("paywallID", paywall.getValue("paywallID"))
            put("paywallTemplateName", paywall.getValue("paywallTemplateName"))
            put("paywallUUID", paywall.getValue("paywallUUID"))
            put("productsOffered", spec.getValue("products"))
            put("productsOfferedAndroid", spec.getValue("products"))
            experiment?.let { put("experimentID", it.getValue("experimentId")) }
            if (experiment != null && allocation != null) put("experimentInfo", experimentInfo(trigger, experiment, allocation.first, userId))
            put("resolvedConfig", buildJsonObject {
                put("baseStack", buildJsonObject {
                    put("id", "stack-$bundle")
                    put("name", bundle)
                    put("type", "bundle")
                    put("componentProps", buildJsonObject {
                        put("bundleId", bundle)
                        put("bundleURL", "${baseUrl}bundles/bundle_$bundle.html")
                    })
                })
            })
        }
    }

    /** The user's bucket (1 to 100) from a SHA-256 of "userId:experimentId"; variants take consecutive bucket ranges by weight. */
    fun bucket(userId: String, experimentId: String): Int {
        val digest = MessageDigest.getInstance("SHA-256").digest("$userId:$experimentId".toByteArray())
        val value = ((digest[0].toLong() and 0xff) shl 24) or ((digest[1].toLong() and 0xff) shl 16) or
            ((digest[2].toLong() and 0xff) shl 8) or (digest[3].toLong() and 0xff)
        // The first four digest bytes form an unsigned 32-bit value, so the result always lies
        // from 1 to 100. For example, a value of 101 gives 101 % 100 + 1 = 2.
        return (value % 100).toInt() + 1
    }

    private fun allocate(userId: String, experiment: JsonObject): Pair<Int, JsonObject> {
        val bucket = bucket(userId, experiment.getValue("experimentId").jsonPrimitive.content)
        var upTo = 0
        val variants = experiment.getValue("variants").jsonArray.map { it.jsonObject }
        variants.forEachIndexed { index, variant ->
            upTo += variant.getValue("weight").jsonPrimitive.int
            // Example with weights 50 and 50: bucket 50 gives variant 0 and bucket 51 gives
            // variant 1. If the weights add up to less than 100, the buckets above their sum fall
            // through to the last variant.
            if (bucket <= upTo) return index to variant
        }
        return variants.lastIndex to variants.last()
    }

    private fun experimentInfo(trigger: String, experiment: JsonObject, index: Int, userId: String): JsonObject {
        val experimentId = experiment.getValue("experimentId").jsonPrimitive.content
        val variant = experiment.getValue("variants").jsonArray[index].jsonObject
        return buildJsonObject {
            put("experimentId", experimentId)
            put("experimentName", experiment.getValue("experimentName"))
            put("experimentType", "A/B")
            put("audienceId", experiment.getValue("audienceId"))
            put("triggers", JsonArray(listOf(JsonPrimitive(trigger))))
            put("chosenVariantDetails", buildJsonObject {
                put("allocationId", variant.getValue("allocationId"))
                put("allocationName", variant.getValue("allocationName"))
                put("allocationIndex", index)
            })
            put("hashDetails", buildJsonObject {
                put("hashedUserIdBucket1To100", bucket(userId, experimentId))
                put("hashedUserId", userId)
                put("hashMethod", "sha256")
            })
        }
    }

    private fun bundle(ex: HttpExchange, file: String) {
        val id = file.removePrefix("bundle_").removeSuffix(".html")
        val html = data.getValue("bundles").jsonObject[id]?.jsonPrimitive?.content
            ?: return reply(ex, 404, "no bundle $id", "text/plain")
        reply(ex, 200, html, "text/html")
    }

    /** The analytics client's settings: send to this server. */
    private fun settings(ex: HttpExchange, writeKey: String) {
        reply(ex, 200, """{"integrations":{"Segment.io":{"apiKey":"$writeKey","apiHost":"$analyticsHost"}},"plan":{},"edgeFunction":{}}""")
    }

    private fun batch(ex: HttpExchange) {
        val payload = Json.parseToJsonElement(body(ex)).jsonObject
        payload["batch"]?.jsonArray?.forEach { events.add(it.jsonObject) }
        reply(ex, 200, "{}")
    }

    /** The payment request's customer: by the customer id it carries, else by its user id; with its known key checked. */
    private fun customerOf(ex: HttpExchange, provider: String): Pair<JsonObject, JsonObject?>? {
        val request = Json.parseToJsonElement(body(ex)).jsonObject
        if (request["apiKey"]?.jsonPrimitive?.content !in data.getValue("apiKeys").jsonArray.map { it.jsonPrimitive.content }) {
            reply(ex, 401, """{"error":"invalid api key"}""")
            return null
        }
        val known = customers.getValue(provider)
        val id = request["${provider}CustomerId"]?.jsonPrimitive?.content?.takeIf { it.isNotEmpty() }
        val userId = request["userId"]?.jsonPrimitive?.content
        return request to (id?.let { known[it] } ?: known.values.firstOrNull { it["userId"]?.jsonPrimitive?.content == userId })
    }

    private fun checkEntitlement(ex: HttpExchange, provider: String) {
        val (_, customer) = customerOf(ex, provider) ?: return
        val subscriptions = customer?.get("subscriptions")?.jsonArray ?: JsonArray(emptyList())
        reply(ex, 200, buildJsonObject {
            put("hasActiveEntitlement", subscriptions.any { it.jsonObject["status"]?.jsonPrimitive?.content in setOf("active", "trialing") })
            put("subscriptions", subscriptions)
            customer?.let { put("customerId", it.getValue("customerId")) }
            put("customerExists", customer != null)
        }.toString())
    }

    /** Stores the customer with the app's identity: a known one gains it, an unknown one is created. */
    private fun updateCustomer(ex: HttpExchange, provider: String) {
        val (request, customer) = customerOf(ex, provider) ?: return
        val id = customer?.getValue("customerId")?.jsonPrimitive?.content ?: "cus_local_${customers.getValue(provider).size + 1}"
        customers.getValue(provider)[id] = JsonObject((customer ?: JsonObject(emptyMap())) + mapOf(
            "customerId" to JsonPrimitive(id),
            "userId" to request.getValue("userId"),
            "heliumPersistentId" to request.getValue("heliumPersistentId"),
        ))
        reply(ex, 200, buildJsonObject {
            put("customerId", id)
            put("updated", true)
            put("requestId", "req_${System.nanoTime()}")
        }.toString())
    }

    private fun body(ex: HttpExchange): String {
        val gzip = ex.requestHeaders.getFirst("Content-Encoding") == "gzip"
        return (if (gzip) GZIPInputStream(ex.requestBody) else ex.requestBody).readBytes().decodeToString()
    }

    private fun reply(ex: HttpExchange, status: Int, text: String, type: String = "application/json") {
        val bytes = text.toByteArray()
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun sslContext(): SSLContext {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "helium-backend", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
            "-storetype", "PKCS12", "-keystore", keyStoreFile.path, "-storepass", storePassword, "-keypass", storePassword,
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().decodeToString()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { FileInputStream(keyStoreFile).use { load(it, storePassword.toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, storePassword.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    companion object {
        /** The data file beside this stand-in. */
        fun fromFile(file: File) = HeliumBackend(Json.parseToJsonElement(file.readText()).jsonObject)
    }
}
