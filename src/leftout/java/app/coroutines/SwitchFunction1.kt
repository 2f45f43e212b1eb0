/*
 * One Function1 chooses its behaviour from the arity code fixed at construction, so a single class
 * serves as many different callbacks. Each branch casts p1 to the type it expects, and a value of
 * another type makes the cast throw. Many branches only perform that cast and return Unit, true or
 * a constant. Others fill in configuration objects passed to them, notify registered observers
 * under a lock, or choose an input behaviour from device features. CoroutineDispatcher uses code 0
 * as the check for its polymorphic key.
 */
package app.coroutines

import analytics.AnalyticsConfig
import android.content.Context
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import behaviors.TouchBehavior
import behaviors.TvBehavior
import com.facebook.react.ReactHost
import composition.LocalReader
import drawing.DrawingScope
import events.EventPayload
import expo.modules.kotlin.jni.JavaScriptTypedArray
import holders.ValueHolder
import identifiers.Identifier
import json.JsonSettings
import kotlin.coroutines.CoroutineContext
import markers.Marker
import nodes.NodeEntry
import records.RecordEntry
import results.ActionResult
import sessions.SessionConfigs
import snapshots.ObserverEvent
import snapshots.ObserverRegistry
import storage.StoreCorruption

/** A function whose behaviour is selected by [arity]. */
public class SwitchFunction1(@JvmField public val arity: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (arity) {
            // A safe cast returns the element when it is a CoroutineDispatcher and null otherwise,
            // which is how CoroutineDispatcher.Key recognises dispatchers.
            0 -> {
                val element = p1 as CoroutineContext.Element
                element as? CoroutineDispatcher
            }
            1 -> {
                val element = p1 as CoroutineContext.Element
                element as? TypedContextElement
            }
            2 -> ReactHost.a(p1 as Boolean)
            3 -> ReactHost.b(p1 as Map<*, *>)
            // A corrupted store is handled by logging a warning and returning the default session
            // configs, so reading continues with defaults instead of failing.
            4 -> {
                val ex = p1 as StoreCorruption
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                SessionConfigs.defaultValue
            }
            // This branch only checks its argument and returns Unit. A null passed where a
            // non-null type is cast also throws.
            5 -> {
                p1 as Long
                Unit
            }
            6 -> {
                p1 as Long
                Unit
            }
            7 -> {
                (p1 as ValueHolder).update(null)
                Unit
            }
            8 -> {
                p1 as List<*>?
                Unit
            }
            9 -> {
                p1 as RecordEntry?
                Unit
            }
            10 -> {
                // The lock is held for the whole loop, so every observer is invoked with p1, in
                // list order, while ObserverRegistry.lock is held.
                synchronized(ObserverRegistry.lock) {
                    val observers: Any = ObserverRegistry.observers
                    // The size is read once before the loop, and the list is indexed rather than
                    // iterated.
                    val size = (observers as Collection<*>).size
                    for (i in 0 until size) {
                        ((observers as List<*>)[i] as Function1<Any?, Any?>).invoke(p1)
                    }
                }
                Unit
            }
            11 -> {
                p1 as ObserverEvent?
                Unit
            }
            // Flushing is set to 3 and the interval to 10, with both hosts set to the same value.
            // Branch 13 differs only in the host it writes.
            12 -> {
                val config = p1 as AnalyticsConfig
                config.flushAt = 3
                config.flushInterval = 10
                config.ingestHost = "events-a.analytics.example"
                config.eventsHost = "events-a.analytics.example"
                Unit
            }
            13 -> {
                val config = p1 as AnalyticsConfig
                config.flushAt = 3
                config.flushInterval = 10
                config.ingestHost = "events-b.analytics.example"
                config.eventsHost = "events-b.analytics.example"
                Unit
            }
            14 -> {
                // Only ignoreUnknownKeys is changed on the settings passed in; other settings keep
                // their values.
                val settings = p1 as JsonSettings
                settings.ignoreUnknownKeys = true
                Unit
            }
            15 -> {
                val identifier = p1 as Identifier
                identifier.toString()
            }
            16 -> {
                val array = p1 as JavaScriptTypedArray
                array
            }
            17 -> {
                p1 as EventPayload
                Unit
            }
            18 -> {
                p1 as ActionResult
                Unit
            }
            19 -> {
                p1 as DrawingScope
                Unit
            }
            // Halves the value, so 12f gives 6f.
            20 -> (p1 as Float) / 2.0f
            21 -> {
                p1 as NodeEntry?
                true
            }
            // The Int is ignored and NaN is always returned.
            22 -> {
                p1 as Int
                Float.NaN
            }
            23 -> true
            24 -> {
                // Reads the Android Context through the LocalReader; the cast throws if the
                // provided value is not a Context.
                val context = (p1 as LocalReader).read(LocalContext) as Context
                // Leanback support marks TV devices
                if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                    TouchBehavior.instance
                } else {
                    TvBehavior.instance
                }
            }
            25 -> {
                p1 as Marker?
                Unit
            }
            26 -> {
                p1 as NodeEntry?
                true
            }
            27 -> {
                p1 as Long
                Unit
            }
            // Returns false only for a non-null entry whose kind is 2. A null entry or any other
            // kind gives true, so kind 1 returns true.
            28 -> {
                val entry = p1 as NodeEntry?
                !(entry != null && entry.kind == 2)
            }
            else -> {
                // Every arity outside 0 to 28 lands here and expects a Float.
                p1 as Float
                Unit
            }
        }
}
