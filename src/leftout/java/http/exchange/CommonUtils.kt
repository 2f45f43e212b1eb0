/*
 * Stateless helpers used across the codebase. They build strings through StringBuilder, turn small
 * 1-based indexes into fixed codes, bit sizes or names, create Ably errors, and make small map and
 * pair values. Every index mapper throws NullPointerException for an index outside its table
 * instead of returning a default. fromCompressionCode is the only helper that calls another one:
 * it inverts compressionCode.
 */
package http.exchange

import android.util.Log
import checks.Preconditions
import compression.CompressionException
import core.ScalarValue
import enums.CompressionMethods
import io.ably.lib.types.AblyException
import io.ably.lib.types.ErrorInfo
import providers.ProviderWrapper
import registry.ClassRegistration
import garridor.TypeReference
import java.util.Collections
import java.util.HashMap

object CommonUtils {
    /**
     * ErrorInfo takes the message first, then the HTTP status and the error code; the exception is
     * returned for the caller to throw.
     */
    fun ablyError(statusCode: Int, code: Int, message: String) =
        AblyException.fromErrorInfo(ErrorInfo(message, statusCode, code))

    fun appendBoolChar(sb: StringBuilder, bool: Boolean, char: Char) =
        sb.append(bool).append(char).toString()

    fun appendList(sb: StringBuilder, list: List<*>, str2: String) =
        sb.append(list).append(str2).toString()

    fun appendLongParts(sb: StringBuilder, p1: String, part: Long, p2: String) {
        sb.append(p1).append(part).append(p2)
    }

    fun appendMessage(e: Exception, sb: StringBuilder) = sb.append(e.message).toString()

    fun appendFormatted(args: Array<Any?>, count: Int, format: String, message: String, sb: StringBuilder): String {
        // Only the first `count` arguments reach the format, and copyOf pads with nulls if `count`
        // exceeds the array; the builder's whole contents are returned, not just the formatted
        // part.
        val formatted = String.format(format, *args.copyOf(count))
        sb.append(formatted)
        return sb.toString()
    }

    fun checkedScalar(message: String): ScalarValue {
        // Verify runs only for its effect; the result is always ScalarValue(0).
        Preconditions.verify(message)
        return ScalarValue(0)
    }

    /**
     * For example, index 2 gives 8, and index 4 throws.
     */
    fun compressionCode(index: Int): Int {
        return when (index) {
            1 -> 0
            2 -> 8
            3 -> 99
            else -> throw NullPointerException()
        }
    }

    fun concatBool(p1: String, afterBool: String, bool: Boolean) =
        StringBuilder(p1).append(bool).append(afterBool).toString()

    fun concatFive(p1: String, p2: String, p3: String, p4: String, p5: String) =
        StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString()

    /**
     * The suffix argument is written first, so concatLong(5, "x") gives "x5".
     */
    fun concatLong(part: Long, suffix: String) = StringBuilder(suffix).append(part).toString()

    fun concatThree(p1: String, p2: String, p3: String) =
        StringBuilder(p1).append(p2).append(p3).toString()

    fun concatTwo(p1: String, p2: String) = StringBuilder(p1).append(p2).toString()

    fun fromCompressionCode(code: Int): Int {
        // Returns the first index among the ordinals whose code matches, e.g. code 99 gives 3 if 3
        // is listed. No match throws CompressionException with 4.
        for (index in CompressionMethods.ordinals(3)) {
            if (compressionCode(index) == code) return index
        }
        throw CompressionException("Unknown compression method", 4)
    }

    /**
     * For example, hashCombine(1, 31, s) is 31 * (s.hashCode() + 1); Int overflow wraps silently.
     */
    fun hashCombine(index: Int, multiplier: Int, suffix: String) =
        multiplier * (suffix.hashCode() + index)

    /**
     * Indexes 1 and 2 map to false, 3 and 4 to true.
     */
    fun isEndFlag(index: Int): Boolean {
        return when (index) {
            1, 2 -> false
            3, 4 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Same table as windowBits: 1 gives 16, 2 gives 24, 3 gives 32.
     */
    fun keyBits(index: Int): Int {
        return when (index) {
            1 -> 16
            2 -> 24
            3 -> 32
            else -> throw NullPointerException()
        }
    }

    fun logDebug(number: Int, prefix: String, tag: String) {
        Log.d(tag, StringBuilder(prefix).append(number).toString())
    }

    /**
     * Maps indexes 1 through 8 to lowercase network type names.
     */
    fun networkTypeName(index: Int): String {
        return when (index) {
            1 -> "bluetooth"
            2 -> "cellular"
            3 -> "ethernet"
            4 -> "none"
            5 -> "unknown"
            6 -> "wifi"
            7 -> "wimax"
            8 -> "vpn"
            else -> throw NullPointerException()
        }
    }

    fun newBuilderFive(one: String, two: String, three: String, four: String, five: String) =
        StringBuilder(one).append(two).append(three).append(four).append(five)

    fun newBuilderThree(one: String, two: String, three: String): StringBuilder =
        StringBuilder(one).append(two).append(three)

    /**
     * The given pair becomes the first element; the second wraps config with a null first
     * argument.
     */
    fun pairWithConfig(config: TypeReference, bump: Pair<*, *>) = Pair(bump, ProviderWrapper(null, config))

    /**
     * Returns a new mutable HashMap each time, so callers may add further entries.
     */
    fun singletonMap(key: Class<*>, serializer: ClassRegistration) = HashMap<Class<*>, ClassRegistration>().apply {
        put(key, serializer)
    }

    /**
     * Maps 1 to 8, 2 to 12 and 3 to 16.
     */
    fun tagBits(index: Int): Int {
        return when (index) {
            1 -> 8
            2 -> 12
            3 -> 16
            else -> throw NullPointerException()
        }
    }

    fun throwIfNotNull(any: Any?) {
        // Null passes silently; any non-null value throws ClassCastException.
        if (any != null) throw ClassCastException()
    }

    fun toSizeCode(index: Int): Int {
        return when (index) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw NullPointerException()
        }
    }

    /**
     * Copies before wrapping, so later changes to `input` do not show through the returned
     * read-only map.
     */
    fun unmodifiableCopy(input: HashMap<Any?, Any?>): Map<Any?, Any?> = Collections.unmodifiableMap(HashMap(input))

    /**
     * Only indexes 1 and 2 exist, and each maps to itself.
     */
    fun versionCode(index: Int): Int {
        return when (index) {
            1 -> 1
            2 -> 2
            else -> throw NullPointerException()
        }
    }

    fun windowBits(index: Int): Int {
        return when (index) {
            1 -> 16
            2 -> 24
            3 -> 32
            else -> throw NullPointerException()
        }
    }
}
