/*
 * Maps an integer selector, fixed at construction, to the value returned each time the supplier is
 * invoked, so one class can serve many zero-argument default providers. Most selectors yield Unit;
 * others build a fresh object, read shared registry state, or throw. Any selector not listed
 * returns a new EmptyState.
 */
package app.intercom.ui2

import androidx.lifecycle.z0_2
import com.facebook.react.bridge.ModuleSpec
import java.util.UUID
import kotlin.jvm.functions.Function0
import app.core4.InitializerRegistry
import app.bridge3.i0_2
import mr.e_2
import app.layout.IndexArrays
import p1.AnimatedHolder
import app.blocks.IndexedInitializer
import app.navigation.SavedStateHandleHolder
import intercom.datastore.EmptyState
import intercom.datastore.Settings
import app.injector.Registry

class DefaultSupplier(
    private val selector: Int
) : Function0<Any?> {
    /**
     * The branch runs on every call, so selectors that construct objects, such as 18, 19 or 28,
     * return a new instance each time rather than a cached one.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> IndexedLambda(70)
        8 -> IndexArrays(intArrayOf(0), intArrayOf(0))
        9 -> AnimatedHolder(z.b_2(0.0f, z.c_2.k, null, 12))
        10 -> Unit
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> {
            // the local is only read; the default value is null
            q6.Locals.current
            null
        }
        18 -> z0_2()
        19 -> {
            // Registers a single initializer, keyed by the SavedStateHandleHolder class, before
            // build() produces the returned value.
            val registry = InitializerRegistry(10)
            registry.add(SavedStateHandleHolder::class, IndexedInitializer(8))
            registry.build()
        }
        // The cast throws ClassCastException if the stored default value is not a Settings.
        20 -> Registry.get().graph().services.defaultValue.value as Settings
        21 -> Registry.get().state
        22 -> r1.n.b("Unexpected call to default provider")
        // Selector 23 never returns a value: invoking it always throws.
        23 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
        24 -> Unit
        // Keys are view manager names, each paired with a spec built from e_2 with arguments 26 to
        // 28; mapOf keeps this insertion order when the map is iterated.
        25 -> mapOf(
            "RNGestureHandlerRootView" to ModuleSpec.viewManagerSpec(e_2(26)),
            "RNGestureHandlerButton" to ModuleSpec.viewManagerSpec(e_2(27)),
            "RNGestureHandlerDetector" to ModuleSpec.viewManagerSpec(e_2(28)),
        )
        26 -> {
            // the local is only read; the default value is null
            app.navigation2.Locals.current
            null
        }
        27 -> i0_2()
        // Invoking selector 28 twice gives two different random UUID strings.
        28 -> UUID.randomUUID().toString()
        else -> EmptyState()
    }
}
