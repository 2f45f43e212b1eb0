/*
 * Packs many small one-argument functions into one class and picks the function by the ordinal
 * given at construction. Each branch casts the argument to the type it expects. Branches read
 * colour and tone values, classify or parse report files, wrap view managers, and normalise or
 * wrap plain values and collections. An argument of the wrong type for the chosen ordinal throws
 * ClassCastException.
 */
package viewbridge

import android.util.JsonReader
import android.util.Log
import android.view.ViewGroup

import expo.modules.kotlin.views.GroupViewManagerWrapper
import expo.modules.kotlin.views.SimpleViewManagerWrapper

import java.io.File
import java.io.IOException
import java.io.StringReader
import java.util.Collections
import java.util.Optional
import java.util.function.Function

import analytics.core.TelemetryHolder
import json.JsonConfigBlock
import persistence.ReportFiles
import reportjson.ReportJsonParser
import reports.ProfilingData
import styles.BlockStyleDefault
import viewmanagers.ViewManagerDelegate
import viewmanagers.ViewManagerType
import wrapping.ArrayWrapper

class FunctionMapper(val ordinal: Int) : Function<Any?, Any?> {
    /**
     * The style argument is not read, and this constructor always selects branch 3.
     */
    constructor(style: BlockStyleDefault) : this(3)

    override fun apply(m: Any?): Any? {
        return when (ordinal) {
            0 -> (m as BillingClientManager).tertiary
            1 -> (m as BillingClientManager).tertiary
            2 -> {
                if ((m as BillingClientManager).isDark) 20.0
                else 95.0
            }
            3 -> {
                m as BillingClientManager
                BlockStyleDefault.create()
            }
            4 -> (m as BillingClientManager).secondary
            5 -> (m as BillingClientManager).primary
            6 -> {
                if ((m as BillingClientManager).isDark) 6.0
                else AppSender.resolve(87.0, 80.0, 0.0)
            }
            7 -> {
                // Any file name other than the two trigger types maps to 0.
                when ((m as File).name) {
                    "trigger-type-oom" -> 7
                    "trigger-type-anomaly" -> 8
                    else -> 0
                }
            }
            8 -> {
                val file = m as File
                try {
                    val text = ReportFiles.readText(file)
                    // Parse failures of the JSON content are reported as I/O errors
                    val data: ProfilingData = try {
                        JsonReader(StringReader(text)).use { reader -> ReportJsonParser.parseProfilingData(reader) }
                    } catch (e: IllegalStateException) {
                        throw IOException(e)
                    }
                    Optional.of(data)
                } catch (e: IOException) {
                    // Any read or parse failure ends here, so the caller gets Optional.empty
                    // instead of an exception.
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e)
                    Optional.empty<ProfilingData>()
                }
            }
            9 -> {
                // A view class that extends ViewGroup gets the group wrapper, and every other view
                // class gets the simple wrapper.
                when (if (ViewGroup::class.java.isAssignableFrom((m as ViewManagerDelegate).definition.viewClass)) ViewManagerType.GROUP else ViewManagerType.SIMPLE) {
                    ViewManagerType.SIMPLE -> {
                        SimpleViewManagerWrapper(m)
                    }
                    ViewManagerType.GROUP -> {
                        GroupViewManagerWrapper(m)
                    }
                }
            }
            10 -> {
                // The converter's result must be a List, or the cast throws.
                JsonConfigBlock.converter.invoke(m) as List<*>
            }
            11 -> TelemetryHolder.toDoubleIfNumber(m)
            12 -> {
                // Turns whole-number Doubles into Int. For example, 3.0 prints as "3.0" and
                // becomes 3, while 3.5 and non-Double values pass through unchanged. 1.0E10 prints
                // without a trailing ".0", so it stays a Double.
                if (m !is Double || ! m.toString().endsWith(".0")) m
                else (m as Number).toInt()
            }
            13 -> {
                m!!.toString()
            }
            14 -> {
                // Wrappable arrays are exposed through ArrayWrapper, and any other value becomes a
                // one-element set.
                if (ArrayWrapper.isWrappable(m)) ArrayWrapper(m) else Collections.singleton(m) }
            else -> {
                (m as Collection<*>).stream()
            }
        }
    }
}
