/*
 * Calls present on the controller with a plain Activity as host and checks the intent it starts,
 * the paywall activity built from that intent, its back handling and result, and the failure
 * reported for a trigger without a paywall. present returns the host's next started activity, so
 * each test builds the screen itself from that intent. webViewOf searches the screen's content
 * view for a WebView that has loaded a URL. The file also holds startSdkWithConfig, which
 * ControlPanelTest and PaywallDialogTest use too; it brings up the backend and the SDK and waits
 * until the config download succeeds.
 */
package com.velnelia.paywall.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.billing.TestStore
import app.paywall.PaywallPresentationConfig
import app.paywall.PresentationStyle
import backend.HeliumBackend
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.start.HeliumStart
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.PaywallRepository
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallUnavailableReason

/** The full-screen paywall as present opens it, against the SDK's backend stand-in. */
@RunWith(AppTestRunner::class)
class PaywallScreenTest {
    private lateinit var backend: HeliumBackend
    private lateinit var host: Activity

    @Before
    fun start() {
        backend = startSdkWithConfig()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        backend.stop()
        if (HeliumController.isInitialized) HeliumController.reset(shouldClearCache = true)
    }

    /**
     * The handlers append to the caller's lists so tests can read events and failures afterwards;
     * the result is null when present started no activity.
     */
    private fun present(trigger: String, config: PaywallPresentationConfig = PaywallPresentationConfig(fromActivityContext = host), events: MutableList<PaywallEvent> = mutableListOf(), failures: MutableList<PaywallPresentationState> = mutableListOf()): Intent? {
        HeliumController.present(trigger, config, eventHandler = { events += it }, exceptionHandler = { failures += it })
        return shadowOf(host).nextStartedActivity
    }

    private fun webViewOf(activity: Activity): WebView? {
        // Depth-first search of the view tree that returns the first WebView found, or null.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // A WebView counts only once a URL has been loaded into it; after 10 seconds without
            // one the function returns null.
            find(activity.findViewById(android.R.id.content))?.takeIf { shadowOf(it).lastLoadedUrl != null }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun presentOpensTheScreenThatLoadsTheTriggersBundleAndReturnsCanceledOnBack() {
        val events = mutableListOf<PaywallEvent>()
        val intent = present("settings_upgrade", events = events)!!
        val controller = Robolectric.buildActivity(HeliumPaywallActivity::class.java, intent).setup()
        val activity = controller.get()
        // isPresented is true while the screen exists and false once it has been destroyed.
        assertTrue(HeliumPaywallActivity.isPresented())
        val page = shadowOf(webViewOf(activity)!!).lastLoadedUrl
        assertTrue(File(page.removePrefix("file://")).readText().contains("<h1>Upgrade</h1>"))
        assertEquals("settings_upgrade", events.filterIsInstance<PaywallOpen>().single().paywallName)

        // Back through the dispatcher finishes the screen with RESULT_CANCELED.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        controller.destroy()
        assertFalse(HeliumPaywallActivity.isPresented())
    }

    @Test
    fun presentCarriesTheOptionsToTheScreenOrSaysWhyItDidNot() {
        val failures = mutableListOf<PaywallPresentationState>()
        // An unknown trigger starts no activity and reports NotShown with TRIGGER_HAS_NO_PAYWALL
        // through the exception handler.
        assertEquals(null, present("no_such_trigger", failures = failures))
        assertEquals(listOf(PaywallPresentationState.NotShown(PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL)), failures)

        val config = PaywallPresentationConfig(fromActivityContext = host, fullscreen = true, disableSystemBackNavigation = true,
            loadingBudgetInMs = 1500, presentationStyle = PresentationStyle.FULL_SCREEN)
        // fromIntent reads back the config that present wrote into the intent; the style travels
        // as its enum name, and dontShowIfAlreadyEntitled comes out false when the caller did not
        // set it.
        val carried = PaywallActivityConfig.fromIntent(present("settings_upgrade", config)!!)!!
        assertEquals(PaywallActivityConfig("settings_upgrade", fullscreen = true, disableSystemBackNavigation = true,
            loadingBudgetInMs = 1500, presentationStyle = "FULL_SCREEN", dontShowIfAlreadyEntitled = false), carried)
        // A style name that matches no enum value resolves to SLIDE_UP.
        assertEquals(PresentationStyle.SLIDE_UP, carried.copy(presentationStyle = "sideways").resolvedPresentationStyle())
    }

    @Test
    fun aScreenWithoutItsConfigOrWithBackDisabledStaysAsTheRulesSay() {
        // An intent without a config makes the screen finish at once with RESULT_CANCELED.
        val bare = Robolectric.buildActivity(HeliumPaywallActivity::class.java, Intent()).setup().get()
        assertTrue(bare.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bare).resultCode)

        // With disableSystemBackNavigation the back press is consumed and the screen stays open.
        val intent = present("settings_upgrade", PaywallPresentationConfig(fromActivityContext = host, disableSystemBackNavigation = true))!!
        val controller = Robolectric.buildActivity(HeliumPaywallActivity::class.java, intent).setup()
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(controller.get().isFinishing)
        controller.destroy()
    }
}

/** Starts the backend stand-in and the SDK on a store with nothing bought, and waits for its config. */
internal fun startSdkWithConfig(): HeliumBackend {
    // The backend returned here is handed back so that the caller can stop it after the test.
    val backend = HeliumStart.beforeJs()
    val app = RuntimeEnvironment.getApplication()
    TestStore.install(app) // a connected store with nothing bought, answering at once
    // The state is attached to the application before the key is registered and the paywall
    // initialised; the initialisation starts the config download whose status is polled below.
    HeliumController.state.attach(app)
    HeliumController.state.getConfig().registerPaywallKey("local-api-key")
    HeliumController.state.getDelegate().initializePaywall(true)
    // The cast reaches the download status flow; its value is polled for up to 15 seconds with the
    // main looper idled, and on timeout the backend is returned anyway, so later assertions fail
    // instead.
    val status = (HeliumController.instance as PaywallRepository).getDownloadStatusFlow()
    val deadline = System.currentTimeMillis() + 15_000
    while (status.value != DownloadStatus.DownloadSuccess && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return backend
}
