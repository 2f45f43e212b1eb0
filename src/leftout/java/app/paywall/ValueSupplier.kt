/*
 * Maps a fixed integer kind to one value, computed afresh on every call, so one class can serve as
 * many different no-argument factories. Nothing is cached: the UUID, coroutine scope and
 * reflective module lookups yield new objects each time, and some kinds read Helium or Injector
 * state at call time.
 */
package app.paywall

import android.util.Log
import analytics.BaseCoreAnalyticsData
import analytics.CoreAnalyticsData
import androidx.compose.runtime.mutableStateOf
import app.injector.Injector
import app.paywall.checkout.PaymentProviderFlags
import com.facebook.react.bridge.ModuleSpec
import com.google.firebase.sessions.ProcessData
import com.velnelia.paywall.core.HeliumUserTraitsArgument
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider
import generated.ExpoModulesPackageList
import java.util.UUID
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import sorting.PackageOrderComparator

// Supplies one of several lazily created values, picked by kind.
@OptIn(InternalSerializationApi::class)
internal class ValueSupplier(private val kind: Int) : () -> Any? {
    /**
     * Unlisted kinds fall through to else and yield null instead of throwing, and callers cast the
     * Any? result themselves.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Helium.activityTracker
        1 -> BaseCoreAnalyticsData.DEFAULT
        2 -> false
        // Reads the current flag value on each call and wraps it, so later changes to the stored
        // flags show up only in instances made afterwards.
        3 -> PaymentProviderFlags(Helium.components.paymentProviderFlags.get().value)
        4 -> BaseCoreAnalyticsData.DEFAULT
        // The serializer gets only the base class and its serial name, with no subclasses or
        // subclass serializers.
        5 -> SealedClassSerializer(
            "com.velnelia.paywall.core.HeliumUserTraitsArgument",
            HeliumUserTraitsArgument::class,
            emptyArray<KClass<out HeliumUserTraitsArgument>>(),
            emptyArray<KSerializer<out HeliumUserTraitsArgument>>()
        )
        6 -> mapOf("DebuggingOverlay" to ModuleSpec.viewManagerSpec(com.google.gson.internal.b_2(16)))
        7 -> MapSerializer(String.serializer(), ProcessData.serializer())
        // Kinds 8, 20 and 24 never return a value; invoking them always throws
        // IllegalStateException with the shown message.
        8 -> throw IllegalStateException("CT type can't be obtain as KType")
        // A new random UUID string is made on every call.
        9 -> UUID.randomUUID().toString()
        10 -> Unit
        11 -> null
        12 -> null
        13 -> CoreAnalyticsData.DEFAULT
        // Android key codes to physical key names
        14 -> mapOf(
            29 to "KeyA",
            30 to "KeyB",
            31 to "KeyC",
            32 to "KeyD",
            33 to "KeyE",
            34 to "KeyF",
            35 to "KeyG",
            36 to "KeyH",
            37 to "KeyI",
            38 to "KeyJ",
            39 to "KeyK",
            40 to "KeyL",
            41 to "KeyM",
            42 to "KeyN",
            43 to "KeyO",
            44 to "KeyP",
            45 to "KeyQ",
            46 to "KeyR",
            47 to "KeyS",
            48 to "KeyT",
            49 to "KeyU",
            50 to "KeyV",
            51 to "KeyW",
            52 to "KeyX",
            53 to "KeyY",
            54 to "KeyZ",
            7 to "Digit0",
            8 to "Digit1",
            9 to "Digit2",
            10 to "Digit3",
            11 to "Digit4",
            12 to "Digit5",
            13 to "Digit6",
            14 to "Digit7",
            15 to "Digit8",
            16 to "Digit9",
            66 to "Enter",
            62 to "Space",
            61 to "Tab",
            67 to "Backspace",
            111 to "Escape",
            59 to "ShiftLeft",
            60 to "ShiftRight",
            113 to "ControlLeft",
            114 to "ControlRight",
            57 to "AltLeft",
            58 to "AltRight",
            117 to "MetaLeft",
            118 to "MetaRight",
            19 to "ArrowUp",
            20 to "ArrowDown",
            21 to "ArrowLeft",
            22 to "ArrowRight",
            23 to "Enter"
        )
        // Android key codes to logical key values
        15 -> mapOf(
            66 to "Enter",
            23 to "Enter",
            62 to " ",
            61 to "Tab",
            67 to "Backspace",
            111 to "Escape",
            59 to "Shift",
            60 to "Shift",
            113 to "Control",
            114 to "Control",
            57 to "Alt",
            58 to "Alt",
            117 to "Meta",
            118 to "Meta",
            19 to "ArrowUp",
            20 to "ArrowDown",
            21 to "ArrowLeft",
            22 to "ArrowRight"
        )
        16 -> Unit
        17 -> true
        18 -> null
        19 -> null
        20 -> throw IllegalStateException("Star projection doesn't have type")
        // Read through the injector's config provider at call time, so the result follows whatever
        // config is current then.
        21 -> Injector.getInstance().appConfigProvider.get().lightstepsTracerAddress
        // Calls the static getPackageList method by reflection with a null receiver and sorts the
        // result with PackageOrderComparator; any Exception, such as a missing method or a failed
        // cast, is logged and becomes an empty list.
        22 -> try {
            @Suppress("UNCHECKED_CAST")
            val packages = ExpoModulesPackageList::class.java.getMethod("getPackageList").invoke(null) as List<Package>
            packages.sortedWith(PackageOrderComparator(7))
        } catch (e: Exception) {
            Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e)
            emptyList<Package>()
        }
        // Each call builds a new scope on the main dispatcher, so scopes from separate calls are
        // cancelled independently.
        23 -> CoroutineScope(Dispatchers.Main)
        24 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        25 -> mutableStateOf("")
        // nextInt(0x7FFF0000) gives 0 to 0x7FFEFFFF, and adding 65536 shifts that to 65536 through
        // 0x7FFFFFFF, so the result never falls below 65536 and never overflows Int.
        26 -> Random.nextInt(0x7FFF0000) + 65536
        // Creates ExpoModulesPackageList through its public no-argument constructor; if that fails
        // or the object is not a ModulesProvider, the error is logged and null is returned.
        27 -> try {
            ExpoModulesPackageList::class.java.getConstructor().newInstance() as ModulesProvider
        } catch (e: Exception) {
            Log.e("ExpoModulesHelper", "Couldn't get expo modules list.", e)
            null
        }
        28 -> Dispatchers.IO
        else -> null
    }
}
