/*
 * Gathers many small callback roles in one class whose integer kind picks each method's behaviour.
 * The kind is fixed at construction, the secondary constructors drop their extra arguments, and
 * the four-argument one always sets kind to 8. apply builds path text, align passes a bias and
 * center to ComposeRuntimeUtils.applyBias, accept maps kind to a player command, and handleRequest
 * resolves or rejects a session.
 */
package app.dispatch7

import app.tasks7.TaskFunction
import app.dispatch8.DispatchAction
import app.tasks4.TaskConsumer
import app.activityresult.ResultListener
import app.rules.RuleAction
import app.filters.FilterCheck

import path.PathRules
import app.loader2.ComposeRuntimeUtils
import app.futures.FutureUtils
import app.text.TextValues
import app.values.ValuePair

import app.density.m_2

import java.io.Serializable

class SwitchDelegate(@JvmField val kind: Int) : TaskFunction, SessionRequest, ItemsRequest, DispatchAction, TaskConsumer, ResultListener, RuleAction, FilterCheck {

    constructor(kind: Int, value: Any?) : this(kind)

    constructor(name: String, start: Int, end: Int, uiTheme: ProductCacheEntry) : this(8)

    constructor(name: String, value: Any?, kind: Int) : this(kind)

    override fun test(value: Any?): Boolean = true

    /**
     * Example: with first "cmd", second "/data/" and trimTrailingSlash set, the result is "CMD
     * /data". A null second returns PathRules.separator without reading first, and a null first
     * gives the path alone.
     */
    override fun apply(value: Any?): Any? {
        val pair = value as ValuePair
        val path = pair.second as CharSequence? ?: return PathRules.separator
        val prefix = pair.first as CharSequence?
        val sb: StringBuilder = if (prefix == null) {
            StringBuilder(path.length)
        } else {
            // Upper-cased prefix followed by a space
            val prefixed = StringBuilder(path.length + prefix.length + 1)
            prefixed.append(prefix)
            // Uppercasing runs before the space is appended, so the loop bound covers only the
            // prefix characters.
            for (i in 0 until prefixed.length) {
                prefixed.setCharAt(i, prefixed[i].uppercaseChar())
            }
            prefixed.append(' ')
            prefixed
        }
        val last = path.length - 1
        // The instance is created lazily on first use and is then shared by every later call.
        if (PathRules.instance == null) {
            PathRules.instance = PathRules()
        }
        val rules = PathRules.instance!!
        // Drop a trailing slash when the rules ask for it
        if (rules.trimTrailingSlash && last > 0 && path[last] == '/') {
            sb.append(path, 0, last)
        } else {
            sb.append(path)
        }
        return TextValues.wrap(sb)
    }

    override fun execute() {}

    override fun onValue(serializable: Serializable, value: Any?) {}

    override fun align(i: Int, layoutDirection: m_2): Int {
        val center: Float
        // Kind 19 uses bias -1 for Ltr and 1 otherwise, with center at half of i. Every other kind
        // uses a zero bias whatever the direction.
        val resolvedBias = when (kind) {
            19 -> {
                center = i / 2.0f
                var bias = -1.0f
                if (layoutDirection != m_2.Ltr) {
                    bias *= -1
                }
                bias
            }
            else -> {
                center = (i + 0) / 2.0f
                var bias = 0.0f
                if (layoutDirection != m_2.Ltr) {
                    bias *= -1
                }
                bias
            }
        }
        return ComposeRuntimeUtils.applyBias(1, resolvedBias, center)
    }

    override fun accept(element: Any?) {
        val composerImpl = element as PlayerBridge
        // Kind 5 and the fallback branch call checkReady before using player directly; the other
        // kinds go through PlayerBridge methods.
        when (kind) {
            0 -> composerImpl.play()
            2 -> composerImpl.seekToNext()
            3 -> composerImpl.seekToPrevious()
            5 -> {
                composerImpl.checkReady()
                composerImpl.player.seekToDefaultPosition()
            }
            9 -> composerImpl.stop()
            10 -> composerImpl.prepare()
            11 -> composerImpl.pause()
            13 -> composerImpl.release()
            else -> {
                composerImpl.checkReady()
                composerImpl.player.seekToStart()
            }
        }
    }

    override fun applyItems(player: PlayerBridge, client: ClientInfo, items: List<*>) {
        when (kind) {
            6 -> player.setItems(items)
            else -> player.setItems(items)
        }
    }

    /**
     * Every kind first requires a non-null receivePerf. The accepted kinds also need a non-null
     * callback after resolveClient and return a completed future holding ActionCallback(-6).
     */
    override fun handleRequest(receivePerf: SessionHost?, client: ClientInfo, value: Int): Any? {
        return when (kind) {
            // These kinds never accept the given session
            1, 8, 12, 14, 16 -> {
                receivePerf!!
                throw ClassCastException()
            }
            else -> {
                val callback = receivePerf!!.callback
                receivePerf.resolveClient(client)
                callback!!
                FutureUtils.completed(ActionCallback(-6))
            }
        }
    }
}
