/*
 * Maps a fixed slot number to a Kotlin KType. The companion keeps one ready-made instance per
 * slot, named after the type it returns, so callers can pass a shared supplier instead of building
 * one. An instance stores only its index, and each call to invoke evaluates typeOf again for that
 * slot.
 */
package app.paywall.bridge

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Supplies the reflected type for a fixed slot; [index] selects the type.
 */
class ReflectedTypeSupplier(val index: Int) : () -> KType {

    override fun invoke(): KType {
        // typeOf keeps nullability and generic arguments, so slots 2 and 7 differ only in that
        // Boolean? admits null. Slot 6 differs from slot 12 in both map and value nullability.
        return when (index) {
            0 -> typeOf<String>()
            1 -> typeOf<String>()
            2 -> typeOf<Boolean>()
            3 -> typeOf<Boolean>()
            4 -> typeOf<Boolean>()
            5 -> typeOf<String>()
            6 -> typeOf<Map<String, Any>>()
            7 -> typeOf<Boolean?>()
            8 -> typeOf<Boolean?>()
            9 -> typeOf<String?>()
            10 -> typeOf<Boolean>()
            11 -> typeOf<String?>()
            12 -> typeOf<Map<String, Any?>?>()
            13 -> typeOf<String>()
            14 -> typeOf<String>()
            15 -> typeOf<String?>()
            16 -> typeOf<String?>()
            17 -> typeOf<String>()
            18 -> typeOf<String>()
            19 -> typeOf<String>()
            20 -> typeOf<String?>()
            21 -> typeOf<String?>()
            22 -> typeOf<String?>()
            23 -> typeOf<String>()
            24 -> typeOf<List<String>>()
            25 -> typeOf<String>()
            26 -> typeOf<String>()
            27 -> typeOf<String>()
            28 -> typeOf<List<String>>()
            else -> typeOf<Boolean>()
        }
    }

    /**
     * Slot 29 has no branch of its own and reaches the else arm, returning Boolean. So does any
     * index above 28 or below 0.
     */
    companion object {
        /**
         * Names carry the slot number, so STRING_0 and STRING_1 return equal types yet remain
         * separate instances. To test types, compare the returned KType, not the supplier.
         */
        @JvmField val STRING_0 = ReflectedTypeSupplier(0)
        @JvmField val STRING_1 = ReflectedTypeSupplier(1)
        @JvmField val BOOLEAN_2 = ReflectedTypeSupplier(2)
        @JvmField val BOOLEAN_3 = ReflectedTypeSupplier(3)
        @JvmField val BOOLEAN_4 = ReflectedTypeSupplier(4)
        @JvmField val STRING_5 = ReflectedTypeSupplier(5)
        @JvmField val STRING_ANY_MAP_6 = ReflectedTypeSupplier(6)
        @JvmField val NULLABLE_BOOLEAN_7 = ReflectedTypeSupplier(7)
        @JvmField val NULLABLE_BOOLEAN_8 = ReflectedTypeSupplier(8)
        @JvmField val NULLABLE_STRING_9 = ReflectedTypeSupplier(9)
        @JvmField val BOOLEAN_10 = ReflectedTypeSupplier(10)
        @JvmField val NULLABLE_STRING_11 = ReflectedTypeSupplier(11)
        @JvmField val NULLABLE_STRING_MAP_12 = ReflectedTypeSupplier(12)
        @JvmField val STRING_13 = ReflectedTypeSupplier(13)
        @JvmField val STRING_14 = ReflectedTypeSupplier(14)
        @JvmField val NULLABLE_STRING_15 = ReflectedTypeSupplier(15)
        @JvmField val NULLABLE_STRING_16 = ReflectedTypeSupplier(16)
        @JvmField val STRING_17 = ReflectedTypeSupplier(17)
        @JvmField val STRING_18 = ReflectedTypeSupplier(18)
        @JvmField val STRING_19 = ReflectedTypeSupplier(19)
        @JvmField val NULLABLE_STRING_20 = ReflectedTypeSupplier(20)
        @JvmField val NULLABLE_STRING_21 = ReflectedTypeSupplier(21)
        @JvmField val NULLABLE_STRING_22 = ReflectedTypeSupplier(22)
        @JvmField val STRING_23 = ReflectedTypeSupplier(23)
        @JvmField val STRING_LIST_24 = ReflectedTypeSupplier(24)
        @JvmField val STRING_25 = ReflectedTypeSupplier(25)
        @JvmField val STRING_26 = ReflectedTypeSupplier(26)
        @JvmField val STRING_27 = ReflectedTypeSupplier(27)
        @JvmField val STRING_LIST_28 = ReflectedTypeSupplier(28)
        @JvmField val BOOLEAN_29 = ReflectedTypeSupplier(29)
    }
}
