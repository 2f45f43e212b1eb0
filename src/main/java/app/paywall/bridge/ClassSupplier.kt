/*
 * Returns a KType for slot numbers in the same pattern as ReflectedTypeSupplier, with one shared
 * companion instance per slot. Slot 11 gives the HeliumPaywallSdkView type.
 */
package app.paywall.bridge

import expo.modules.paywallsdk.HeliumPaywallSdkView
import java.net.URL
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Supplies the reflected type for a fixed slot; [index] selects the type.
 */
class ClassSupplier(val index: Int) : () -> KType {

    override fun invoke(): KType {
        // Index 12, and any value with no branch of its own, falls through to the else arm and
        // returns URL, which URL_12 relies on.
        return when (index) {
            0 -> typeOf<Boolean>()
            1 -> typeOf<String>()
            2 -> typeOf<String?>()
            3 -> typeOf<Boolean>()
            4 -> typeOf<Boolean>()
            5 -> typeOf<String>()
            6 -> typeOf<Boolean>()
            7 -> typeOf<String?>()
            8 -> typeOf<String?>()
            9 -> typeOf<String?>()
            10 -> typeOf<Boolean>()
            11 -> typeOf<HeliumPaywallSdkView>()
            else -> typeOf<URL>()
        }
    }

    companion object {
        @JvmField val BOOLEAN_0 = ClassSupplier(0)
        @JvmField val STRING_1 = ClassSupplier(1)
        @JvmField val NULLABLE_STRING_2 = ClassSupplier(2)
        @JvmField val BOOLEAN_3 = ClassSupplier(3)
        @JvmField val BOOLEAN_4 = ClassSupplier(4)
        @JvmField val STRING_5 = ClassSupplier(5)
        @JvmField val BOOLEAN_6 = ClassSupplier(6)
        @JvmField val NULLABLE_STRING_7 = ClassSupplier(7)
        @JvmField val NULLABLE_STRING_8 = ClassSupplier(8)
        @JvmField val NULLABLE_STRING_9 = ClassSupplier(9)
        @JvmField val BOOLEAN_10 = ClassSupplier(10)
        @JvmField val PAYWALL_VIEW_11 = ClassSupplier(11)
        @JvmField val URL_12 = ClassSupplier(12)
    }
}
