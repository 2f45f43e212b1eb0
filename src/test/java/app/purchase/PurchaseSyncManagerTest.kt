/*
 * Checks that PurchaseSyncManager reports each owned or newly updated Play purchase once, as a
 * "helium_transactionSynced" analytics event, and keeps the reported order ids in shared
 * preferences. The analytics client posts to a MockWebServer whose dispatcher answers both the
 * settings and upload requests. nextSynced pulls the transaction ids out of each upload. Purchases
 * reach the manager from TestStore: owned subscriptions when the manager is constructed, then a
 * PurchaseRelay update.
 */
package app.purchase

import android.app.Activity
import android.content.Context
import app.billing.BillingManager
import app.billing.PurchaseRelay
import app.billing.TestStore
import com.lorreria.lorreria.AppTestRunner
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.core.RequestFactory
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mapping.TransactionMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import storage.TransactionStore

@RunWith(AppTestRunner::class)
class PurchaseSyncManagerTest {
    /**
     * Started when the instance is built, so the port is known to the analytics configuration
     * below.
     */
    private val server = MockWebServer().apply { start() }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After fun stop() { server.shutdown(); TestStore.reset() }

    // The events endpoint as the analytics client posts it, on this machine over plain HTTP.
    private val analytics = Analytics(Configuration(
        writeKey = "sync-test-${System.nanoTime()}",
        application = activity.application,
        apiHost = "127.0.0.1:${server.port}",
        cdnHost = "127.0.0.1:${server.port}",
        flushAt = 1,
        requestFactory = object : RequestFactory() {
            // Uploads go to /b over plain HTTP with output enabled. Chunked mode with 0 uses the
            // default chunk size, so the body streams without a known length.
            override fun upload(apiHost: String): HttpURLConnection = openConnection("http://$apiHost/b").apply { doOutput = true; setChunkedStreamingMode(0) }
            // Settings are fetched from /settings on the same server.
            override fun settings(cdnHost: String, writeKey: String): HttpURLConnection = openConnection("http://$cdnHost/settings")
        },
    ))

    /** The transaction ids of the synced-transaction events in the next upload. */
    private fun nextSynced(): List<String> {
        // Loops past settings fetches and any other requests until an upload arrives.
        while (true) {
            // Waits up to 20 s for a request. On timeout it returns an empty list, so the
            // assertion fails instead of the test hanging.
            val request = server.takeRequest(20, TimeUnit.SECONDS) ?: return emptyList()
            if (!request.path!!.endsWith("/b")) continue
            val raw = request.body.readByteArray()
            // The client may gzip the batch; the Content-Encoding header tells which way to decode
            // it.
            val text = if (request.getHeader("Content-Encoding") == "gzip") GZIPInputStream(raw.inputStream()).readBytes().decodeToString() else raw.decodeToString()
            // Keeps only the synced-transaction events in the batch and takes
            // originalTransactionId from their properties.
            return Json.parseToJsonElement(text).jsonObject["batch"]!!.jsonArray.map { it.jsonObject }
                .filter { it["event"]?.jsonPrimitive?.content == "helium_transactionSynced" }
                .map { it["properties"]!!.jsonObject["originalTransactionId"]!!.jsonPrimitive.content }
        }
    }

    @Test
    fun eachNewPurchaseIsReportedOnce() {
        // The settings answer points the upload host back at this server, so uploads stay local.
        // Every other request gets "{}".
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody(
                if (request.path == "/settings") """{"integrations":{"Segment.io":{"apiKey":"k","apiHost":"127.0.0.1:${server.port}"}}}""" else "{}")
        }
        val store = TestStore.install(activity)
        // Order id "GPA.1-2..0" checks how a suffix after ".." is handled in the reported and
        // saved ids.
        val first = TestStore.purchase("pro", "t1", orderId = "GPA.1-2..0")
        store.owned["subs"] = listOf(first)
        val prefs = activity.getSharedPreferences("com.velnelia.sdk.transactions", Context.MODE_PRIVATE)
        val manager = BillingManager.getInstance(activity)
        // Construction alone triggers the first sync of the owned subscription; no further call is
        // made.
        PurchaseSyncManager(TransactionStore(analytics, TransactionMapper()), prefs, manager)
        // The reported id is the order id without its "..0" suffix. Because flushAt is 1, each
        // event goes out in its own upload.
        assertEquals(listOf("GPA.1-2"), nextSynced())

        // The same order again is not reported; a new one is, alone.
        PurchaseRelay(manager).onPurchasesUpdated(TestStore.result(0), listOf(first, TestStore.purchase("pro", "t2", orderId = "GPA.3")))
        // The first purchase was already reported, so only GPA.3 appears in this upload.
        assertEquals(listOf("GPA.3"), nextSynced())
        val deadline = System.currentTimeMillis() + 10_000
        // Saving follows the report, so this polls the preferences for up to 10 s until GPA.3
        // shows up.
        while (!prefs.getString("syncedTransactionIds", "")!!.contains("GPA.3") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val saved = prefs.getString("syncedTransactionIds", "")!!
        // The saved ids keep the first order's full id, suffix included. The saved string is
        // passed as the message, so a failure shows its content.
        assertTrue(saved, saved.contains("GPA.1-2..0") && saved.contains("GPA.3"))
    }
}
