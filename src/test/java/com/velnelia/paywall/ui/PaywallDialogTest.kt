/*
 * Shows the paywall dialog fragment on a plain FragmentActivity after startSdkWithConfig has
 * loaded the config, waits for its embedded WebView to load a page, and checks that the page holds
 * the trigger's bundle. Back on the dialog then removes the fragment. Before and After start and
 * stop the backend for each test and reset the controller.
 */
package com.velnelia.paywall.ui

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.paywall.webview.PaywallDialogFragment
import backend.HeliumBackend
import com.lorreria.lorreria.AppTestRunner
import com.velnelia.paywall.core.HeliumController
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The paywall in the same activity: the dialog fragment on a FragmentActivity host, with the embedded view. */
@RunWith(AppTestRunner::class)
class PaywallDialogTest {
    private lateinit var backend: HeliumBackend

    @Before
    fun start() {
        backend = startSdkWithConfig()
    }

    @After
    fun stop() {
        backend.stop()
        if (HeliumController.isInitialized) HeliumController.reset(shouldClearCache = true)
    }

    @Test
    fun theDialogLoadsTheTriggersPageInItsViewAndCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PaywallDialogFragment().apply {
            // putInBundle writes the config's fields into the arguments bundle the fragment is
            // created with.
            arguments = Bundle().apply(PaywallActivityConfig("settings_upgrade")::putInBundle)
        }
        dialog.show(host.supportFragmentManager, "paywall")
        var page: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds until the first child of paywallView is a WebView with a
        // loaded URL; on timeout page stays null and the !! below fails the test.
        while (page == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            page = (dialog.paywallView.getChildAt(0) as? WebView)?.let { shadowOf(it).lastLoadedUrl }
            Thread.sleep(20)
        }
        // The loaded URL is a file URL; dropping the scheme gives the local path of the bundle,
        // whose text is read.
        assertTrue(File(page!!.removePrefix("file://")).readText().contains("<h1>Upgrade</h1>"))
        assertTrue(dialog.isAdded)

        // Back dismisses the dialog, and idling the looper lets the fragment transaction run
        // before isAdded is read.
        dialog.requireDialog().onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
