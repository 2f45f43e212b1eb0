/*
 * Acts as a factory selected by index, so one class can supply many default values. Most branches
 * build a new object on every call. The reflective branches return null when a class, method or
 * field cannot be found. Indices 14 to 16 always throw, and the unlisted ones return Unit.
 */
package app.ui2

import android.os.Build
import java.util.UUID
import java.util.regex.Pattern
import app.assist.AssistNodes
import app.lazy.LazyHolders
import app.state.ObservableValues
import app.units.FloatValue
import tp.Scroller

class SystemDefaultsProvider(val index: Int) : () -> Any? {

    override fun invoke(): Any? = when(index) {
        0 -> KeyEventHandlerState()
        1 -> DefaultValueHolder()
        2 -> FloatValue(0)
        3 -> AssistNodes.DisabledAssistNode
        4 -> DefaultStateHolder()

        // Matches one semicolon-led parameter whose optional name=value uses a token or a
        // double-quoted string.
        5 -> Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*")
        // Splits on a hyphen, slash or space.
        6 -> Pattern.compile("[-/ ]")
        7 -> ObservableValues.of(Pair(false, "0"))
        8 -> ObservableValues.of(null)
        9 -> ObservableValues.of(false)

        10 -> runCatching {
            // Loads the class without initializing it, using the class loader of Scroller. The
            // result is null if the class cannot be found.
            Class.forName("tp.n", false, Scroller::class.java.classLoader)
        }.getOrNull()

        // Tries getScrollEnabled first and isScrollEnabled second. The result is null if the
        // lazily held class is null or has neither method.
        11 -> ((LazyHolders.lazyTen as Lazy<*>).value as Class<*>?)?.let { carouselClazz ->
            runCatching {
                carouselClazz.getMethod("getScrollEnabled")
            }.getOrNull() ?: runCatching {
                carouselClazz.getMethod("isScrollEnabled")
            }.getOrNull()
        }

        12 -> ((LazyHolders.lazyTen as Lazy<*>).value as Class<*>?)?.let { carouselClazz ->
            runCatching {
                val field = carouselClazz.getDeclaredField("mScrollEnabled")
                field.isAccessible = true
                field
            }.getOrNull()
        }
        // Each call returns a new random UUID.
        13 -> UUID.randomUUID()

        14 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        15,16 -> throw IllegalStateException("KType is not available for introspected properties, should not be accessed")
        17,18,19, 20,21,22, 23,24 -> Unit
        25 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 100 shl 20 is 104,857,600 bytes. It is both the default passed for the property and
            // the floor of the result.
            val minimumTextureSize = 100 shl 20
            val max = try {
                val getInt = Class.forName("android.os.SystemProperties").getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                getInt.isAccessible = true
                val value = getInt.invoke(null, "ro.hwui.max_texture_allocation_size", minimumTextureSize) as Int
                maxOf(minimumTextureSize, value)
            } catch (t: Throwable) {
                // Fall back to -1 when the property cannot be read
                -1
            }

            max
        } else {
            // -1 before Android Q
            -1
        }
        26, 27, 28 -> Unit
        else -> Unit
    }
}
