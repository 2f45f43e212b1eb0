/*
 * Drives ControlPanelActivity under Robolectric and prints what it shows. run opens the activity,
 * waits in awaitLoad, prints through printList, clicks one row, optionally searches, and then goes
 * back. awaitLoad compares the adapter's item count with shown, which applies the panel's current
 * query to its versions. rows forces a measure and layout of the RecyclerView so that its child
 * views exist, and printList relies on that before it reads them.
 */
package com.lorreria.lorreria.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.lorreria.R
import com.velnelia.paywall.ui.ControlPanelActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The debug control panel for the start command: with -Dcontrolpanel, after the SDK was
 * initialized from -Djs, the panel opens, loads the paywall previews from the backend stand-in and
 * what it lists is printed; a version row is clicked; -Dcontrolpanel=TEXT also searches for TEXT;
 * back closes it.
 */
object ControlPanelStart {
    fun run(from: Activity) {
        // An absent property skips the run, but any value, even an empty one, opens the panel.
        val search = System.getProperty("controlpanel") ?: return
        println("control panel> open")
        // setup() takes the activity through create, start and resume before anything is read.
        val controller = Robolectric.buildActivity(ControlPanelActivity::class.java, Intent(from, ControlPanelActivity::class.java)).setup()
        val panel = controller.get()
        awaitLoad(panel)
        // A visible error view ends the run here, before the back press and destroy.
        if (panel.errorView.visibility == View.VISIBLE) return println("  error: ${panel.errorMessageView.text}")
        println("  ${panel.title}: ${panel.descriptionView.text}")
        println("  fallback card: ${panel.fallbackPreviewSubtitle.text} (clickable=${panel.fallbackPreviewCard.isClickable})")
        printList(panel)
        // This clicks the first version row with a visible preview icon; if no row has one,
        // nothing is clicked.
        rows(panel).firstOrNull { it.findViewById<View>(R.id.version_preview_icon).visibility == View.VISIBLE }?.let { row ->
            println("  click ${row.findViewById<TextView>(R.id.version_label).text}")
            // The click goes to the row's content view, not the row itself.
            row.findViewById<View>(R.id.version_row_content).performClick()
            printList(panel)
        }
        // For example, -Dcontrolpanel=pro searches "pro", while -Dcontrolpanel=true or an empty
        // value does not search.
        if (search.isNotBlank() && search != "true") {
            println("  search '$search'")
            panel.searchInput.setText(search)
            // This waits until the adapter's count matches shown for the new query.
            awaitLoad(panel)
            printList(panel)
        }
        panel.onBackPressedDispatcher.onBackPressed()
        println("  back: finishing=${panel.isFinishing}")
        controller.pause().stop().destroy()
    }

    /** Until the load and any list diff have landed on the main thread. */
    private fun awaitLoad(panel: ControlPanelActivity) {
        // Waiting stops after 20 s even if loading is not done, and printing then goes on with
        // whatever is on screen.
        val deadline = System.currentTimeMillis() + 20_000
        do {
            // Sleeping before each idle gives background work time to post to the main looper.
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        } while ((panel.loadingView.visibility == View.VISIBLE || panel.adapter.itemCount != shown(panel)) &&
            System.currentTimeMillis() < deadline)
    }

    /**
     * A blank query counts every version; otherwise names are matched case-insensitively, so "Pro"
     * matches "Promo".
     */
    private fun shown(panel: ControlPanelActivity): Int =
        panel.versions.count { panel.searchQuery.isBlank() || it.paywallName.contains(panel.searchQuery, ignoreCase = true) }

    private fun rows(panel: ControlPanelActivity): List<ViewGroup> {
        val list = panel.recyclerView
        // The exact 1080×4000 px size makes the RecyclerView create its children; rows that fall
        // beyond 4000 px get no view and are not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // This flattens the version rows of every laid-out card, in card order.
        return (0 until list.childCount).flatMap { i ->
            val versions = list.getChildAt(i).findViewById<ViewGroup>(R.id.card_versions_container)
            (0 until versions.childCount).map { versions.getChildAt(it) as ViewGroup }
        }
    }

    private fun printList(panel: ControlPanelActivity) {
        val list: RecyclerView = panel.recyclerView
        // When the empty view is shown, its text is printed instead of any cards.
        if (panel.emptyView.visibility == View.VISIBLE) return println("  list: ${panel.emptyView.text}")
        // This is called only for its layout side effect, and its result is discarded.
        rows(panel)
        for (i in 0 until list.childCount) {
            val card = list.getChildAt(i)
            println("  card ${card.findViewById<TextView>(R.id.card_paywall_name).text}")
            val versions = card.findViewById<ViewGroup>(R.id.card_versions_container)
            for (j in 0 until versions.childCount) {
                val row = versions.getChildAt(j)
                val content = row.findViewById<View>(R.id.version_row_content)
                val date = row.findViewById<TextView>(R.id.version_date).takeIf { it.visibility == View.VISIBLE }?.text
                val state = when {
                    // A visible loading view wins over alpha, so a loading row prints as selected
                    // whatever its alpha is.
                    row.findViewById<View>(R.id.version_loading).visibility == View.VISIBLE -> "selected"
                    // Only an alpha of exactly 1 counts as previewable; any other value prints
                    // dimmed.
                    content.alpha == 1f -> "previewable"
                    else -> "dimmed"
                }
                // The saved date is appended only while its view is visible.
                println("    ${row.findViewById<TextView>(R.id.version_label).text}${date?.let { ", saved $it" } ?: ""} [$state]")
            }
        }
    }
}
