/*
 * Converts values between plain, packed and vector forms, with kind choosing the conversion in
 * invoke. Most kinds cast the input and throw ClassCastException on a wrong type; some return a
 * fixed value after the cast. The companion keeps one shared instance for each kind from 0 to 18.
 */
package animation

import colors.ColorTargets
import density.IntPair
import graphics.ColorValue
import graphics.FloatPacking
import graphics.FloatPair
import kotlin.jvm.internal.Lambda
import motion.AnimationSpecs
import motion.FloatVector2
import motion.FloatVector4
import motion.StateSegment

class ConverterLambda(arity: Int, val kind: Int) : Lambda<Any>(arity), Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        when (kind) {
            // Kind 0 returns the input unchanged, as kind 8 also does further down.
            0 -> return p0
        }
        val obj =
            when (kind) {
                // The only branch that falls through to the final line, so kind 1 truncates to
                // Int, e.g. 3.7 gives 3, just as kind 2 does directly.
                1 -> p0 as Number
                2 -> return (p0 as Number).toInt()
                3, 4, 5, 6 -> return p0 as Boolean
                7 -> {
                    // The components are read from the converted color and placed in alpha, red,
                    // green, blue order.
                    val converted = ColorValue.convert((p0 as ColorValue).value, ColorTargets.conversionTarget)
                    return FloatVector4(
                        ColorValue.alpha(converted),
                        ColorValue.red(converted),
                        ColorValue.green(converted),
                        ColorValue.blue(converted),
                    )
                }
                8 -> return p0
                9 -> {
                    val value = (p0 as FloatPair).packed
                    return FloatVector2(FloatPair.first(value), FloatPair.second(value))
                }
                10 -> {
                    val vector = p0 as FloatVector2
                    // Reverses kind 9: the vector's v1 and v2 are packed back into one FloatPair.
                    return FloatPair(FloatPacking.pack(vector.v1, vector.v2))
                }
                11 -> {
                    p0 as StateSegment
                    // The input is only type-checked; the result never depends on it.
                    return AnimationSpecs.build(0.0f, 0.0f, null, 7)
                }

                12, 13 -> {
                    p0 as IntPair
                    // both packed halves are zero
                    return IntPair(0L)
                }
                14, 15, 16, 17 -> {
                    val i = p0 as Number
                    // Negation happens before the division, which truncates toward zero: 7 gives
                    // -3, and -5 gives 2.
                    return Integer.valueOf(-i.toInt() / 2)
                }

                18 -> {
                    p0 as StateSegment
                    return IconPainters.defaultValue
                }

                19, 21 -> {
                    val value2 = (p0 as IntPair).packed
                    // Keeps only the low 32 bits; the mask after toLong undoes sign extension,
                    // e.g. 0x0000000580000000 gives 0x80000000.
                    return IntPair((value2 and 0xffffffffL).toInt().toLong() and 0xffffffffL)
                }

                else -> {
                    val value2 = (p0 as IntPair).packed
                    // Kind 20 and every kind above 21 keep only the high 32 bits, e.g.
                    // 0x0000000500000007 gives 0x0000000500000000.
                    return IntPair((value2 shr 32).toInt().toLong() shl 32)
                }
            }
        return Integer.valueOf(obj.toInt())
    }

    companion object {
        /**
         * Every shared instance has arity 1; kinds 19 and above exist only when the constructor is
         * called directly.
         */
        val identity = ConverterLambda(1, 0)
        val intConverter = ConverterLambda(1, 1)
        val floatConverter = ConverterLambda(1, 2)
        val converter3 = ConverterLambda(1, 3)
        val converter4 = ConverterLambda(1, 4)
        val converter5 = ConverterLambda(1, 5)
        val converter6 = ConverterLambda(1, 6)
        val converter7 = ConverterLambda(1, 7)
        val converter8 = ConverterLambda(1, 8)
        val converter9 = ConverterLambda(1, 9)
        val converter10 = ConverterLambda(1, 10)
        val converter11 = ConverterLambda(1, 11)
        val converter12 = ConverterLambda(1, 12)
        val converter13 = ConverterLambda(1, 13)
        val converter14 = ConverterLambda(1, 14)
        val converter15 = ConverterLambda(1, 15)
        val converter16 = ConverterLambda(1, 16)
        val converter17 = ConverterLambda(1, 17)
        val converter18 = ConverterLambda(1, 18)
    }
}
