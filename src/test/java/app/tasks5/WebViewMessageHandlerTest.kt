/*
 * Opens a paywall through HeliumController.present from a plain host activity, builds
 * HeliumPaywallActivity from the intent present started, and waits for its WebView to load a page.
 * Each test then feeds JSON strings straight into the JavaScript interface registered as
 * "Android". It reads the reply as the last script the WebView evaluated, always of the form
 * window.handleNativeResponse(id, JSON.parse('...')). Setup has to run in order: clear the handle
 * and components, start the SDK backend, install the TestStore, then present. Teardown destroys
 * the screen before stopping the backend and resetting the controller.
 */
package app.tasks5

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.billing.TestStore
import app.paywall.PaywallPresentationConfig
import backend.HeliumBackend
import com.lorreria.lorreria.AppTestRunner
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.ui.HeliumDialogActivity
import com.velnelia.paywall.ui.HeliumPaywallActivity
import com.velnelia.paywall.ui.PaywallActivityConfig
import com.velnelia.paywall.ui.startSdkWithConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import paywall.event.PaywallEvent
import paywall.event.PaywallOpenFailed

/** The paywall page's messages, posted as its script posts them to the screen that present opened. */
@RunWith(AppTestRunner::class)
class WebViewMessageHandlerTest {
    private lateinit var backend: HeliumBackend
    private lateinit var store: TestStore
    private lateinit var screen: ActivityController<HeliumPaywallActivity>
    private lateinit var webView: WebView
    /**
     * Filled by present's eventHandler and presentationResultHandler, so tests can check what the
     * app was told.
     */
    private val events = mutableListOf<PaywallEvent>()
    private var completions = 0

    @Before
    fun openThePaywall() {
        // A purchase handle of its own, on this test's store and this test's application's activities.
        HeliumController.settings.clearHandle()
        // Nulls the companion's private appComponents field by reflection before
        // startSdkWithConfig runs.
        HeliumController.Companion::class.java.getDeclaredField("appComponents").apply { isAccessible = true }.set(HeliumController.Companion, null)
        backend = startSdkWithConfig()
        store = TestStore.install(RuntimeEnvironment.getApplication())
        // The host's context is what present starts from, so its next started activity is the
        // paywall intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HeliumController.present("settings_upgrade", PaywallPresentationConfig(fromActivityContext = host),
            presentationResultHandler = { completions++ }, eventHandler = { events += it })
        screen = Robolectric.buildActivity(HeliumPaywallActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        webView = loadedWebView(screen.get())
    }

    @After
    fun stop() {
        screen.destroy()
        backend.stop()
        // Reset runs only when the controller reports itself initialized.
        if (HeliumController.isInitialized) HeliumController.reset(shouldClearCache = true)
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time, until the content tree
     * holds a WebView that has loaded a URL; fails the test otherwise.
     */
    private fun loadedWebView(activity: Activity): WebView {
        // Depth-first: a view that is itself a WebView wins, otherwise the first match found among
        // its children in order.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            find(activity.findViewById(android.R.id.content))?.takeIf { shadowOf(it).lastLoadedUrl != null }?.let { return it }
            Thread.sleep(20)
        }
        error("no page loaded")
    }

    /** Posts [message] through the handler the page sees as window.Android; the script sent back, or null. */
    private fun post(message: String, waitMs: Long = 10_000): String? {
        // Compared by identity (!==) below, so a reply whose text equals the previous one still
        // counts as new.
        val before = shadowOf(webView).lastEvaluatedJavascript
        (shadowOf(webView).getJavascriptInterface("Android") as WebViewMessageHandler).postMessage(message)
        val deadline = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            shadowOf(webView).lastEvaluatedJavascript.takeIf { it !== before }?.let { return it }
            Thread.sleep(20)
        }
        // Null means nothing was evaluated within waitMs; dropped-message checks pass a short wait
        // of 300 ms.
        return null
    }

    @Test
    fun aPurchaseFromThePageGoesThroughTheStoreAndItsAnswerBackToThePage() {
        store.details += TestStore.subscription("pro", "monthly")
        // The store both lists the pro monthly subscription and reports a completed purchase with
        // token tok-1.
        store.purchased = listOf(TestStore.purchase("pro", "tok-1"))

        val reply = post("""{"type":"subscribe","messageId":"buy-1","data":{"product":"pro:monthly"}}""")

        assertEquals("""window.handleNativeResponse("buy-1", JSON.parse('{"status":"purchased"}'))""", reply)
        // Exactly one billing flow was launched for the message.
        assertEquals(1, store.launches)
        // Closing the screen happens after the reply, so the looper is idled again before checking
        // it.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        // The app's result handler ran exactly once.
        assertEquals(1, completions)
    }

    @Test
    fun messagesThePageGetsWrongAreDroppedOrAnsweredWithAnError() {
        // Not a message, or one without its id: dropped, with no reply.
        assertNull(post("""{"type":"select-product",""", waitMs = 300))
        // Valid JSON but no messageId, so there is nowhere to reply; even a dismiss is ignored.
        assertNull(post("""{"type":"dismiss","data":{}}""", waitMs = 300))
        // A logging message gets no reply even with an id.
        assertNull(post("""{"type":"logging","messageId":"l-1","data":{}}""", waitMs = 300))
        assertFalse(screen.get().isFinishing)

        // An unknown type is answered with a message but no status field.
        assertEquals("""window.handleNativeResponse("u-1", JSON.parse('{"message":"Unknown message type"}'))""",
            post("""{"type":"purchase-now","messageId":"u-1","data":{}}"""))
        assertEquals("""window.handleNativeResponse("p-1", JSON.parse('{"status":"error","message":"Missing productId"}'))""",
            post("""{"type":"select-product","messageId":"p-1","data":{}}"""))
        assertEquals("""window.handleNativeResponse("n-1", JSON.parse('{"status":"error","message":"Missing or invalid target"}'))""",
            post("""{"type":"navigate","messageId":"n-1","data":{}}"""))
        // A null params value counts as missing.
        assertEquals("""window.handleNativeResponse("c-1", JSON.parse('{"status":"error","message":"Missing actionName or params"}'))""",
            post("""{"type":"custom-action","messageId":"c-1","data":{"actionName":"share","params":null}}"""))
        // Quotes and backslashes in the answer stay inside the page's string literals.
        assertEquals("""window.handleNativeResponse("it\"s", JSON.parse('{"status":"success","selectedProduct":"a\'b\\\\c"}'))""",
            post("""{"type":"select-product","messageId":"it\"s","data":{"productId":"a'b\\c"}}"""))
    }

    @Test
    fun aFailedRestoreAndTheSecondTryAreToldToThePageAndTheApp() {
        // Nothing is purchased on the store, so restore reports failed.
        assertEquals("""window.handleNativeResponse("r-1", JSON.parse('{"status":"failed"}'))""",
            post("""{"type":"restore-purchases","messageId":"r-1","data":{}}"""))
        ShadowLooper.idleMainLooper()
        // The failure is also shown to the user through HeliumDialogActivity, started from the
        // application.
        assertEquals(HeliumDialogActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        assertEquals("""window.handleNativeResponse("s-1", JSON.parse('{"status":"success"}'))""",
            post("""{"type":"show-secondary-paywall","messageId":"s-1","data":{}}"""))
        val failed = events.filterIsInstance<PaywallOpenFailed>().single()
        assertEquals("settings_upgrade_second_try" to "secondTryNoMatch", failed.triggerName to failed.paywallUnavailableReason)
        // A paywall uuid the configuration knows opens its trigger's paywall over this one, as a second try.
        assertEquals("""window.handleNativeResponse("s-2", JSON.parse('{"status":"success"}'))""",
            post("""{"type":"show-secondary-paywall","messageId":"s-2","data":{"uuid":"pw-103"}}"""))
        // The second try is started from the paywall screen, not from the host.
        val secondTry = PaywallActivityConfig.fromIntent(shadowOf(screen.get()).nextStartedActivity)!!
        assertEquals("settings_upgrade" to true, secondTry.trigger to secondTry.isSecondTry)

        assertEquals("""window.handleNativeResponse("d-1", JSON.parse('{"status":"success"}'))""",
            post("""{"type":"dismiss","messageId":"d-1","data":{}}"""))
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).resultCode)
    }
}
