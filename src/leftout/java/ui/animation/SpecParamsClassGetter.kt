/*
 * Maps an integer kind to one of four animation spec params classes. It is a no-argument function,
 * so an instance fits wherever a () -> KClass<*> is expected, and the companion holds one shared
 * instance per kind.
 */
package ui.animation

import expo.modules.ui.convertibles.KeyframesSpecParams
import expo.modules.ui.convertibles.SnapSpecParams
import expo.modules.ui.convertibles.SpringSpecParams
import expo.modules.ui.convertibles.TweenSpecParams
import kotlin.reflect.KClass

/**
 * Supplies the Kotlin class of an animation spec params type; any kind other than 0, 1 or 2 yields keyframes.
 */
public class SpecParamsClassGetter(@JvmField public val kind: Int) : () -> KClass<*> {

    /**
     * The when is evaluated on every call and nothing is cached.
     */
    override fun invoke(): KClass<*> = when (kind) {
        0 -> SpringSpecParams::class
        1 -> TweenSpecParams::class
        2 -> SnapSpecParams::class
        else -> KeyframesSpecParams::class
    }

    public companion object {
        @JvmField
        public val SPRING: SpecParamsClassGetter = SpecParamsClassGetter(0)

        @JvmField
        public val TWEEN: SpecParamsClassGetter = SpecParamsClassGetter(1)

        @JvmField
        public val SNAP: SpecParamsClassGetter = SpecParamsClassGetter(2)

        /**
         * The value 3 is not matched in invoke, so it falls through to the else branch.
         */
        @JvmField
        public val KEYFRAMES: SpecParamsClassGetter = SpecParamsClassGetter(3)
    }
}
