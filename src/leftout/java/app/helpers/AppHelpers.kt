/*
 * Collects stateless helpers in a companion object, next to a small abstract class whose
 * subclasses receive payloads and visibility changes. Numeric helpers convert SVG lengths, resolve
 * gradient colour stops and unpack rectangles and matrices; processColorStops calls
 * resolveStopPosition for every stop. Parsers turn Cache-Control headers, update messages and Gson
 * objects into model types, and the Gson ones rewrap failures as JsonParseException. The UI
 * functions that take a composer share one sequence: fold argument checks into a dirty bitmask,
 * then skip or emit, then store a restart object. ActionButton hands off to ActionButtonRow or
 * ActionButtonStacked, and the row calls BadgeText. The group-walk helpers climb or search group
 * records that are five ints apart.
 */
package app.helpers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.ui.bridge.d7_2
import app.ui.bridge.q5_2
import app.ui.bridge.x1_2
import com.facebook.react.bridge.ReadableArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.horcrux.svg.SVGLength.UnitType
import com.horcrux.svg.q0_2
import app.coroutines.b2_2
import expo.modules.ui.DividerProps
import gi.q6_2
import gi.t4_2
import gi.u3_2
import gi.v5_2
import gi.z1_2
import hk0.b1_2
import hk0.n1_2
import io.intercom.android.sdk.models.Part
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale
import app.dispatch8.d2_2
import app.dispatch8.j2_2
import conversation.state.p2_2
import app.ui2.c2_2
import app.ui2.gd_2
import app.ui2.i5_2
import app.ui2.n7_2
import app.ui2.rg_2
import org.json.JSONException
import org.json.JSONObject
import app.blocks.r0_2
import app.updates.o0_2
import vd.j1_2

/**
 * Subclasses must implement onPayloadReceived and onVisibilityChanged. isSupported accepts every
 * item unless a subclass overrides it.
 */
abstract class AppHelpers {
    open fun isSupported(item: j1_2): Boolean = true

    abstract fun onPayloadReceived(payload: String)

    abstract fun onVisibilityChanged(changeType: Boolean)

    companion object {

        // Converts a parsed length by its unit type, and a null length gives 0.0. Percentages
        // return value / 100 * relative and ignore scale; for example, 50 with relative 200 gives
        // 100.0. Unit types outside the listed ones return value * scale. For the listed units,
        // the per-unit factor goes to jl.f_2.a together with value and scale, and that call's
        // result is returned. The factors follow 90 units per inch: cm is 90 / 2.54, mm is a tenth
        // of that, pt is 90 / 72 and pc is twelve points.
        @JvmStatic
        fun convertSvgLength(svgLength: q0_2?, relative: Double, scale: Double, fontSize: Double): Double {
            if (svgLength == null)
                return 0.0
            val value = svgLength.a
            val unitScale = when (svgLength.b) {
                UnitType.NUMBER, UnitType.PX -> 1.0
                UnitType.PERCENTAGE -> return value / 100.0 * relative + 0.0
                UnitType.EMS -> fontSize
                UnitType.EXS -> fontSize / 2.0
                UnitType.CM -> 35.43307
                UnitType.MM -> 3.543307
                UnitType.IN -> 90.0
                UnitType.PT -> 1.25
                UnitType.PC -> 15.0
                else -> return value * scale + 0.0
            }
            return jl.f_2.a(value, unitScale, scale, 0.0)
        }

        // Parses a length string and multiplies the number by scale. Percentages are the
        // exception: they return a share of relative without scale, so "25%" with relative 400
        // gives 100.0. A two-letter suffix is checked only when the string has more than two
        // characters, so "12" parses as 12.0 times scale. For "em" the factor stays fontSize, so
        // "1.5em" with fontSize 16 and scale 2 gives 48.0.
        @JvmStatic
        fun parseSvgLength(length: String, relative: Double, scale: Double, fontSize: Double): Double {
            // Strips every character up to and including the space from both ends, so tabs,
            // newlines and other control characters go as well.
            val trimmed = length.trim { it <= ' ' }
            var end = trimmed.length
            val lastIndex = end - 1
            // The empty check has to come first, because lastIndex is -1 for an empty string and
            // codePointAt would fail.
            if (end == 0 || trimmed == "normal") {
                return 0.0
            }
            if (trimmed.codePointAt(lastIndex) == '%'.code) {
                return trimmed.substring(0, lastIndex).toDouble() / 100.0 * relative
            }
            // suffixStart is where a two-letter unit would begin. For "2in" it is 1, which leaves
            // "2" to parse, so the result is 2 * 90 * scale.
            val suffixStart = end - 2
            val value: Double
            if (suffixStart > 0) {
                var unitScale = fontSize
                when (trimmed.substring(suffixStart)) {
                    "cm" -> {
                        unitScale = 35.43307
                        end = suffixStart
                    }
                    "em" -> end = suffixStart
                    "in" -> {
                        unitScale = 90.0
                        end = suffixStart
                    }
                    "mm" -> {
                        unitScale = 3.543307
                        end = suffixStart
                    }
                    "pc" -> {
                        unitScale = 15.0
                        end = suffixStart
                    }
                    "pt" -> {
                        unitScale = 1.25
                        end = suffixStart
                    }
                    "px" -> {
                        end = suffixStart
                        unitScale = 1.0
                    }
                    // Without a known unit the whole string is a plain number
                    else -> unitScale = 1.0
                }
                value = trimmed.substring(0, end).toDouble() * unitScale
            } else {
                value = trimmed.toDouble()
            }
            return value * scale
        }

        // Forwards every argument to logGenerator. logGenerator must be an rg.a_2, or the cast
        // throws ClassCastException. The third argument is always null. attributes is passed as
        // the read-only copy that toMap makes, so later changes to the caller's map do not reach
        // the event.
        @JvmStatic
        fun createLogEvent(
            logGenerator: rg.b_2,
            level: Int,
            message: String,
            attributes: LinkedHashMap<String, Any?>,
            tags: Set<String>,
            timestamp: Long,
            threadName: String,
            datadogContext: ce.b_2,
            attachNetworkInfo: Boolean,
            loggerName: String,
            bundleWithTraces: Boolean,
            bundleWithRum: Boolean
        ): wg.o = (logGenerator as rg.a_2).a(
            level,
            message,
            null,
            attributes.toMap(),
            tags,
            timestamp,
            threadName,
            datadogContext,
            attachNetworkInfo,
            loggerName,
            bundleWithTraces,
            bundleWithRum
        )

        // Turns colour stops into positioned stops in three passes: resolve and clamp the
        // positions, spread out stops that lack a position, then expand colourless stops into runs
        // of interpolated stops. colorStops must not be empty, because entry 0 is read before the
        // loop. Each result entry pairs a colour in field a, which may be null, with a position in
        // field b. The returned list shares its entry objects with the stops array, so a write
        // through list also changes stops.
        @JvmStatic
        fun processColorStops(colorStops: ArrayList<gp.n>, gradientLength: Float): ArrayList<gp.j0_2> {
            val size = colorStops.size
            val stops = Array(size) { gp.j0_2(null, null) }
            // lastPosition starts at the first stop's position so the clamp below has a floor. If
            // the first stop has no position, the floor is 0.0.
            var lastPosition = resolveStopPosition(colorStops[0].b, gradientLength) ?: 0.0F
            var hasMissingPositions = false
            for (i in 0 until colorStops.size) {
                val colorStop = colorStops[i]
                var position = resolveStopPosition(colorStop.b, gradientLength)
                if (position == null) {
                    // Only the two ends get implied positions: 0.0 for the first and 1.0 for the
                    // last. Middle stops stay unpositioned until the next pass.
                    position = when (i) {
                        0 -> 0.0F
                        colorStops.size - 1 -> 1.0F
                        else -> null
                    }
                }
                if (position != null) {
                    // Positions never go backwards
                    lastPosition = Math.max(position, lastPosition)
                    // Each position is raised to the largest seen so far. For example, positions
                    // 0.2, 0.1 and 0.5 become 0.2, 0.2 and 0.5.
                    stops[i] = gp.j0_2(colorStop.a, lastPosition)
                } else {
                    // The entry stays as j0_2(null, null) from the array initialiser, so it has
                    // neither colour nor position until the filling pass.
                    hasMissingPositions = true
                }
            }
            if (hasMissingPositions) {
                // Spread stops without a position evenly between their defined neighbours
                var lastDefinedIndex = 0
                for (i in 1 until size) {
                    val position = stops[i].b
                    val lastDefined = stops[lastDefinedIndex].b
                    // Example: defined stops at index 0 (0.0) and index 3 (0.9) give a gap of 3
                    // and a step of 0.3. Indexes 1 and 2 then receive 0.3 and 0.6, with their
                    // colours taken from colorStops.
                    val gap = i - lastDefinedIndex
                    val missingCount = gap - 1
                    if (position != null && lastDefined != null && missingCount > 0) {
                        val step = (position - lastDefined) / gap
                        for (j in 1..missingCount) {
                            val index = lastDefinedIndex + j
                            stops[index] = gp.j0_2(colorStops[index].a, j * step + lastDefined)
                        }
                    }
                    // lastDefinedIndex advances only at positioned stops, so a run of missing
                    // stops is filled once its right neighbour is reached. The last stop always
                    // has a position, so every run gets filled.
                    if (position != null) {
                        lastDefinedIndex = i
                    }
                }
            }
            // ArrayList copies references, not entries. That lets the hint pass grow and shrink
            // list while stops keeps the original indexing.
            val list = ArrayList(stops.asList())
            val lastInner = size - 1
            // offset maps an original index i to its current index in list. It drops by one for
            // each hint removed and rises by eight for each hint replaced by nine stops, so a hint
            // at original index 3 after one expansion at index 1 sits at list index 11.
            var offset = 0
            // The first and last stops are never treated as hints.
            for (i in 1 until lastInner) {
                // A stop without a color is a transition hint between its neighbours
                if (stops[i].a == null) {
                    val index = i + offset
                    if (index >= 1) {
                        val leftPosition = list[index - 1].b
                        val rightPosition = list[index + 1].b
                        val hintPosition = list[index].b
                        if (leftPosition != null && rightPosition != null && hintPosition != null) {
                            val leftDistance = hintPosition - leftPosition
                            val rightDistance = rightPosition - hintPosition
                            val totalDistance = rightPosition - leftPosition
                            val leftColor = list[index - 1].a
                            val rightColor = list[index + 1].a
                            // When xk0.j_2.J holds for the two distances, the hint entry is
                            // dropped. When it holds for one distance against zero, the hint keeps
                            // its position and takes the colour of the opposite neighbour.
                            if (xk0.j_2.J(leftDistance, rightDistance)) {
                                list.removeAt(index)
                                offset--
                            } else if (xk0.j_2.J(leftDistance, 0.0F)) {
                                list[index].a = rightColor
                            } else if (xk0.j_2.J(rightDistance, 0.0F)) {
                                list[index].a = leftColor
                            } else {
                                // Otherwise the hint becomes nine stops: seven spaced in
                                // thirteenths over the longer side and two at the thirds of the
                                // shorter side. If the left side is longer, the seven run from
                                // 7/13 to 13/13 of it, and the last one lands on the hint itself.
                                // If not, they run from the hint to 6/13 of the right side.
                                val newStops = ArrayList<gp.j0_2>(9)
                                if (leftDistance > rightDistance) {
                                    for (k in 0 until 7) {
                                        newStops.add(gp.j0_2(null, (k + 7.0F) / 13.0F * leftDistance + leftPosition))
                                    }
                                    newStops.add(gp.j0_2(null, 0.33333334F * rightDistance + hintPosition))
                                    newStops.add(gp.j0_2(null, rightDistance * 0.6666667F + hintPosition))
                                } else {
                                    newStops.add(gp.j0_2(null, 0.33333334F * leftDistance + leftPosition))
                                    newStops.add(gp.j0_2(null, 0.6666667F * leftDistance + leftPosition))
                                    for (k in 0 until 7) {
                                        newStops.add(gp.j0_2(null, k / 13.0F * rightDistance + hintPosition))
                                    }
                                }
                                val hintRatio = leftDistance / totalDistance
                                // The exponent makes the weight at the hint's own position exactly
                                // 0.5. Example: left 0.0, right 1.0 and hint 0.25 give a ratio of
                                // 0.25 and an exponent of ln 0.5 / ln 0.25 = 0.5. Position 0.25
                                // then gets 0.25^0.5 = 0.5, and position 0.5 gets about 0.71.
                                val exponent = Math.log(0.5) / Math.log(hintRatio.toDouble()).toFloat()
                                for (stop in newStops) {
                                    val position = stop.b ?: continue
                                    val weight = Math.pow(((position - leftPosition) / totalDistance).toDouble(), exponent).toFloat()
                                    // A stop keeps a null colour when the weight is infinite or
                                    // NaN, or when either neighbour colour is null. Otherwise
                                    // y4.c_2.c receives the weight and both neighbour colours.
                                    if (Math.abs(weight) <= Float.MAX_VALUE && !weight.isNaN() && leftColor != null) {
                                        if (rightColor != null) {
                                            stop.a = y4.c_2.c(weight, leftColor, rightColor)
                                        }
                                    }
                                }
                                list.removeAt(index)
                                list.addAll(index, newStops)
                                offset += 8
                            }
                        }
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun parseCacheControl(headers: ll0.y_2): ll0.h_2 {
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            // -1 marks a numeric directive that never appeared. Flags that never appeared stay
            // false.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (i in 0 until headers.size()) {
                val name = headers.h(i)
                val value = headers.o(i)
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    continue
                }
                // Each pass reads one directive starting at pos. For "max-age=60, no-cache", the
                // first pass yields max-age with parameter 60 and leaves pos on the comma. The
                // next pass sees an empty name, which matches nothing, and steps past the comma.
                // The third pass yields no-cache.
                var pos = 0
                while (pos < value.length) {
                    // The directive name runs up to '=', ',' or ';'
                    var tokenEnd = pos
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive = value.substring(pos, tokenEnd).trim()
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        var parameterStart = tokenEnd + 1
                        while (parameterStart < value.length &&
                            (value[parameterStart] == ' ' || value[parameterStart] == '\t')
                        ) {
                            parameterStart++
                        }
                        // A quoted parameter runs to the next double quote, with the quotes
                        // dropped, so separators inside the quotes do not split it. pos resumes
                        // just past the closing quote.
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            parameterStart++
                            val closeQuote = value.indexOf('"', parameterStart).let { if (it < 0) value.length else it }
                            parameter = value.substring(parameterStart, closeQuote)
                            pos = closeQuote + 1
                        } else {
                            pos = parameterStart
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    } else {
                        pos = tokenEnd + 1
                        parameter = null
                    }
                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds = ml0.b_2.z(-1, parameter)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds = ml0.b_2.z(-1, parameter)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds = ml0.b_2.z(Int.MAX_VALUE, parameter)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds = ml0.b_2.z(-1, parameter)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
            }
            return ll0.h_2(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                if (!canUseHeaderValue) null else headerValue
            )
        }

        // Divides this amount's e by desiredCurrencyAmount and truncates the quotient to a Long.
        // It then scales that down by 1,000,000 and formats it for systemLocale in the currency
        // whose code is i. Example: e = 12,990,000 with desiredCurrencyAmount 3.0 gives 4,330,000,
        // which becomes 4.33 with two fraction digits. The returned p00.x_2 carries the unscaled
        // Long, the formatted text and the same currency code.
        @JvmStatic
        fun p00.x_2.formatCurrencyAmount(desiredCurrencyAmount: Double, systemLocale: Locale): p00.x_2 {
            val currencyAmount = this
            // toLong truncates toward zero and saturates. A zero divisor with a positive amount
            // gives Long.MAX_VALUE, and a NaN quotient gives 0.
            val newCurrencyAmount = (currencyAmount.e / desiredCurrencyAmount).toLong()
            val newCurrencyAmountStr = this.i
            // Currency.getInstance throws IllegalArgumentException for a code it does not
            // recognise.
            val currency = Currency.getInstance(newCurrencyAmountStr)
            // Currencies without fraction digits report -1, which is treated as 0.
            val currencyAmountFractionDigits = currency.defaultFractionDigits.takeIf { it >= 0 } ?: 0
            val roundedDecimal = BigDecimal.valueOf(newCurrencyAmount / 1_000_000.0)
                .setScale(currencyAmountFractionDigits, RoundingMode.FLOOR)

            // Setting both fraction-digit limits to the currency's count stops the locale's
            // formatter from adding or dropping decimals.
            val formatedCurrencyAmount = NumberFormat.getCurrencyInstance(systemLocale).apply {
                this.currency = currency
                this.maximumFractionDigits = currencyAmountFractionDigits
                this.minimumFractionDigits = currencyAmountFractionDigits
            }.format(roundedDecimal.toDouble())
            val result = p00.x_2(
                newCurrencyAmount,
                formatedCurrencyAmount,
                newCurrencyAmountStr
            )
            return result
        }

        // Reads until read returns -1 and returns everything as one string; an empty reader gives
        // an empty string. The reader is left open, so closing it is up to the caller.
        @JvmStatic
        fun Reader.readAllText(): String {
            val writer = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var read = this.read(buffer)

            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = this.read(buffer)
            }

            return writer.toString()
        }

        // Returns null for a missing length, so processColorStops treats the stop as unpositioned.
        // The first enum constant goes through z70.a_2.e0 and is divided by gradientLength, so an
        // e0 result of 50 on a length of 200 gives 0.25. The second constant is read with a(1.0F).
        // A zero gradientLength gives an infinite or NaN float rather than an exception, and any
        // further constant throws NoWhenBranchMatchedException.
        @JvmStatic
        fun resolveStopPosition(lengthPercentage: com.facebook.react.uimanager.l_2?, gradientLength: Float): Float? {
            if (lengthPercentage == null) {
                return null
            }
            return when (lengthPercentage.b.ordinal) {
                // Absolute lengths become a fraction of the gradient length
                0 -> z70.a_2.e0(lengthPercentage.a(0.0F)) / gradientLength
                1 -> lengthPercentage.a(1.0F)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Rounds each of the four values with Math.round, which rounds halves upward: 1.5 becomes
        // 2 and -1.5 becomes -1.
        @JvmStatic
        fun roundToIntRect(rect: n2.c_2): f4.k_2 =
            f4.k_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))

        // Runs a b90.a_2 block built from source and context through ek0.e0_2.H with lk0.d_2.i,
        // then casts the outcome to qe0.d_2. The when has no else, so qe0.d_2 must be sealed with
        // these three subtypes, and adding a subtype stops this from compiling until a branch is
        // added. The qe0.c_2 outcome closes a, deletes b when it is present and reports false. The
        // other two outcomes report true.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun closeAndDeleteTempFile(context: Context, source: ne0.j_2): Boolean =
            when (val result = ek0.e0_2.H(lk0.d_2.i, b90.a_2(source, context, null, 27)) as qe0.d_2) {
                is qe0.b_2 -> true
                is qe0.c_2 -> {
                    result.a.close()
                    // The result of delete is not checked, so this branch reports false whether or
                    // not the file was removed.
                    result.b?.delete()
                    false
                }
                is qe0.a_2 -> true
            }

        // Invokes block on the calling thread with receiver and coroutine as its two arguments,
        // then settles the coroutine from the result. The COROUTINE_SUSPENDED marker passes
        // straight back, as it also does when coroutine.c0 answers with ek0.e0_2.e. Any other
        // state goes through t0 and is then either unwrapped by ek0.e0_2.G or rethrown. A thrown
        // Throwable becomes an ek0.t_2 result instead of escaping, with one exception: an ek0.l0_2
        // has its cause recorded and rethrown.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun startUndispatchedIgnoringTimeout(
            coroutine: jk0.r_2,
            alwaysRethrow: Boolean,
            receiver: jk0.r_2,
            block: Function2<*, *, *>
        ): Any? {
            val result: Any? = try {
                // Blocks that are not a vg0.a_2 go through ug0.f_2.c. A vg0.a_2 block is called
                // directly as a plain two-argument function.
                if (block !is vg0.a_2) {
                    ug0.f_2.c(block, receiver, coroutine)
                } else {
                    (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
                }
            } catch (e: ek0.l0_2) {
                // The wrapped cause, not the ek0.l0_2 itself, is both recorded through b0 and
                // rethrown.
                val cause = e.d
                coroutine.b0(ek0.t_2(cause, false))
                throw cause
            } catch (e: Throwable) {
                ek0.t_2(e, false)
            }
            val suspended = ug0.a_2.COROUTINE_SUSPENDED
            if (result !== suspended) {
                // c0 receives the block's result, including an ek0.t_2 wrapper made from a caught
                // exception.
                val state = coroutine.c0(result)
                if (state !== ek0.e0_2.e) {
                    coroutine.t0()
                    if (state is ek0.t_2) {
                        // With alwaysRethrow true, every exceptional state is thrown. With it
                        // false, only a b2_2 whose d is this coroutine takes the early return
                        // below.
                        if (!alwaysRethrow) {
                            val exception = state.a
                            // A timeout of this very coroutine hands back the block's own result
                            if (exception is b2_2 && exception.d === coroutine) {
                                // Here the block's own outcome wins over the b2_2: its result is
                                // returned, or its recorded exception is thrown.
                                if (result is ek0.t_2) {
                                    throw result.a
                                }
                                return result
                            }
                        }
                        throw state.a
                    }
                    return ek0.e0_2.G(state)
                }
            }
            return suspended
        }

        // Fills an android.graphics.Matrix value array from a six-number array. Index 0 is scale
        // X, 1 is skew Y, 2 is skew X and 3 is scale Y; 4 and 5 are the translations, and only
        // those are multiplied by density. For example, [1, 0, 0, 1, 10, 20] with density 2 writes
        // translations 20 and 40. Any other size returns that size and leaves points untouched;
        // success returns 6. Entries 6 to 8 are never written, so whatever the caller put there
        // stays.
        @JvmStatic
        fun readMatrixFromArray(pointsArray: ReadableArray, points: FloatArray, density: Float): Int {

            val pointsSize = pointsArray.size()

            if (pointsSize != 6) {
                return pointsSize
            }


            points[Matrix.MSCALE_X] = pointsArray.getDouble(0).toFloat()
            points[Matrix.MSKEW_X] = pointsArray.getDouble(2).toFloat()
            points[Matrix.MTRANS_X] = pointsArray.getDouble(4).toFloat() * density

            points[Matrix.MSKEW_Y] = pointsArray.getDouble(1).toFloat()
            points[Matrix.MSCALE_Y] = pointsArray.getDouble(3).toFloat()
            points[Matrix.MTRANS_Y] = pointsArray.getDouble(5).toFloat() * density
            return 6
        }

        // Builds a closed Path from the chain of cubic segments in data.c. Only the first
        // instruction supplies a start point, from a[0] and a[1]. Every instruction then adds a
        // curve with control points a[2] to a[5] and its end point from a() and b(), continuing
        // from where the previous curve ended. Every entry must be a k6.b_2, or the cast throws.
        // With no instructions, nothing is added before close.
        @JvmStatic
        fun fromPathData(data: k6.q_2): Path {
            val path = Path()
            val instructions = data.c

            path.rewind()

            var firstPoint = true

            for (i in 0 until instructions.c()) {
                val instruction = instructions.get(i) as k6.b_2
                if (firstPoint) {
                    path.moveTo(instruction.a[0], instruction.a[1])
                    firstPoint = false
                }
                path.cubicTo(
                    instruction.a[2],
                    instruction.a[3],
                    instruction.a[4],
                    instruction.a[5],
                    instruction.a(),
                    instruction.b()
                )
            }

            path.close()
            return path
        }

        // An ec.a_2 limit returns its own d. Any other limit maps by limitType to Int.MIN_VALUE
        // for the first constant or Int.MAX_VALUE for the second. Any further constant throws
        // NoWhenBranchMatchedException.
        @JvmStatic
        fun getLimitValue(limit: xk0.l_2, limitType: ec.g_2): Int {
            if (limit is ec.a_2) {
                return limit.d
            }
            return when (limitType.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Walks from group up through its parents using reader.q, adding one entry per level to a
        // g2.b_2 builder, innermost first, and returns the builder's d. Each entry records
        // reader.i(current), then reader.p's value when reader.k(current) is true or r1.l_2.a
        // otherwise, then reader.a.r(current), then a source value. The first level uses data as
        // its source value. Every higher level uses the anchor of the child just visited.
        @JvmStatic
        fun collectReaderGroupPath(reader: u1.g_2, group: Int, data: Int?): ArrayList<*> {
            var sourceInfo: Any? = data
            val builder: g2.b_2 = g2.o(0, reader)
            var parent = reader.q(group)
            var anchor: u1.b_2 = reader.a(group)
            var current = group
            // Walks from the group up to the root
            while (current >= 0) {
                val node = if (reader.k(current)) reader.p(reader.b, current) else r1.l_2.a
                builder.i(reader.i(current), node, reader.a.r(current), sourceInfo)
                // The parent's anchor and grandparent are read before moving up, so each level
                // needs only one q lookup. When parent is negative, the topmost group has just
                // been added, and current becomes negative to end the loop.
                if (parent >= 0) {
                    val parentAnchor = reader.a(parent)
                    val grandParent = reader.q(parent)
                    val previousAnchor = anchor
                    anchor = parentAnchor
                    current = parent
                    parent = grandParent
                    sourceInfo = previousAnchor
                    continue
                }
                current = parent
                sourceInfo = anchor
            }
            return builder.d
        }

        // Tracks its eight arguments in three-bit slots of dirty, with slot n at bits 3n+1 to
        // 3n+3. A slot the caller left at zero is filled from a composer query: 4 or 2 for slot 0,
        // 32 or 16 for slot 1, and so on by factors of eight. A non-zero slot in changed is kept
        // as it is. Queries use f for objects, d for ints, g for booleans, h for functions and e
        // for longs.
        @JvmStatic
        fun ActionButtonStacked(
            modifier: h2.s_2,
            label: String,
            iconRes: Int,
            badgeText: String?,
            showBadge: Boolean,
            isLoading: Boolean,
            onClick: Function0<Unit>,
            color: Long,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(955883181)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(label)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.d(iconRes)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(badgeText)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(showBadge)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(isLoading)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onClick)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.e(color)) 8388608 else 4194304)
            }
            // The body is replaced by composerImpl.V only when every slot holds its lower value,
            // bit 0 is clear and composerImpl.E() is true. Example: with changed 0 and every query
            // false, dirty is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 + 4194304 = 4,793,490,
            // which matches.
            if ((0x492493 and dirty) == 4793490 && composerImpl.E()) {
                composerImpl.V()
            } else {
                // The modifier's slot 0 is shifted into slot 1 because the modifier is l1.a0_2.b's
                // second argument. 0x186 puts the value 3 into slots 0 and 2 for the two b2.j_2.e
                // wrappers.
                l1.a0_2.b(
                    b2.j_2.e(-415284443, nd0.q_2(badgeText, isLoading, showBadge), composerImpl),
                    modifier,
                    b2.j_2.e(1598560935, nd0.s_2(onClick, iconRes, label, color), composerImpl),
                    composerImpl,
                    ((dirty shl 3) and 0x70) or 0x186
                )
            }
            // The restart object is built from the caller's changed, not from dirty, and is stored
            // only when composerImpl.t() returns one.
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = nd0.n(modifier, label, iconRes, badgeText, showBadge, isLoading, onClick, color, changed)
            }
        }

        // Queries every argument except spacing unconditionally and ORs the results with changed.
        // The twenty-two tracked arguments are spread over dirty, dirty1 and dirty2. spacing has
        // no query, so its slot, bits 25 to 27 of dirty, holds only what changed brings. Because
        // the skip test needs bit 25, the body is skipped only when the caller marked spacing
        // unchanged and the other 21 slots are unchanged too. Otherwise all the arguments travel
        // in one od0.n wrapper to k0.c_2.a.
        @JvmStatic
        fun ConversationBottomBar(
            modifier: h2.s_2,
            bottomBarUiState: kd0.j_2,
            onSendMessage: Function2<Any?, Any?, Unit>,
            onInputChange: Function1<Any?, Unit>,
            onGifInputSelected: Function0<Unit>,
            onNewConversationClicked: Function0<Unit>,
            onMediaInputSelected: Function0<Unit>,
            onInputEvent: Function1<Any?, Unit>,
            spacing: Float,
            navigateToAnotherConversation: Function1<Any?, Unit>,
            onPrivacyNoticeDismissed: Function0<Unit>,
            onBarDismissed: Function0<Unit>,
            composerState: b1_2,
            bottomBarConfig: p2_2,
            composerConfig: n1_2,
            onStartAction: Function0<Unit>,
            onStopAction: Function0<Unit>,
            onCancelAction: Function0<Unit>,
            onRetryAction: Function0<Unit>,
            onItemSelected: Function1<Any?, Unit>,
            onItemRemoved: Function1<Any?, Unit>,
            onCloseAction: Function0<Unit>,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(2082834787)
            var dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or
                (if (composerImpl.h(bottomBarUiState)) 32 else 16) or
                (if (composerImpl.h(onSendMessage)) 256 else 128)
            dirty = dirty or (if (composerImpl.h(onInputChange)) 2048 else 1024)
            dirty = dirty or (if (composerImpl.h(onGifInputSelected)) 16384 else 8192)
            dirty = dirty or (if (composerImpl.h(onNewConversationClicked)) 131072 else 65536)
            dirty = dirty or (if (composerImpl.h(onMediaInputSelected)) 1048576 else 524288)
            dirty = dirty or (if (composerImpl.h(onInputEvent)) 8388608 else 4194304)
            dirty = dirty or (if (composerImpl.h(navigateToAnotherConversation)) 536870912 else 268435456)
            val dirty1 = (if (composerImpl.h(onPrivacyNoticeDismissed)) 4 else 2) or
                (if (composerImpl.h(onBarDismissed)) 32 else 16) or
                (if (composerImpl.h(composerState)) 256 else 128) or
                (if (composerImpl.f(bottomBarConfig)) 2048 else 1024) or
                (if (composerImpl.h(composerConfig)) 16384 else 8192) or
                (if (composerImpl.h(onStartAction)) 131072 else 65536) or
                (if (composerImpl.h(onStopAction)) 1048576 else 524288) or
                (if (composerImpl.h(onCancelAction)) 8388608 else 4194304) or
                (if (composerImpl.h(onRetryAction)) 67108864 else 33554432) or
                (if (composerImpl.h(onItemSelected)) 536870912 else 268435456)
            val dirty2 = (if (composerImpl.h(onItemRemoved)) 4 else 2) or (if (composerImpl.h(onCloseAction)) 32 else 16)
            // 0x12492493 checks ten slots plus bit 0 in dirty and in dirty1, and 0x13 checks two
            // slots plus bit 0 in dirty2. 306,783,378 is 0x12492492, the pattern in which every
            // slot holds its unchanged value.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
                (dirty2 and 0x13) == 18 && composerImpl.E()
            ) {
                composerImpl.V()
            } else {
                composerImpl.X()
                // When bit 0 of changed is set and composerImpl.B() is false, V is called between
                // X and q, and the content below is still emitted.
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                }
                composerImpl.q()
                // (dirty and 0xe) passes on only the modifier's slot, and 0xc00 sets slot 3 to the
                // value 3 for the wrapper.
                k0.c_2.a(
                    modifier,
                    null,
                    false,
                    b2.j_2.e(
                        -1308906311,
                        od0.n(
                            spacing, bottomBarUiState, onSendMessage, onGifInputSelected, onMediaInputSelected,
                            onInputChange, onInputEvent, onBarDismissed, composerState, bottomBarConfig, composerConfig,
                            onStartAction, onStopAction, onCancelAction, onRetryAction, onItemSelected, onItemRemoved,
                            onCloseAction, onNewConversationClicked, navigateToAnotherConversation,
                            onPrivacyNoticeDismissed
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    (dirty and 0xe) or 0xc00,
                    6
                )
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = od0.l_2(
                    modifier, bottomBarUiState, onSendMessage, onInputChange, onGifInputSelected,
                    onNewConversationClicked, onMediaInputSelected, onInputEvent, spacing, navigateToAnotherConversation,
                    onPrivacyNoticeDismissed, onBarDismissed, composerState, bottomBarConfig, composerConfig,
                    onStartAction, onStopAction, onCancelAction, onRetryAction, onItemSelected, onItemRemoved,
                    onCloseAction, changed
                )
            }
        }

        // Lays out a row with the label text in the content colour, followed by a loading
        // indicator, a badge or the icon. They are checked in that order, so loading hides the
        // badge and a badge hides the icon. It tracks eight slots the same way ActionButtonStacked
        // does, with enabled in the last slot in place of color. The row node is opened with f0,
        // created with k or reused with p0 depending on composerImpl.S, given measurePolicy,
        // localMap, compositeKeyHash and the materialized modifier through r1.g_2, and closed by
        // p(true).
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun ActionButtonRow(
            modifier: h2.s_2,
            label: String,
            iconRes: Int,
            badgeText: String?,
            showBadge: Boolean,
            isLoading: Boolean,
            onClick: Function0<Unit>,
            enabled: Boolean,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(1007952458)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(label)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.d(iconRes)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(badgeText)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(showBadge)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(isLoading)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onClick)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(enabled)) 8388608 else 4194304)
            }
            if ((0x492493 and dirty) == 4793490 && composerImpl.E()) {
                composerImpl.V()
            } else {
                val fillModifier = j2_2.e(modifier, 1.0F)
                composerImpl.b0(-1310319816)
                // 0x380000 isolates onClick's slot, and 1,048,576 is the value 4 there. The stored
                // click handler is therefore rebuilt only when onClick changed or when nothing is
                // stored yet, which r1.l_2.a marks.
                val onClickChanged = (0x380000 and dirty) == 1048576
                var clickHandler = composerImpl.P()
                if (onClickChanged || clickHandler === r1.l_2.a) {
                    clickHandler = nd0.o(onClick, 0)
                    composerImpl.m0(clickHandler)
                }
                composerImpl.p(false)
                val clickableModifier = b0.p_2.k(fillModifier, enabled, null, clickHandler as Function0<Unit>, 14)
                val padding = 16F
                val paddedModifier = k0.c_2.A(clickableModifier, padding)
                val measurePolicy = d2_2.a(k0.m_2.g, h2.b_2.V, composerImpl, 54)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = h2.a_2.c(paddedModifier, composerImpl)
                val nodeFactory = i3.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(measurePolicy, i3.g_2.f, composerImpl)
                r1.g_2.F(localMap, i3.g_2.e, composerImpl)
                r1.g_2.F(compositeKeyHash, i3.g_2.g, composerImpl)
                r1.g_2.B(composerImpl, i3.g_2.h)
                r1.g_2.F(materializedModifier, i3.g_2.d, composerImpl)
                // Every b0 in this body is closed by a matching p(false) before the next group
                // opens. That pairing must hold on every branch when branches are added or
                // changed.
                composerImpl.b0(1463397389)
                val contentColor: Long
                // A disabled row uses o2.t_2.d instead of the colour from the yf0.f_2 read through
                // yf0.g_2.a. The same contentColor also tints the icon below.
                if (enabled) {
                    composerImpl.b0(159743073)
                    val colors = composerImpl.j(yf0.g_2.a) as yf0.f_2
                    composerImpl.p(false)
                    contentColor = colors.h.a
                } else {
                    contentColor = o2.t_2.d
                }
                composerImpl.p(false)
                // (dirty shr 3) and 0xe moves label from slot 1 into slot 0, which is its position
                // in rg_2.b.
                rg_2.b(
                    label, null, contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    (dirty shr 3) and 0xe, 0, 262138
                )
                val emptyModifier = h2.p_2.d
                if (isLoading) {
                    composerImpl.b0(-1879184113)
                    dd0.m_2.b(6, 0, k0.c_2.A(emptyModifier, 4F), composerImpl)
                    composerImpl.p(false)
                } else if (badgeText != null && showBadge) {
                    composerImpl.b0(-1878791622)
                    // badgeText's slot 3 is shifted right by 6 into slot 1, its position in
                    // BadgeText. 6 puts the value 3 into slot 0 for the empty modifier.
                    BadgeText(((dirty shr 6) and 0x70) or 6, emptyModifier, badgeText, composerImpl)
                    composerImpl.p(false)
                } else {
                    composerImpl.b0(-1879033081)
                    val iconModifier = j2_2.p(emptyModifier, padding)
                    // iconRes's slot 2 becomes slot 0 for d10.a_2.q0. label keeps slot 1 because
                    // it is also n7_2.a's second argument. The icon modifier uses the same 16F as
                    // the row.
                    n7_2.a(
                        d10.a_2.q0(iconRes, composerImpl, 0xe and (dirty shr 6)), label, iconModifier, contentColor,
                        composerImpl, 0x188 or (dirty and 0x70), 0
                    )
                    composerImpl.p(false)
                }
                composerImpl.p(true)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = nd0.p_2(modifier, label, iconRes, badgeText, showBadge, isLoading, onClick, enabled, changed)
            }
        }

        // Resolves defaults and chooses between ActionButtonRow and ActionButtonStacked by
        // useRowLayout, re-packing dirty into the chosen callee's argument order. Bit 0x20 of
        // defaults means showBadge was omitted: its slot is forced to 0x30000, and the value
        // becomes true when the body runs. Ten slots are tracked, from label in slot 0 to color in
        // slot 9.
        @JvmStatic
        fun ActionButton(
            label: String,
            enabled: Boolean,
            iconRes: Int,
            modifier: h2.s_2,
            badgeText: String?,
            showBadge: Boolean,
            isLoading: Boolean,
            useRowLayout: Boolean,
            onClick: Function0<Unit>,
            color: Long,
            composer: r1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var showBadgeValue = showBadge
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-1015144426)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(label)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(enabled)) 32 else 16)
            }
            // The modifier's slot, bits 10 to 12, is set to 0xc00, the value 3, without querying
            // the composer.
            dirty = (if ((changed and 0x180) == 0) dirty or (if (composerImpl.d(iconRes)) 256 else 128) else dirty) or 0xc00
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.f(badgeText)) 16384 else 8192)
            }
            val showBadgeDefault = defaults and 0x20
            if (showBadgeDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(showBadgeValue)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(isLoading)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(useRowLayout)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onClick)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.e(color)) 536870912 else 268435456)
            }
            val resolvedModifier: h2.s_2
            if ((0x12492493 and dirty) == 306783378 && composerImpl.E()) {
                composerImpl.V()
                resolvedModifier = modifier
            } else {
                composerImpl.X()
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    resolvedModifier = modifier
                } else {
                    if (showBadgeDefault != 0) {
                        showBadgeValue = true
                    }
                    resolvedModifier = h2.p_2.d
                }
                composerImpl.q()
                if (useRowLayout) {
                    composerImpl.b0(-1365464858)
                    // Slots move to the row's argument order. label goes from 0 to 1 (shl 3),
                    // enabled from 1 to 7 (shl 18), the modifier from 3 to 0 (shr 9), and onClick
                    // from 8 to 6 (shr 6), while iconRes stays in 2. badgeText, showBadge and
                    // isLoading move from 4, 5 and 6 to 3, 4 and 5 (shr 3). Example: label's value
                    // 4 in slot 0 is 8, and shl 3 turns it into 64, the value 4 in slot 1.
                    val shifted = dirty shr 3
                    ActionButtonRow(
                        resolvedModifier, label, iconRes, badgeText, showBadgeValue, isLoading, onClick, enabled, composerImpl,
                        ((dirty shl 18) and 0x1c00000) or ((shifted and 0x1c00) or (((dirty shr 9) and 0xe) or
                            ((dirty shl 3) and 0x70) or (dirty and 0x380)) or (shifted and 0xe000) or
                            (shifted and 0x70000) or ((dirty shr 6) and 0x380000))
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.b0(-1365149557)
                    // Same re-packing as the row case, except that enabled is dropped and color
                    // moves from slot 9 to slot 7 with shr 6.
                    val shifted = dirty shr 3
                    val shiftedTwice = dirty shr 6
                    ActionButtonStacked(
                        resolvedModifier, label, iconRes, badgeText, showBadgeValue, isLoading, onClick, color, composerImpl,
                        ((dirty shr 9) and 0xe) or ((dirty shl 3) and 0x70) or (dirty and 0x380) or
                            (shifted and 0x1c00) or (shifted and 0xe000) or (shifted and 0x70000) or
                            (shiftedTwice and 0x380000) or (shiftedTwice and 0x1c00000)
                    )
                    composerImpl.p(false)
                }
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // The restart object keeps resolvedModifier and showBadgeValue after defaults were
                // applied, along with the original defaults mask.
                restartScope.d = nd0.m_2(
                    label, enabled, iconRes, resolvedModifier, badgeText, showBadgeValue, isLoading, useRowLayout,
                    onClick, color, changed, defaults
                )
            }
        }

        // Draws a divider through c2_2.o from DividerProps. The modifier comes from q5_2.b with
        // props.modifiers and three receiver values, and thickness falls back to i5_2.a. A colour
        // that n.Q cannot produce from props.color falls back to l1.b2_2.e(q1.v_2.a). Bit 3 (value
        // 8) of changed chooses whether the receiver's slot is filled by f or by h. props is
        // queried with h.
        @JvmStatic
        fun n80.s_2.DividerView(props: DividerProps, composer: r1.m_2, changed: Int) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-905354516)
            val dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(this) else composerImpl.h(this)) 4 else 2) or changed
            } else {
                changed
            }
            // The props slot is folded in inside the condition. 0x13 against 18 requires both
            // slots at their unchanged value and bit 0 clear.
            if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.h(props)) 32 else 16) else dirty) and 0x13) == 18 &&
                composerImpl.E()
            ) {
                composerImpl.V()
            } else {
                val modifier = q5_2.b(props.modifiers, this.c, this.b, this.d, composerImpl, 64)
                val thickness = props.thickness ?: i5_2.a
                val color = com.google.android.gms.internal.auth.n.Q(props.color)
                composerImpl.b0(1832681054)
                val colorValue: Long
                if (color == null) {
                    colorValue = l1.b2_2.e(q1.v_2.a, composerImpl)
                } else {
                    colorValue = color.a
                }
                composerImpl.p(false)
                c2_2.o(modifier, thickness, colorValue, composerImpl, 0, 0)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = x1_2(this, props, changed, 0)
            }
        }

        // Each Long packs two ints: the first in the high 32 bits and the second in the low 32.
        // The low half is cut out with a mask, and toInt restores its sign. The result is left,
        // top, left plus width and top plus height, so offset (10 shl 32) or 20 with size (30 shl
        // 32) or 40 gives 10, 20, 40, 60.
        @JvmStatic
        fun intRectOf(offset: Long, size: Long): f4.k_2 {
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return f4.k_2(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        // Draws onto i4.j_2.b a canvas whose drawing lambda depends on step, a colour and filled.
        // defaults & 1 means modifier was omitted, and defaults & 4 means filled was omitted.
        // Their slots are forced to 6 and 0x180, and the values become h2.p_2.d and true when the
        // body runs. The colour is h.a of the yf0.f_2 read through yf0.g_2.a.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun IndicatorCanvas(modifier: h2.s_2, step: Int, filled: Boolean, composer: r1.m_2, changed: Int, defaults: Int) {
            var modifierValue = modifier
            var filledValue = filled
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(1820782258)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composerImpl.f(modifierValue)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.d(step)) 32 else 16)
            }
            val filledDefault = defaults and 4
            if (filledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(filledValue)) 256 else 128)
            }
            // 0x93 against 146 checks three slots and bit 0.
            if ((dirty and 0x93) == 146 && composerImpl.E()) {
                composerImpl.V()
            } else {
                if (modifierDefault != 0) {
                    modifierValue = h2.p_2.d
                }
                if (filledDefault != 0) {
                    filledValue = true
                }
                composerImpl.b0(159743073)
                val colors = composerImpl.j(yf0.g_2.a) as yf0.f_2
                composerImpl.p(false)
                val color = colors.h.a
                val fillModifier = j2_2.d(modifierValue, 1.0F)
                composerImpl.b0(1035115521)
                // Every check runs so that the composer records each value
                val invalid = ((dirty and 0x70) == 32) or (((dirty and 0x380) == 256) or composerImpl.e(color))
                // 32 and 256 are the changed value 4 in slots 1 and 2, so the dd0.x_2 lambda is
                // rebuilt when step, filled or the colour changed, or when nothing is stored yet.
                var onDraw = composerImpl.P()
                if (invalid || onDraw === r1.l_2.a) {
                    onDraw = dd0.x_2(step, color, filledValue)
                    composerImpl.m0(onDraw)
                }
                composerImpl.p(false)
                i4.j_2.b(onDraw as Function1<Any?, Unit>, fillModifier, null, composerImpl, 0, 4)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // On the skip path, modifierValue and filledValue are still the arguments as
                // passed, so the restart object holds them unresolved, together with defaults.
                restartScope.d = dd0.y_2(modifierValue, step, filledValue, changed, defaults)
            }
        }

        // Passes a be0.l_2 wrapper of part and companyName to wf0.e_2.a. The modifier goes through
        // k0.c_2.B with 14F and 12F, and wf0.g_2.b(composerImpl) is passed as the second argument.
        // All three arguments are queried every time and ORed with changed, so the body is skipped
        // only when all three are unchanged and bit 0 is clear. 384 is the value 3 in slot 2, the
        // wrapper's position.
        @JvmStatic
        fun CompanyPartCard(modifier: h2.s_2, part: Part, companyName: String, composer: r1.m_2, changed: Int) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-746207954)
            if ((((if (composerImpl.f(modifier)) 4 else 2) or changed or (if (composerImpl.h(part)) 32 else 16) or
                    (if (composerImpl.f(companyName)) 256 else 128)) and 0x93) == 146 && composerImpl.E()
            ) {
                composerImpl.V()
            } else {
                wf0.e_2.a(
                    k0.c_2.B(modifier, 14F, 12F),
                    wf0.g_2.b(composerImpl),
                    b2.j_2.e(2124316578, be0.l_2(part, 14, companyName), composerImpl),
                    composerImpl,
                    384,
                    0
                )
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = r0_2(modifier, part, companyName, changed, 0)
            }
        }

        // Draws content inside a modifier built in this order: border from b0.p_2.a, l2.i_2.c with
        // the gd_2 shape, backgroundColor, then 44F through j2_2.t and j2_2.g. textColor and
        // fontSize are never queried, because 0x480000 fixes both slots at the unchanged value.
        // When bit 0 of changed is set and composerImpl.B() is false, the caller's textColor and
        // fontSize are kept. Otherwise textColor is replaced by a colour derived from
        // backgroundColor and fontSize by the font size read through yf0.n.a.
        @JvmStatic
        fun InitialsAvatar(
            content: String,
            modifier: h2.s_2,
            borderColor: Long,
            borderWidth: Float,
            backgroundColor: Long,
            fontWeight: x3.k_2?,
            textColor: Long,
            fontSize: Long,
            composer: r1.m_2,
            changed: Int
        ) {
            var textColorValue = textColor
            var fontSizeValue = fontSize
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-881315304)
            val dirty = changed or (if (composerImpl.f(content)) 4 else 2) or (if (composerImpl.f(modifier)) 32 else 16) or
                (if (composerImpl.e(borderColor)) 256 else 128) or (if (composerImpl.c(borderWidth)) 2048 else 1024) or
                (if (composerImpl.e(backgroundColor)) 16384 else 8192) or
                (if (composerImpl.f(fontWeight)) 131072 else 65536) or 0x480000
            if ((0x492493 and dirty) == 4793490 && composerImpl.E()) {
                composerImpl.V()
            } else {
                composerImpl.X()
                val resolvedDirty: Int
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    // 0xfe07ffff clears bits 19 to 24, the textColor and fontSize slots, on both
                    // paths before dirty is passed on.
                    resolvedDirty = dirty and 0xfe07ffff.toInt()
                } else {
                    // Text color contrasts with the background
                    textColorValue = com.google.android.gms.internal.auth.n.b0(backgroundColor)
                    composerImpl.b0(-989585502)
                    val typography = composerImpl.j(yf0.n.a) as yf0.m_2
                    composerImpl.p(false)
                    fontSizeValue = typography.d.a.b
                    resolvedDirty = dirty and 0xfe07ffff.toInt()
                }
                composerImpl.q()
                composerImpl.b0(-474718694)
                val shapes = composerImpl.j(yf0.l_2.a) as gd_2
                composerImpl.p(false)
                val shape = shapes.b
                val border = b0.p_2.a(borderColor, borderWidth)
                val styledModifier = b0.p_2.f(
                    l2.i_2.c(b0.p_2.h(modifier, border.a, border.b, shape), shape),
                    backgroundColor,
                    o2.d0_2.b
                )
                val avatarSize = 44F
                val sizedModifier = j2_2.g(j2_2.t(styledModifier, avatarSize), avatarSize)
                val measurePolicy = k0.t_2.d(h2.b_2.d, false)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = h2.a_2.c(sizedModifier, composerImpl)
                val nodeFactory = i3.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(measurePolicy, i3.g_2.f, composerImpl)
                r1.g_2.F(localMap, i3.g_2.e, composerImpl)
                r1.g_2.F(compositeKeyHash, i3.g_2.g, composerImpl)
                r1.g_2.B(composerImpl, i3.g_2.h)
                r1.g_2.F(materializedModifier, i3.g_2.d, composerImpl)
                val emptyModifier = h2.p_2.d
                val centerAlignment = h2.b_2.w
                rg_2.b(
                    content, k0.x_2.a.a(emptyModifier, centerAlignment), textColorValue, fontSizeValue, fontWeight, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    (resolvedDirty and 0xe) or ((resolvedDirty shl 3) and 0x380000), 0, 262056
                )
                composerImpl.p(true)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // The restart object receives the resolved text colour and font size rather than
                // the caller's values.
                restartScope.d = mf0.b_2(
                    content, modifier, borderColor, borderWidth, backgroundColor, fontWeight, textColorValue,
                    fontSizeValue, changed
                )
            }
        }

        // Unlike the other UI functions here, this one takes changed as its first parameter. The
        // modifier and text fill slots 0 and 1, and the body is skipped only when both are
        // unchanged and bit 0 is clear. The text goes in an ff0.m_2 wrapper to l1.a0_2.a. 0xc00
        // gives that wrapper's slot 3 the value 3, and only the modifier's slot is passed on.
        @JvmStatic
        fun BadgeText(changed: Int, modifier: h2.s_2, text: String, composer: r1.m_2) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(1917800334)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(text)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composerImpl.E()) {
                composerImpl.V()
            } else {
                composerImpl.b0(159743073)
                val colors = composerImpl.j(yf0.g_2.a) as yf0.f_2
                composerImpl.p(false)
                val badgeColor = colors.E
                // The background is E of the colours read through yf0.g_2.a. The text uses
                // o2.t_2.e when n.j0 holds for that background and o2.t_2.b otherwise.
                val contentColor = if (!com.google.android.gms.internal.auth.n.j0(badgeColor)) o2.t_2.b else o2.t_2.e
                l1.a0_2.a(
                    modifier,
                    badgeColor,
                    0L,
                    b2.j_2.e(-1370135743, ff0.m_2(text, contentColor, 1), composerImpl),
                    composerImpl,
                    (dirty and 0xe) or 0xc00,
                    4
                )
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = d7_2(modifier, text, changed, 25)
            }
        }

        // Repeats DividerView step for step but draws through c2_2.L instead of c2_2.o and hands 1
        // rather than 0 as x1_2's last argument. Changes to the props handling need to be made in
        // both places.
        @JvmStatic
        fun n80.s_2.DividerLineView(props: DividerProps, composer: r1.m_2, changed: Int) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(690924094)
            val dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(this) else composerImpl.h(this)) 4 else 2) or changed
            } else {
                changed
            }
            if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.h(props)) 32 else 16) else dirty) and 0x13) == 18 &&
                composerImpl.E()
            ) {
                composerImpl.V()
            } else {
                val modifier = q5_2.b(props.modifiers, this.c, this.b, this.d, composerImpl, 64)
                val thickness = props.thickness ?: i5_2.a
                val color = com.google.android.gms.internal.auth.n.Q(props.color)
                composerImpl.b0(-1741866832)
                val colorValue: Long
                if (color == null) {
                    colorValue = l1.b2_2.e(q1.v_2.a, composerImpl)
                } else {
                    colorValue = color.a
                }
                composerImpl.p(false)
                c2_2.L(modifier, thickness, colorValue, composerImpl, 0)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = x1_2(this, props, changed, 1)
            }
        }

        // Reads an int flag first. 0 means null and nothing more is read; any other value means an
        // object follows, and creator reads it from the current position. The writer must put the
        // flag in the same place, or every later field is read out of step.
        @JvmStatic
        fun <T> Parcel.readNullableParcelable(creator: Parcelable.Creator<T>): T? {
            val readValue = readInt()
            return if (readValue == 0) null else creator.createFromParcel(this)
        }

        /**
         * Moves a file, replacing the destination if it already exists.
         *
         * @param destination The new File
         * @return true if the operation succeeded, false otherwise
         */
        @JvmStatic
        fun File.moveTo(destination: File): Boolean {
            return try {
                // Only IOException becomes false. A non-empty destination directory raises one, so
                // it yields false, while other exceptions such as SecurityException propagate.
                // Without ATOMIC_MOVE, a move between file stores may copy and then delete.
                Files.move(this.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
                true
            } catch (_: IOException) {
                false
            }
        }

        // Builds the same kind of innermost-first path as collectReaderGroupPath, but from a
        // writer. It returns an empty list when writer.w_3 is true or writer.p() is zero. The
        // parent is parentGroup when given, else writer.v, else looked up with writer.E. Group
        // records are five ints long: address * 5 is where a record starts, and bit 0x20000000 of
        // its second int decides whether writer.t(current) or r1.l_2.a is recorded.
        @JvmStatic
        fun collectWriterGroupPath(writer: u1.k_2, data: Int?, group: Int, parentGroup: Int?): List<*> {
            var sourceInfo: Any? = data
            if (!writer.w_3 && writer.p() != 0) {
                val builder: g2.b_2 = g2.o(1, writer)
                var parent: Int
                if (parentGroup != null) {
                    parent = parentGroup
                } else {
                    parent = writer.v
                    if (parent < 0) {
                        parent = writer.E(writer.b, group)
                    }
                }
                // Without data, the first source value is computed as writer.i minus writer.N of
                // the group's address, plus b from writer.s's entry for the group, or 0 when there
                // is no entry.
                if (data == null) {
                    val slotOffset = writer.i - writer.N(writer.b, writer.r(group))
                    val extraSlots = (writer.s?.b(group) as w.g0_2?)?.b ?: 0
                    sourceInfo = slotOffset + extraSlots
                }
                var current = group
                val address = writer.r(current) * 5
                val groups = writer.b
                var key: Int
                // A group whose record would lie past the end of groups starts the walk at its
                // parent instead, using writer.s(parent).
                if (address < groups.size) {
                    key = writer.s(current)
                } else {
                    val grandParent = if (parent >= 0) writer.E(groups, parent) else parent
                    key = writer.s(parent)
                    current = parent
                    parent = grandParent
                }
                // Walks from the group up to the root
                while (current >= 0) {
                    val groupAddress = writer.r(current)
                    builder.i(
                        key,
                        if ((writer.b[groupAddress * 5 + 1] and 0x20000000) != 0) writer.t(current) else r1.l_2.a,
                        writer.O(current),
                        sourceInfo
                    )
                    // Each higher level gets writer.b of the group just added as its source value.
                    sourceInfo = writer.b(current)
                    if (parent >= 0) {
                        val grandParent = writer.E(writer.b, parent)
                        key = writer.s(parent)
                        current = parent
                        parent = grandParent
                        continue
                    }
                    current = parent
                }
                return builder.d
            }
            return emptyList<Any?>()
        }

        /**
         * Calculates the horizontal offset of an image within its view based on the alignment from the
         * props. This function factors in the view's width and the image's width.
         *
         * @param alignX The horizontal alignment value (0-100 for percentage, or a pixel value).
         * @param imageBounds The display rectangle of the image on the screen.
         * @param imageViewBounds The bounds of the full ImageView.
         * @param isPercentage True if alignX is a percentage, false if it's an absolute pixel value.
         * @param isSingleFlipped True to measure the alignment from the opposite side.
         * @return The calculated horizontal offset (dx).
         */
        @JvmStatic
        fun computeHorizontalOffset(
            alignX: Float,
            imageBounds: RectF,
            imageViewBounds: RectF,
            isPercentage: Boolean,
            isSingleFlipped: Boolean,
        ): Float {
            val imageWidth = imageBounds.width()
            val viewWidth = imageViewBounds.width()

            // Example: a view 300 wide with an image 100 wide and alignX 25 as a percentage gives
            // 200 * 0.25 = 50, or 150 when flipped. As pixels, 30 flipped gives 170. An image
            // wider than the view makes the free space negative, so percentage offsets turn
            // negative.
            return if (isPercentage) {
                // For percentage alignment
                val adjustedAlignX = if (isSingleFlipped) 100.0f - alignX else alignX
                val percentageOffset = adjustedAlignX / 100.0f
                (viewWidth - imageWidth) * percentageOffset
            } else {
                // For absolute pixel alignment
                if (isSingleFlipped) (viewWidth - imageWidth) - alignX else alignX
            }
        }

        /**
         * Calculates the vertical offset of an image within its view based on the alignment from the
         * props. This function factors in the view's height and the image's height.
         *
         * @param alignY The vertical alignment value (0-100 for percentage, or a pixel value).
         * @param imageBounds The display rectangle of the image on the screen.
         * @param imageViewBounds The bounds of the full ImageView.
         * @param isPercentage True if alignY is a percentage, false if it's an absolute pixel value.
         * @param isSingleFlipped True to measure the alignment from the opposite side.
         * @return The calculated vertical offset (dy).
         */
        @JvmStatic
        fun computeVerticalOffset(
            alignY: Float,
            imageBounds: RectF,
            imageViewBounds: RectF,
            isPercentage: Boolean,
            isSingleFlipped: Boolean,
        ): Float {
            val imageHeight = imageBounds.height()
            val viewHeight = imageViewBounds.height()

            // Example: a view 400 high with an image 500 high and alignY 50 as a percentage gives
            // -50. A flipped absolute value of 20 gives -100 - 20 = -120.
            return if (isPercentage) {
                // Percentage logic
                val adjustedAlignY = if (isSingleFlipped) 100.0f - alignY else alignY
                val percentageOffset = adjustedAlignY / 100.0f
                (viewHeight - imageHeight) * percentageOffset
            } else {
                // Absolute pixel logic
                if (isSingleFlipped) (viewHeight - imageHeight) - alignY else alignY
            }
        }

        // Copies all bytes from one content URI to another in 8192-byte chunks. use closes each
        // stream that was opened, even when copying throws. If either open returns null, the
        // method returns normally without copying. openInputStream runs first, so a missing source
        // throws FileNotFoundException before the destination is opened.
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun ContentResolver.copyContent(from: Uri, to: Uri) {
            openInputStream(from).use { input ->
                openOutputStream(to).use { output ->
                    if (input != null && output != null) {
                        input.copyTo(output, 8192)
                    }
                }
            }
        }

        // Folds one value into a running hash with the factor 31, counting null as 0; overflow
        // wraps as Int arithmetic does. Example: combineHash(1, "a") is 31 + 97 = 128.
        @JvmStatic
        fun combineHash(hash: Int, value: Any?): Int = hash * 31 + (value?.hashCode() ?: 0)

        // Searches groups from start up to end, depth first, and returns the first one that meets
        // all of these: reader.j is true, reader.i equals 206, reader.p equals r1.n.e, and
        // reader.h(group, 0) is an r1.b2_2 whose h() is an r1.f0_2 whose d equals composition. It
        // returns null when nothing in the range matches. The recursion goes as deep as the groups
        // are nested.
        @JvmStatic
        fun findCompositionGroup(reader: u1.g_2, composition: r1.p_2, start: Int, end: Int): Int? {
            val groups = reader.b
            var group = start
            while (true) {
                if (group >= end) {
                    return null
                }
                // The fourth int of a group's five-int record is added to its index to reach the
                // next sibling. That also makes it the end of the range searched inside the group.
                val next = groups[group * 5 + 3] + group
                if (reader.j(group) && reader.i(group) == 206 && reader.p(groups, group) == r1.n.e) {
                    val holder = reader.h(group, 0) as? r1.b2_2
                    val context = holder?.h() as? r1.f0_2
                    if (context != null && context.d == composition) {
                        return group
                    }
                }
                // Children are searched before moving on to the next sibling, and only for groups
                // where reader.d holds.
                if (reader.d(group)) {
                    val found = findCompositionGroup(reader, composition, group + 1, next)
                    if (found != null) {
                        return found
                    }
                }
                group = next
            }
        }

        // Passes each line, without its terminator, to action as it is read. The reader is closed
        // afterwards, even when action throws.
        @JvmStatic
        fun BufferedReader.forEachLineAndClose(action: (String) -> Unit) {
            use { reader -> reader.lineSequence().forEach(action) }
        }

        // Parses JSON text into an update message chosen by its type field. The signing info is
        // null unless extra.signingInfo exists, and then projectId and scopeKey are both required.
        // noUpdateAvailable maps to ua0.p0_2 with 17. rollBackToEmbedded needs
        // parameters.commitTime, which la0.m0_2.f parses. Missing required fields throw
        // JSONException. An unknown type throws Error, which a catch of Exception does not stop.
        @JvmStatic
        @Throws(ParseException::class, JSONException::class)
        fun String.parseUpdateMessage(): ab0.r_2 {
            val obj = JSONObject(this)
            val extraObj = if (obj.has("extra")) obj.getJSONObject("extra") else null
            val signingInfoObj = if (extraObj != null) {
                if (!extraObj.has("signingInfo")) null
                else {
                    val signingInfoObj = extraObj.getJSONObject("signingInfo")
                    o0_2(
                        signingInfoObj.getString("projectId"),
                        signingInfoObj.getString("scopeKey"),
                    )
                }
            } else {
                null
            }
            val messageType = obj.getString("type")

            return when (messageType) {
                "noUpdateAvailable" -> ua0.p0_2(17, signingInfoObj)
                "rollBackToEmbedded" -> {
                    val paramsObj = obj.getJSONObject("parameters")
                    val commitTimeStr = paramsObj.getString("commitTime")
                    val commitTime = la0.m0_2.f(commitTimeStr)

                    ua0.q0_2(commitTime, signingInfoObj)
                }
                else -> throw Error("Invalid message messageType: $messageType")
            }
        }

        // Reads the type array and maps each string to the gi.j0_2 constant whose d equals it. A
        // missing field (NullPointerException), a non-array (IllegalStateException) and
        // NumberFormatException are rethrown as JsonParseException.
        @JvmStatic
        fun parseFrustration(jsonObject: JsonObject): gi.y_2 {
            try {
                val frustrationContainer = jsonObject.get("type").asJsonArray
                val frustration = frustrationContainer.map { type ->
                    val jsonString = type.asString
                    // A string with no matching constant makes first throw NoSuchElementException.
                    // That type is not among the caught ones, so it leaves unwrapped.
                    gi.j0_2.values().first { it.d == jsonString }
                }
                return gi.y_2(
                    frustration
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Frustration", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Frustration", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Frustration", e)
            }
        }

        // Requires width and height. A missing key gives a null element whose access throws
        // NullPointerException, which is rethrown as JsonParseException naming Viewport.
        @JvmStatic
        fun parseViewport(jsonObject: JsonObject): z1_2 {
            try {
                val width = jsonObject.get("width").asNumber

                val height = jsonObject.get("height").asNumber

                return z1_2(
                    width,
                    height
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            }
        }

        // viewport is optional: an absent key gives null through the safe calls. A JSON null,
        // however, is a JsonNull element whose asJsonObject throws IllegalStateException, which
        // ends up as JsonParseException. A present object is handed to c_2.w.
        @JvmStatic
        fun parseDisplay(jsonObject: JsonObject): u3_2 {
            try {
                val viewport = jsonObject.get("viewport")?.asJsonObject?.let {
                    com.facebook.imagepipeline.nativecode.c_2.w(it)
                }

                return u3_2(
                    viewport
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            }
        }

        // Both fields are optional. plan must match one q6_2 constant by d.toString(), and an
        // unmatched plan throws NoSuchElementException, which is not wrapped.
        @JvmStatic
        fun parseSession(jsonObject: JsonObject): v5_2 {
            try {
                val plan = jsonObject.get("plan")?.asString?.let { planName ->
                    q6_2.values().find { it.d.toString() == planName }
                        ?: throw NoSuchElementException("Array contains no element matching the predicate.")
                }

                // The value must equal t4_2.g of one entry from l4.d_2.d(7), or
                // NoSuchElementException leaves unwrapped. An absent or null-typed key gives 0.
                val sessionPrecondition =
                    jsonObject.get("session_precondition")?.asString?.let { jsonString ->
                        l4.d_2.d(7).find { t4_2.g(it) == jsonString }
                            ?: throw NoSuchElementException("Array contains no element matching the predicate.")
                    } ?: 0

                return v5_2(
                    plan,
                    sessionPrecondition
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            }
        }
    }
}
