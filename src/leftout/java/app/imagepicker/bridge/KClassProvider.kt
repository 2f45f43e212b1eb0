/*
 * Maps indexes 0 to 5 to a Promise, primitive boolean or ImagePickerOptions class passed through
 * Reflection.e, with one shared instance per index.
 */
package app.imagepicker.bridge

import callbacks.Promise
import expo.modules.imagepicker.ImagePickerOptions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection

// Supplies the argument type for each index lazily.
class KClassProvider(@JvmField val index: Int) : Function0<Any> {
    /**
     * Indexes come in pairs with the same class; any index above 4, not just 5, falls to the
     * ImagePickerOptions branch.
     */
    override fun invoke(): Any = when (index) {
        0 -> Reflection.e(Promise::class.java)
        1 -> Reflection.e(Promise::class.java)
        // Boolean.TYPE is the primitive boolean class, not the boxed java.lang.Boolean.
        2 -> Reflection.e(java.lang.Boolean.TYPE)
        3 -> Reflection.e(java.lang.Boolean.TYPE)
        4 -> Reflection.e(ImagePickerOptions::class.java)
        else -> Reflection.e(ImagePickerOptions::class.java)
    }

    companion object {
        @JvmField
        val promiseClassFirst = KClassProvider(0)

        @JvmField
        val promiseClassSecond = KClassProvider(1)

        @JvmField
        val booleanClassFirst = KClassProvider(2)

        @JvmField
        val booleanClassSecond = KClassProvider(3)

        @JvmField
        val optionsClassFirst = KClassProvider(4)

        @JvmField
        val optionsClassSecond = KClassProvider(5)
    }
}
