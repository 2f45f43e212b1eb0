/*
 * Packs one of four deferred suspend actions into a single callable that takes a CoroutineScope.
 * The kind picks the action, and timestamp plus two untyped arguments feed it; a mismatched kind
 * and argument type fails with ClassCastException.
 */
package app.paywall

import analytics.AnalyticsTracker
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.core2.ScrollableNode
import app.deduper.DeDuperRepository
import app.geometry.PackedOffset
import app.ui.ScrollAnimationNode
import app.ui.ScrollAnimationState
import app.units.Timestamp
import kotlinx.coroutines.CoroutineScope

internal class ContinuationLambda(
    private val kind: Int,
    private val timestamp: Long,
    private val first: Any?,
    private val second: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Kind 0: first must be a PaywallManager and second an AnalyticsTracker, and timestamp
            // passes through unchanged.
            0 -> (first as PaywallManager).loadFallbackPaywalls(second as AnalyticsTracker, timestamp)
            // Kind 1 ignores first and hands the scope to the handler.
            1 -> (second as ScrollableNode).onScrollStart.handle(scope, Timestamp(timestamp))
            // Kind 2 stores timestamp under a long preference keyed by the string in second.
            2 -> (first as DeDuperRepository).dataStore.edit { preferences ->
                preferences[longPreferencesKey(second as String)] = timestamp
            }
            else -> (first as ScrollAnimationState).animatable.animateTo(
                PackedOffset(timestamp),
                (second as ScrollAnimationNode).animationSpec
            )
        }
    }
}
