/*
 * Keeps HTML bundles in a concurrent map keyed by bundle key and loads them all together,
 * reporting success only when every load succeeds. A second constructor reuses the same untyped
 * fields for text-layout state: layout direction, density, font resolver, text style and typeface,
 * with bundles holding a change flag. The casts in loadBundles and updateState assume an instance
 * built by the matching constructor.
 */
package app.config

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import loader.BundleLoadTask
import logging.Logger

class BundleCache {
    /**
     * Each field is typed Any? because the two constructors store different kinds of values in it;
     * readers cast back to what their constructor stored.
     */
    var context: Any?
    var cacheDirName: Any?
    var coroutineScope: Any?
    var logger: Any?
    var cacheMaxAgeMillis: Long
    /**
     * Holds CurrentTimeMillisFunction.CURRENT_TIME in the cache role and the typeface in the
     * layout role.
     */
    var clock: Any?
    val bundles: Any

    constructor(context: Context, logger: Logger) {
        // Own coroutine scope, fixed cache directory and a 30-day maximum cache age.
        val scope = ek0.e0_2.b(kotlin.coroutines.e_2.c(lk0.d_2.i, ek0.e0_2.e()))
        val maxAge = ms.e_2.Z(30, ck0.d_2.DAYS)
        this.context = context
        this.cacheDirName = "helium_bundles_cache"
        this.coroutineScope = scope
        this.logger = logger
        this.cacheMaxAgeMillis = maxAge
        this.clock = CurrentTimeMillisFunction.CURRENT_TIME
        // A later bundle with the same key replaces the earlier entry.
        this.bundles = ConcurrentHashMap<String, HtmlBundle>()
    }

    // Text layout inputs share the same fields; cacheMaxAgeMillis holds the computed size.
    constructor(
        layoutDirection: f4.m_2?,
        density: f4.c_2?,
        fontFamilyResolver: x3.d_2?,
        textStyle: t3.r0_2?,
        typeface: Any?
    ) {
        this.context = layoutDirection
        this.cacheDirName = density
        this.coroutineScope = fontFamilyResolver
        this.logger = textStyle
        this.clock = typeface
        // Here bundles holds the flag, built by r1.g_2.y(true), that updateState sets to true
        // after a change.
        this.bundles = r1.g_2.y(true)
        this.cacheMaxAgeMillis = v0.f1_2.b(
            this.logger as t3.r0_2?,
            this.cacheDirName as f4.c_2?,
            this.coroutineScope as x3.d_2?
        )
    }

    suspend fun loadBundles(items: List<*>): BundleLoadResult {
        val htmlBundles = items.filterIsInstance<HtmlBundle>()
        // Every bundle is stored before any task is created, so all tasks run with the map already
        // filled.
        for (bundle in htmlBundles) {
            @Suppress("UNCHECKED_CAST")
            (bundles as ConcurrentHashMap<String, HtmlBundle>).put(bundle.key, bundle)
        }
        // One BundleLoadTask per bundle runs in this instance's coroutineScope; duplicate keys
        // still each get a task.
        val tasks = htmlBundles.map { bundle ->
            ek0.e0_2.f(coroutineScope as jk0.d_2, null, BundleLoadTask(this, bundle, null, 1), 3)
        }
        @Suppress("UNCHECKED_CAST")
        val results = ek0.e0_2.g(tasks) as List<BundleLoadResult>
        // Example: 3 bundles with 2 successes gives 2 != 3, so BundleLoadFailure. An empty list
        // gives 0 == 0, so BundleLoadSuccess.
        val loaded = results.count { it is BundleLoadSuccess }
        return if (loaded == results.size) BundleLoadSuccess else BundleLoadFailure
    }

    companion object {
        // Bits of mask select the current values instead of the given ones.
        @JvmStatic
        fun updateState(
            state: BundleCache,
            layoutDirection: f4.m_2?,
            density: f4.c_2?,
            textStyle: t3.r0_2?,
            mask: Int
        ) {
            // Example: mask 3 keeps the stored layout direction and density, so only a textStyle
            // that differs from logger triggers an update.
            val newLayoutDirection = if ((mask and 1) != 0) state.context as f4.m_2? else layoutDirection
            val newDensity = if ((mask and 2) != 0) state.cacheDirName as f4.c_2? else density
            // The font resolver and typeface are always taken from state, never from the
            // arguments.
            val fontFamilyResolver = state.coroutineScope as x3.d_2?
            val newTextStyle = if ((mask and 8) != 0) state.logger as t3.r0_2? else textStyle
            val typeface = state.clock
            val currentLayoutDirection = state.context as f4.m_2?
            val changedState = state.bundles as r1.i1_2
            // Layout direction is compared by identity, while the other fields use equals; if all
            // match, the method returns without touching the flag.
            if (newLayoutDirection === currentLayoutDirection && newDensity == state.cacheDirName
                && fontFamilyResolver == state.coroutineScope && newTextStyle == state.logger) {
                if (typeface != state.clock) {
                    state.clock = typeface
                    changedState.value = true
                }
                return
            }
            // Otherwise all four fields are overwritten together, and the flag is set even if only
            // one of them differed.
            state.context = newLayoutDirection
            state.cacheDirName = newDensity
            state.coroutineScope = fontFamilyResolver
            state.logger = newTextStyle
            changedState.value = true
        }
    }
}
