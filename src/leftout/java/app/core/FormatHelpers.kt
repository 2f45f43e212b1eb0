/*
 * Small static helpers: number-to-name tables for request methods and states, argument checks,
 * composer group and remembered-value steps, and many StringBuilder appenders that finish a text.
 * Every member is @JvmStatic on a stateless object, so callers reach them as plain static calls
 * and nothing is shared between calls. Appenders that take a builder change the caller's builder,
 * and most then return its whole text, so a caller writes the leading parts itself and passes the
 * builder in to finish.
 */
package app.core

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.density.DensityValue
import app.graphics.ColorValue
import app.interaction.SuspendSink
import app.reflect.PropertyRef
import app.runtime.ComposeKey
import app.runtime.ComposerImpl
import app.multi.MultiServiceHolder
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.m0_2

object FormatHelpers {
    // ============================================================
    // HTTP METHOD MAPPING
    // ============================================================
    @JvmStatic
    fun httpMethodName(method: Int): String {
        // Any value other than 1 or 2, including 0 and negatives, gives the four-character text
        // "null", not a Kotlin null.
        return when (method) {
            1 -> "GET";
            2 -> "POST";
            else -> "null"
        }
    }

    // Same mapping, but any other value fails.
    @JvmStatic
    fun strictHttpMethodName(method: Int): String {
        // The failure is a NullPointerException, so a catch block must match that type rather than
        // IllegalArgumentException.
        return when (method) {
            1 -> "GET"
            2 -> "POST"
            else -> throw NullPointerException()
        }
    }

    // ============================================================
    // STATE NAME MAPPING
    // ============================================================
    @JvmStatic
    fun stateName(state: Int): String {
        // For example 3 gives "INITIALIZING", while 0 or 5 fall through to the text "null".
        return when (state) {
            1 -> "IDLE";
            2 -> "RUNNING";
            3 -> "INITIALIZING";
            4 -> "FINISHING";
            else -> "null"
        }
    }

    // Accepts only the values 1 to 4.
    @JvmStatic
    fun checkedState(state: Int): Int {
        // A valid value comes back unchanged, so the call works only as a range guard: 4 returns
        // 4, and 5 throws NullPointerException.
        return when (state) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun typeTag(value: Any): Int {
        // Only these four boxed types are accepted, and Int is not Long: passing the Int 5 throws
        // an AssertionError that names java.lang.Integer.
        return when (value) {
            is Boolean -> 1
            is String -> 2
            is Long -> 3
            is Double -> 4
            else -> throw AssertionError("invalid tag type: ${value.javaClass}")
        }
    }

    @JvmStatic
    fun scaledAtLeast(value: Int, multiplier: Int, divisor: Int, offset: Int, minimum: Int): Int {
        // Integer division truncates before the offset is added. For value 7, multiplier 3,
        // divisor 2, offset 1 and minimum 12: 21 / 2 is 10, plus 1 is 11, and the max returns 12.
        // A zero divisor throws ArithmeticException, and a large product wraps before the
        // division.
        return Math.max(value * multiplier / divisor + offset, minimum)
    }

    @JvmStatic
    fun hashStep(key: ComposeKey, add: Int, multiplier: Int): Int {
        // The add comes before the multiply, so hash 5, add 1 and multiplier 31 give 186; overflow
        // wraps as in Int arithmetic.
        return (key.hashCode() + add) * multiplier
    }

    @JvmStatic
    fun buildWith(composer: ComposerImpl): SuspendSink {
        // A fresh sink is stored as the composer's remembered value before it is returned, so
        // later reads of that slot give this same instance.
        val builder = SuspendSink()
        composer.updateRememberedValue(builder)
        return builder
    }

    @JvmStatic
    fun castFailure(obj: Any): ClassCastException {
        return ClassCastException()
    }

    @JvmStatic
    fun switchGroup(key: Int, composer: ComposerImpl, flag: Boolean): Any? {
        // The order matters: the current group closes, the group with the new key opens, and the
        // remembered value is then read inside the new group.
        composer.endGroup(flag)
        composer.startGroup(key)
        return composer.rememberedValue()
    }

    // ============================================================
    // STRING BUILDING
    // ============================================================
    @JvmStatic
    fun concatLong(value: Long, prefix: String, suffix: String?): String {
        // A null suffix is appended as the text "null", so 42 with "id=" and null gives
        // "id=42null".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun appendLong(value: Long, suffix: String?, builder: StringBuilder): String {
        // The builder belongs to the caller, so the returned text also holds whatever the builder
        // held before.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendRecyclerLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.B())
        return builder.toString()
    }

    @JvmStatic
    fun concatClass(cls: Class<*>?, prefix: String): String {
        // A null class appends "null"; otherwise Class.toString puts "class " or "interface "
        // before the name.
        return StringBuilder(prefix).append(cls).toString()
    }

    @JvmStatic
    fun wrapClass(prefix: String, suffix: String?, cls: Class<*>?): String {
        return StringBuilder(prefix).append(cls).append(suffix).toString()
    }

    @JvmStatic
    fun concatBuilder(prefix: String, builder: StringBuilder?): String {
        // The cast to Any? selects append(Object), so the builder's text is copied through
        // toString, and a null builder appends "null".
        return StringBuilder(prefix).append(builder as Any?).toString()
    }

    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean?, suffix: String?): String {
        // A null Boolean appends "null"; otherwise it appends true or false.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendList(builder: StringBuilder, list: List<*>?, end: Char): String {
        // The list is written with its own toString, so [1, 2] with end ')' gives "[1, 2])".
        builder.append(list)
        builder.append(end)
        return builder.toString()
    }

    @JvmStatic
    fun appendMap(builder: StringBuilder, map: Map<*, *>?, suffix: String?): String {
        builder.append(map)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int, factory: m0_2): PropertyRef {
        return factory.g(a0_2(owner, name, signature, flags))
    }

    @JvmStatic
    fun appendDensity(value: Float, builder: StringBuilder, suffix: String?) {
        // Unlike most appenders here, this one and the pair appenders below return nothing, so the
        // caller goes on writing to the builder before reading it.
        builder.append(DensityValue.format(value) as Any?)
        builder.append(suffix)
    }

    @JvmStatic
    fun verifyAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        IndexCheck.verify(first)
        IndexCheck.verify(second)
        IndexCheck.verify(third)
        IndexCheck.verify(fourth)
        IndexCheck.verify(fifth)
    }

    @JvmStatic
    fun appendColor(value: Long, suffix: String?, builder: StringBuilder) {
        builder.append(ColorValue.describe(value) as Any?)
        builder.append(suffix)
    }

    @JvmStatic
    fun checkArguments(number: Number, map: Map<*, *>?, mapName: String, function: Function2<*, *, *>?, functionName: String) {
        number.toInt()
        // The map is checked before the function, and each check reports the name the caller
        // passed, so a null map fails naming mapName.
        Intrinsics.checkNotNullParameter(map, mapName)
        Intrinsics.checkNotNullParameter(function, functionName)
    }

    @JvmStatic
    fun appendIntPair(builder: StringBuilder, first: Int, separator: String?, second: Int, end: String?) {
        // The parts are written in argument order, so 3, "x", 4 and ")" append "3x4)".
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(end)
    }

    @JvmStatic
    fun appendColorPair(builder: StringBuilder, first: Color?, separator: String?, second: Color?, end: String?) {
        // A null color appends "null"; otherwise Color.toString is used.
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(end)
    }

    @JvmStatic
    fun appendBooleanPair(builder: StringBuilder, first: Boolean?, separator: String?, second: Boolean?, end: String?) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(end)
    }

    @JvmStatic
    fun resetAndUpdate(holder: MultiServiceHolder, value: Long) {
        // The session is cleared first, so update always runs against an empty session.
        holder.session().clear()
        holder.update(value)
    }
}
