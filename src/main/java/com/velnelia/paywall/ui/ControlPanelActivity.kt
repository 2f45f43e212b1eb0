/*
 * Shows a screen listing paywall versions with search, refresh and retry, plus an optional
 * fallback status section and a fallback preview card. onCreate binds the views, wires the
 * listeners, fills the fallback section from a JSON snapshot in the intent, and ends by calling
 * startLoading. startLoading cancels any earlier job, shows only the loading view and launches a
 * new task on lifecycleScope. The companion's refreshList filters versions by searchQuery,
 * switches between the list and the empty view, and hands the result to the adapter's differ.
 * pageCache is one shared instance used by pageLoader, fallbackStatusLoader and loadPreviewBundle.
 */
package com.velnelia.paywall.ui

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.background.jobs.SuspendedTaskLambda
import app.bridge3.TaggedDispatcher
import app.callbacks.ActionCallback
import app.paywall.config.PaywallLookup.Found as EntitySuccess
import app.controlpanel.FallbackEntryKind
import app.controlpanel.FallbackStatusUiModel
import app.controlpanel.PaywallPreviewSecondTry
import app.core4.TaggedHolder
import app.coroutines.CoroutineLaunch
import app.coroutines.LaunchedJob
import app.imagepicker.bridge.InsetsHandler as ImagePickerInsetsListener
import app.layout.ConstraintUtils
import app.lifecycle.ActivityHost
import app.lifecycle.BackPressCallback
import app.lifecycle.EdgeToEdgeHelper
import com.velnelia.paywall.core.HeliumController as Helium
import com.velnelia.paywall.core.PaywallCoreImpl as PaywallManager
import app.paywall.PreviewSecondTryBundle
import app.paywall.cards.PaywallCardUiModel
import app.paywall.cards.PaywallListAdapter
import app.paywall.webview.ControlPanelClickListener
import app.paywall.webview.ControlPanelTextWatcher
import app.pipeline.MultiTaskHelper
import com.lorreria.lorreria.R
import app.paywall.cards.VersionRowUiModel
import com.velnelia.paywall.ui.controlpanel.model.FallbackStatusSnapshot
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ControlPanelActivity : ActivityHost() {

    lateinit var loadingView: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var errorView: LinearLayout
    lateinit var errorMessageView: TextView
    lateinit var searchInput: EditText
    lateinit var refreshButton: ImageButton
    lateinit var descriptionView: TextView
    lateinit var fallbackRequestedTriggerView: TextView
    lateinit var fallbackEntryView: TextView
    lateinit var fallbackPaywallNameView: TextView
    lateinit var fallbackBundleView: TextView
    lateinit var fallbackStatusSection: LinearLayout
    lateinit var fallbackPreviewCard: FrameLayout
    lateinit var fallbackPreviewSubtitle: TextView
    lateinit var adapter: PaywallListAdapter
    /**
     * Unfiltered list; refreshList filters it again on every call, so changing searchQuery needs
     * no other copy.
     */
    var versions: List<PaywallCardUiModel> = emptyList()
    var searchQuery: String = ""
    /**
     * The same instance is passed to both loaders below and used by loadPreviewBundle to resolve
     * bundle ids, so all of them share its state.
     */
    val pageCache = MultiTaskHelper(3)
    val pageLoader = TaggedDispatcher(pageCache)
    val fallbackStatusLoader = TaggedHolder(pageCache)
    /**
     * Null until the first load; kept so startLoading can cancel the previous job before starting
     * another.
     */
    var loadJob: LaunchedJob? = null

    override fun finish() {
        // Exit uses no enter animation (0) and slides this screen down.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        actionBar?.hide()

        EdgeToEdgeHelper.enable(this)

        setContentView(R.layout.activity_control_panel)
        setTitle(getString(R.string.control_panel_title))

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(android.R.id.content),
            ImagePickerInsetsListener(2),
        )

        loadingView = findViewById(R.id.preview_loading_view)
        recyclerView = findViewById(R.id.preview_recycler_view)
        emptyView = findViewById(R.id.preview_empty_view)
        errorView = findViewById(R.id.preview_error_view)
        errorMessageView = findViewById(R.id.preview_error_message)
        searchInput = findViewById(R.id.preview_search_input)
        refreshButton = findViewById(R.id.preview_refresh_button)
        descriptionView = findViewById(R.id.preview_description)
        fallbackRequestedTriggerView = findViewById(R.id.fallback_status_requested_trigger)
        fallbackEntryView = findViewById(R.id.fallback_status_entry)
        fallbackPaywallNameView = findViewById(R.id.fallback_status_paywall_name)
        fallbackBundleView = findViewById(R.id.fallback_status_bundle)
        fallbackStatusSection = findViewById(R.id.fallback_status_section)
        fallbackPreviewCard = findViewById(R.id.fallback_preview_card)
        fallbackPreviewSubtitle = findViewById(R.id.fallback_preview_subtitle)

        // The description resource holds HTML; the movement method on the next line makes its
        // links tappable.
        descriptionView.text = Html.fromHtml(
            getString(R.string.paywall_previews_description),
            Html.FROM_HTML_MODE_LEGACY,
        )
        descriptionView.movementMethod = LinkMovementMethod.getInstance()

        // Row selection calls back into onVersionSelected, which only records the highlighted
        // version id.
        adapter = PaywallListAdapter(this, ::onVersionSelected)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        ConstraintUtils.attach(recyclerView, ActionCallback(23, this))

        searchInput.addTextChangedListener(ControlPanelTextWatcher(this, 0))

        findViewById<ImageButton>(R.id.preview_close_button)
            .setOnClickListener { finish() }

        // Refresh and retry both go through startLoading, which disables this button until
        // refreshList enables it again.
        refreshButton.setOnClickListener {
            startLoading()
        }

        findViewById<Button>(R.id.preview_retry_button).setOnClickListener {
            startLoading()
        }

        onBackPressedDispatcher.addCallback(this, BackPressCallback(4, this))

        // With no extra, snapshot stays null and the whole fallback section is hidden below.
        val snapshot = intent.getStringExtra("helium_fallback_status_snapshot")
            ?.let { FallbackStatusSnapshot.json.decodeFromString(FallbackStatusSnapshot.serializer(), it) }
        val fallbackModel = snapshot?.let {
            // Triggers carried by the loaded fallback bundle; empty when Helium is not set up yet.
            val configuredTriggers = (Helium.instance as? PaywallManager)
                ?.let { manager ->
                    val store = manager.paywallStore
                    // Reads the entries while holding the store's monitor; distinct counts each
                    // trigger once, so entries for a, a and b give a count of 2.
                    synchronized(store) {
                        store.getTriggers().filter { trigger -> store.getFallbackConfig(trigger) is EntitySuccess }.distinct()
                    }
                }
                .orEmpty()
            FallbackStatusUiModel(
                requestedTrigger = it.requestedTrigger,
                resolvedTrigger = it.resolvedTrigger,
                entryKind = if (it.resolvedTrigger == "hlm_android_default_flbk") {
                    FallbackEntryKind.DEFAULT_ENTRY
                } else {
                    FallbackEntryKind.TRIGGER_OWN_ENTRY
                },
                paywallName = it.templateName ?: it.paywallUuid,
                configuredTriggerCount = configuredTriggers.size,
            )
        }
        fallbackStatusSection.visibility = if (fallbackModel != null) View.VISIBLE else View.GONE
        if (fallbackModel != null) {
            fallbackRequestedTriggerView.text = getString(
                R.string.helium_fallback_status_requested_trigger,
                fallbackModel.requestedTrigger,
            )
            fallbackEntryView.text = when (fallbackModel.entryKind) {
                FallbackEntryKind.TRIGGER_OWN_ENTRY -> getString(
                    R.string.helium_fallback_status_entry_own,
                )
                FallbackEntryKind.DEFAULT_ENTRY -> getString(
                    R.string.helium_fallback_status_entry_default,
                    fallbackModel.resolvedTrigger,
                )
            }
            fallbackPaywallNameView.text = getString(
                R.string.helium_fallback_status_paywall_name,
                fallbackModel.paywallName ?: getString(
                    R.string.helium_fallback_status_unknown_paywall,
                ),
            )
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 1 gets the singular text and 3 the plural.
            fallbackBundleView.text = resources.getQuantityString(
                R.plurals.helium_fallback_status_bundle_triggers,
                fallbackModel.configuredTriggerCount,
                fallbackModel.configuredTriggerCount,
            )
        }

        // If the instance is missing or not a PaywallManager, the bundle counts as absent.
        val presenceManager = (Helium.instance as? PaywallManager)
        val fallbackHasBundle = presenceManager != null &&
            presenceManager.paywallStore.getConfig("hlm_android_default_flbk") is EntitySuccess

        // The fallback preview is only usable when the default fallback bundle is loaded;
        // otherwise a hint with a clickable link is shown instead.
        if (fallbackHasBundle) {
            // Cleared so the plain subtitle does not keep the link handling used for the hint
            // text.
            fallbackPreviewSubtitle.movementMethod = null
            fallbackPreviewSubtitle.text = getString(
                R.string.helium_preview_fallback_subtitle,
            )
        } else {
            fallbackPreviewSubtitle.text = Html.fromHtml(
                getString(R.string.helium_preview_fallback_not_configured),
                Html.FROM_HTML_MODE_LEGACY,
            )
            fallbackPreviewSubtitle.movementMethod = LinkMovementMethod.getInstance()
        }

        // Passing null to setOnClickListener does not reset clickability, so isClickable and
        // isFocusable are set explicitly to match.
        fallbackPreviewCard.setOnClickListener(if (fallbackHasBundle) ControlPanelClickListener(this, 0) else null)
        fallbackPreviewCard.isClickable = fallbackHasBundle
        fallbackPreviewCard.isFocusable = fallbackHasBundle

        // First load runs as soon as the screen is built.
        startLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag lives in the companion, so it belongs to the process rather than to this
        // instance.
        activeFlag.set(false)
    }

    /**
     * Puts the screen into its loading state: clears the selection, hides list, empty and error
     * views, disables refresh, then launches the job.
     */
    fun startLoading() {
        // Cancels the earlier job so that only the latest launch is left running.
        loadJob?.cancel(null)
        adapter.setSelectedVersionId(null)
        loadingView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.GONE
        refreshButton.isEnabled = false

        loadJob = CoroutineLaunch.launch(
            lifecycleScope,
            null, null,
            SuspendedTaskLambda(this, null, 22),
            3,
        )
    }

    private fun onVersionSelected(model: VersionRowUiModel) {
        adapter.setSelectedVersionId(model.versionId)
    }

    companion object {
        @JvmField
        val activeFlag = AtomicBoolean(false)

        @JvmStatic
        internal suspend fun loadPreviewBundle(
            activity: ControlPanelActivity,
            preview: PaywallPreviewSecondTry?,
        ): PreviewSecondTryBundle? {
            // A null preview or a null paywallUuid returns null without touching pageCache.
            val id = preview?.paywallUuid ?: return null
            return try {
                val resolved = activity.pageCache.resolveBundleId(id)
                // Null product id lists become empty lists, so the bundle never holds null lists.
                PreviewSecondTryBundle(
                    resolved.triggerName,
                    resolved.bundleJson,
                    preview.productIds ?: emptyList(),
                    preview.stripeProductIds ?: emptyList(),
                    preview.shouldEnableScroll,
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation, such as startLoading cancelling loadJob,
                // still reaches the caller instead of being logged as a failure.
                throw e
            } catch (e: Exception) {
                Helium.core.logger.log("Failed to load second try bundle for preview of ${preview.paywallName}: ${e.message}")
                null
            }
        }

        @JvmStatic
        fun refreshList(activity: ControlPanelActivity) {
            // Ends the loading state: hides loading and error views and enables refresh again.
            activity.loadingView.visibility = View.GONE
            activity.errorView.visibility = View.GONE
            activity.refreshButton.isEnabled = true
            // A blank query such as "  " shows everything; otherwise "pro" keeps "Pro Monthly"
            // because the match ignores case.
            val filtered = if (activity.searchQuery.isBlank()) activity.versions
            else activity.versions.filter { it.paywallName.contains(activity.searchQuery, ignoreCase = true) }
            // The empty view replaces the list only when the filter leaves nothing.
            if (filtered.isEmpty()) {
                activity.recyclerView.visibility = View.GONE
                activity.emptyView.visibility = View.VISIBLE
            } else {
                activity.recyclerView.visibility = View.VISIBLE
                activity.emptyView.visibility = View.GONE
            }
            // Hand the filtered list to the adapter's differ: the first list is inserted
            // directly, later ones are diffed on the background executor.
            val differ = activity.adapter.source as AsyncListDiffer<Any>
            differ.submitList(filtered)
        }
    }
}
