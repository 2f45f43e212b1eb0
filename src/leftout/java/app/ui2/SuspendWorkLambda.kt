/*
 * Runs one of four suspending jobs chosen by kind, casting owner and extra to the types that job
 * needs, so each kind must be paired with matching objects or the casts throw ClassCastException.
 * OffsetMeasurePolicy launches kind 0 with itself as extra, so that policy's animationSpec drives
 * the offset animation.
 */
package app.ui2

import app.animcore.Animatable2
import app.lazylist.ListState
import app.settings.SettingsManager
import app.state.MutableState2
import app.support.SettingsBundle
import app.support.SettingsEntry
import app.support.SettingsReadLambda
import remoteconfig.SyncScope
import expo.modules.webview.DomWebView
import kotlinx.coroutines.withContext

/**
 * Suspend work selected by [kind]:
 * - 0: animates the [Animatable2] in [owner] to [value] with the animation spec of the
 *      [OffsetMeasurePolicy] in [extra]
 * - 1: evaluates the script in [extra] on the [DomWebView] in [owner] and returns the result
 * - 2: scrolls the [ListState] in [owner] to the end when the invocation argument is positive
 *      and the state in [extra] holds true
 * - otherwise: loads the default SDK settings of the [SettingsManager] in [extra] and applies
 *      them to its listener
 */
class SuspendWorkLambda(
    val kind: Int,
    val value: Int,
    val owner: Any?,
    val extra: Any?,
) {

    /** Runs the work for [kind]; [argument] is the value the work was invoked with. */
    suspend fun run(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val animatable = owner as Animatable2
                val policy = extra as OffsetMeasurePolicy
                animatable.animateTo(value, policy.animationSpec)
                return Unit
            }
            1 -> {
                val webView = owner as DomWebView
                // Hands value and the script text to the web view and returns whatever it yields;
                // extra must be a String.
                return webView.nativeJsiEvalSync(value, extra as String)
            }
            2 -> {
                val count = (argument as Number).toInt()
                val list = owner as ListState
                val visible = extra as MutableState2<*>
                // The argument must be a Number, and scrolling needs both a positive count and a
                // true flag, so a count of zero never scrolls; Int.MAX_VALUE as index asks for the
                // end of the list with no pixel offset.
                if (count > 0 && visible.value as Boolean) {
                    list.scrollToItem(Int.MAX_VALUE, 0)
                }
                return Unit
            }
            else -> {
                val manager = extra as SettingsManager
                // The revision is read before the settings load suspends, so the value applied
                // below is the one current when this work started.
                val networkInfo = manager.manager.revision.get()
                val store = manager.manager
                val result = withContext(
                    store.dispatcher,
                    SettingsReadLambda(store, SyncScope.SdkSettings, null, 0),
                )
                // A null bundle, or one without a default entry, still reaches parseSettings, with
                // null as its input.
                val map = result as SettingsBundle?
                val defaultEntry = map?.get("default") as SettingsEntry?
                val state = SettingsManager.parseSettings(defaultEntry)
                val listener = manager.listener
                // Without a listener the parsed settings are dropped.
                if (listener != null) {
                    manager.applySettings(networkInfo, state, listener)
                }
                return Unit
            }
        }
    }
}
