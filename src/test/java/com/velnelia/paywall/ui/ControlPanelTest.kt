/*
 * Drives the control panel activity under Robolectric and checks its card list, version rows,
 * search filter and fallback section, either against the backend that startSdkWithConfig starts or
 * with no SDK at all. Each test opens the panel through open, which builds the activity from an
 * intent and then calls settle until loading has ended and the adapter holds as many cards as the
 * current search admits. rows forces a layout pass so the recycler view binds its cards before
 * their version rows are read. The After hook stops any backend a test started and resets the
 * controller with its cache cleared, so the next test starts uninitialised.
 */
package com.velnelia.paywall.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.paywall.cards.PaywallCardUiModel
import backend.HeliumBackend
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.R
import com.velnelia.paywall.core.HeliumController
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The debug control panel over the SDK's backend stand-in: its list, its rows, its search and its fallback section. */
@RunWith(AppTestRunner::class)
class ControlPanelTest {
    /**
     * Stays null in the test that runs without the SDK, and stop then skips it through the safe
     * call.
     */
    private var backend: HeliumBackend? = null

    @After
    fun stop() {
        backend?.stop()
        // Reset runs only when the controller was initialised, because the no-SDK test never
        // initialises it.
        if (HeliumController.isInitialized) HeliumController.reset(shouldClearCache = true)
    }

    private fun open(intent: Intent = Intent()): ControlPanelActivity {
        // setClass keeps any extras the caller already put on the intent, as the fallback test
        // does, and only points the intent at the panel.
        intent.setClass(RuntimeEnvironment.getApplication(), ControlPanelActivity::class.java)
        // setup drives create, start and resume, so the load has already begun when settle starts
        // polling.
        val panel = Robolectric.buildActivity(ControlPanelActivity::class.java, intent).setup().get()
        settle(panel)
        return panel
    }

    /** Until the load ended and the list differ committed what refreshList handed it. */
    private fun settle(panel: ControlPanelActivity) {
        // Polls every 20 ms, idling the main looper so posted work runs, and stops after 15
        // seconds rather than hang; callers then assert on whatever state was reached.
        val deadline = System.currentTimeMillis() + 15_000
        do {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        } while ((panel.loadingView.visibility == View.VISIBLE || panel.adapter.itemCount != shown(panel)) && System.currentTimeMillis() < deadline)
    }

    /**
     * Mirrors the panel's filter: a blank query admits every card, otherwise names containing the
     * query in any case; for "Pro Monthly", "Pro Annual" and "Lifetime" with "pro" this counts 2.
     */
    private fun shown(panel: ControlPanelActivity) =
        panel.versions.count { panel.searchQuery.isBlank() || it.paywallName.contains(panel.searchQuery, ignoreCase = true) }

    /** The bound version rows of every card, after a layout pass. */
    private fun rows(panel: ControlPanelActivity): List<View> {
        val list = panel.recyclerView
        // Exact 1080 by 4000 px specs give the list room to bind every card; without measure and
        // layout the recycler view would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Flattens the version rows across cards in card order, so the indices run over the five
        // versions of the four cards.
        return (0 until list.childCount).flatMap { i ->
            val versions = list.getChildAt(i).findViewById<ViewGroup>(R.id.card_versions_container)
            (0 until versions.childCount).map { versions.getChildAt(it) }
        }
    }

    private fun View.spins() = findViewById<View>(R.id.version_loading).visibility == View.VISIBLE
    private fun View.content() = findViewById<View>(R.id.version_row_content)

    @Test
    fun listsTheBackendsPaywallsAndAClickedVersionSpinsWhileTheOthersWaitUntilRefresh() {
        backend = startSdkWithConfig()
        val panel = open()
        assertEquals(View.VISIBLE, panel.recyclerView.visibility)
        assertEquals(listOf("onboarding_monthly", "onboarding_annual", "settings_upgrade", "settings_upgrade"), panel.versions.map { it.paywallName })
        assertEquals(View.GONE, panel.fallbackStatusSection.visibility)
        assertFalse(panel.fallbackPreviewCard.isClickable)

        val rows = rows(panel)
        assertEquals(listOf("v1 (published)", "v1 (published)", "v2 (draft)", "v1 (published)", "archived"),
            rows.map { it.findViewById<TextView>(R.id.version_label).text.toString() })
        // Only rows with a bundle are offered; the draft has none.
        assertEquals(listOf(1f, 1f, 0.4f, 1f, 0.4f), rows.map { it.content().alpha })
        // Clicking the onboarding_annual card's published row selects it: that row spins and every
        // other row, bundle or not, dims to 0.4.
        rows[1].content().performClick()
        // rows is called again so the views are read after the click has rebound them.
        val after = rows(panel)
        assertTrue(after[1].spins())
        assertEquals(listOf(0.4f, 1f, 0.4f, 0.4f, 0.4f), after.map { it.content().alpha })
        // A dimmed row's click is dropped: the selection stays.
        after[3].content().performClick()
        assertTrue(rows(panel)[1].spins())

        // Refresh disables its button until the reload ends, and the reload clears the selection,
        // so no row spins afterwards.
        panel.refreshButton.performClick()
        assertFalse(panel.refreshButton.isEnabled)
        settle(panel)
        assertTrue(panel.refreshButton.isEnabled)
        assertTrue(rows(panel).none { it.spins() })
    }

    @Test
    fun cardsMapEachVersionsLabelDateColourAndPreview() {
        backend = startSdkWithConfig()
        // The default zone and locale are saved and replaced so the dates format in UTC with US
        // month names; the finally block restores them for later tests.
        val zone = TimeZone.getDefault()
        val locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
        try {
            val panel = open()
            // fetchModels is called directly to inspect the card models the panel would show, and
            // runBlocking waits for them on the test thread.
            val cards = runBlocking { panel.pageLoader.fetchModels() }
            val upgrade = cards.first { it.paywallUuid == "pw-103" }
            assertNull(upgrade.previewUrl)
            // The draft version comes first and the published one second within the card.
            val (draft, published) = upgrade.versions
            assertEquals("v2 (draft)" to "Dec 1, 2026 at 9:30AM", draft.displayLabel to draft.formattedDate)
            // statusColor is an ARGB Int; toInt turns the literal with a full alpha byte into the
            // same negative Int.
            assertEquals(0xFFFF9800.toInt(), draft.statusColor)
            assertFalse(draft.isPreviewable || draft.showDivider)
            // Milliseconds are the second format tried; the first row has no divider, later ones do.
            assertEquals("v1 (published)" to "Nov 20, 2026 at 2:05PM", published.displayLabel to published.formattedDate)
            assertEquals(0xFF4CAF50.toInt(), published.statusColor)
            assertTrue(published.isPreviewable && published.showDivider)
            assertTrue(published.bundleUrl!!.endsWith("bundles/bundle_settings_upgrade.html"))
            assertEquals(listOf("pro_monthly"), published.productIds)
            // No version number: the status alone; an unparseable save time is shown as it came.
            val archived = cards.first { it.paywallUuid == "pw-104" }.versions.single()
            assertEquals("archived" to "last week", archived.displayLabel to archived.formattedDate)
            assertFalse(archived.isPreviewable)
        } finally {
            TimeZone.setDefault(zone)
            Locale.setDefault(locale)
        }
    }

    @Test
    fun withoutTheSdkTheLoadFailsToTheErrorViewAndTheSearchStillFiltersIgnoringCase() {
        // No startSdkWithConfig here, so the load fails; the panel shows the error text and keeps
        // refresh enabled.
        val panel = open()
        assertEquals(View.VISIBLE, panel.errorView.visibility)
        assertEquals("Helium is not initialized", panel.errorMessageView.text.toString())
        assertTrue(panel.refreshButton.isEnabled)

        // Assigning versions directly replaces the failed load; each setText triggers the filter,
        // and settle waits until the adapter matches shown.
        panel.versions = listOf("Pro Monthly", "Pro Annual", "Lifetime").map { PaywallCardUiModel(it, it, null, arrayListOf()) }
        // A query of only spaces counts as blank, so all three cards remain.
        panel.searchInput.setText("  ")
        settle(panel)
        assertEquals(3, panel.adapter.itemCount)
        panel.searchInput.setText("pro")
        settle(panel)
        assertEquals(2, panel.adapter.itemCount)
        assertEquals(View.VISIBLE, panel.recyclerView.visibility)
        // No name contains "weekly", so the empty view replaces the list.
        panel.searchInput.setText("weekly")
        settle(panel)
        assertEquals(View.VISIBLE, panel.emptyView.visibility)
        assertEquals(View.GONE, panel.recyclerView.visibility)
    }

    @Test
    fun fallbackSectionTellsTheDefaultEntryFromTheTriggersOwn() {
        // Opens a fresh panel per snapshot, passed as JSON in the intent extra, and returns the
        // section's four text lines in order.
        fun section(snapshot: String): List<String> {
            val panel = open(Intent().putExtra("helium_fallback_status_snapshot", snapshot))
            assertEquals(View.VISIBLE, panel.fallbackStatusSection.visibility)
            return listOf(panel.fallbackRequestedTriggerView, panel.fallbackEntryView, panel.fallbackPaywallNameView, panel.fallbackBundleView)
                .map { it.text.toString() }
        }
        // A resolved trigger equal to the default entry's name yields the default-entry line, and
        // the unknown "extra" key is ignored.
        assertEquals(
            listOf("Requested trigger: onboarding", "Served by the default fallback entry (hlm_android_default_flbk)", "Paywall: pw-9", "Fallback bundle holds 0 triggers"),
            section("""{"requestedTrigger":"onboarding","resolvedTrigger":"hlm_android_default_flbk","paywallUuid":"pw-9","extra":1}"""),
        )
        // A resolved trigger equal to the requested one yields the trigger's own entry, and a
        // missing paywallUuid reads "unknown"; only the first three lines are compared.
        assertEquals(
            listOf("Requested trigger: onboarding", "Served by the trigger's own fallback entry", "Paywall: unknown"),
            section("""{"requestedTrigger":"onboarding","resolvedTrigger":"onboarding"}""").take(3),
        )
    }
}
