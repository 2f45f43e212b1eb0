/*
 * Bundles many small, unrelated callbacks into one Function1 and picks the body by the caseIndex
 * fixed at construction. Each branch casts its argument to the type it expects. It then returns a
 * value, sets accessibility semantics, draws a circle, rewrites a string, configures an analytics
 * scope or forwards to another helper. No state is kept between calls, so one instance can be
 * reused.
 */
package app.ui.bridge

import analytics.core.AnalyticsScope
import android.content.res.Resources
import android.view.ViewTreeObserver
import com.appsflyer.internal.AFa1mSDK
import com.appsflyer.internal.AFc1aSDK
import com.appsflyer.sdk_base.util.AndroidExtensionsKt
import com.swmansion.reanimated.css.CSSPlatformTransitionReconciler
import composeview.ComposeViewUtils
import drawing.DrawScope
import expo.modules.kotlin.views.ExpoComposeView
import graphics.ColorKt
import java.io.File
import kotlin.text.y_2
import semantics.SemanticsPropertyReceiver
import semantics.SemanticsUtils
import strings.StringHelpers
import app.bridge4.TextLayoutResult
import wrappers.MapWrapper

/**
 * An argument that is not the type the chosen branch casts to throws ClassCastException. The
 * exception is case 25, whose nullable cast target lets a null map through.
 */
class MultiLambda(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        10 -> CSSPlatformTransitionReconciler.a(p1 as ViewTreeObserver)
        // Cases 20, 19 and 18 differ only in the content description; each also sets role 0 and
        // returns Unit.
        20 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            SemanticsUtils.setContentDescription(receiver, "Close expanded code")
            SemanticsUtils.setRole(receiver, 0)
            Unit
        }
        13 -> {
            val drawScope = p1 as DrawScope
            val color = ColorKt.color(4292544041L)
            // Centre of the canvas, unpacked from the packed size
            val centerX = Float.fromBits((drawScope.size shr 32).toInt()) / 2.0f
            val centerY = Float.fromBits((drawScope.size and 0xffffffffL).toInt()) / 2.0f
            // Trace for a size whose high half holds 100f and low half 60f: the centre is (50f,
            // 30f). It is re-packed the same way, with x in the high 32 bits and y in the low 32.
            // The mask on y stops its sign bits from spilling into x.
            DrawScope.drawCircleDefault(
                drawScope, color, 0.0f,
                (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL), null,
                0, 122
            )
            Unit
        }
        11 -> (p1 as File).isFile
        19 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            SemanticsUtils.setContentDescription(receiver, "Expand code")
            SemanticsUtils.setRole(receiver, 0)
            Unit
        }
        18 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            SemanticsUtils.setContentDescription(receiver, "Copy code")
            SemanticsUtils.setRole(receiver, 0)
            Unit
        }
        // Cases 22 and 23 only check that the argument is a Resources, then return a fixed false
        // or true.
        22 -> { p1 as Resources; false }
        // Gives false only for the two listed trigger ids, and true for every other string.
        27 -> { val id = p1 as String; !(id == "helium_preview_trigger" || id == "helium_preview_trigger_second_try") }
        25 -> { val rawMetadata = p1 as Map<String, String>?; MapWrapper(rawMetadata) }
        23 -> { p1 as Resources; true }
        // Swaps the leading spaces for the y_2.o result built from their count and the entity
        // text. Trace: "  ab" breaks at i = 2, so the result is y_2.o(2, "&nbsp;") + "ab". A
        // string of only spaces never breaks, so the whole string is treated as the prefix and
        // replaced.
        16 -> {
            var newString = p1 as String

            // Считаем количество начальных пробелов
            val length = newString.length
            var leadingSpaces = newString
            var i = 0
            while (i < length) {
                if (newString[i] != ' ') {
                    leadingSpaces = newString.substring(0, i)
                    break
                }
                i++
            }
            val leadingSpacesCount = leadingSpaces.length

            // Проверяем, есть ли начальные пробелы
            if (leadingSpacesCount != 0) {
                // Генерируем HTML-строку для начальных пробелов
                val htmlLeadingSpaces = y_2.o(leadingSpacesCount, "&nbsp;")

                // Устанавливаем HTML-строку с начальными пробелами
                newString = htmlLeadingSpaces + newString.substring(leadingSpacesCount)
            }

            newString
        }
        2 -> AFa1mSDK.c(p1)
        8 -> AFc1aSDK.g(p1 as String)
        5 -> AFa1mSDK.e(p1)
        28 -> {
            val scope = p1 as AnalyticsScope
            scope.apiHost = "analytics-host.example"
            scope.cdnHost = "analytics-host.example"
            Unit
        }
        3 -> AFa1mSDK.b(p1)
        6 -> AFa1mSDK.f(p1)
        7 -> AFa1mSDK.g(p1)
        4 -> AFa1mSDK.a(p1)
        14 -> {
            val drawScope = p1 as DrawScope
            DrawScope.drawCircleDefault(drawScope, ColorKt.color(4292544041L), 22.0f, 0L, null, 0, 124)
            Unit
        }
        12 -> (p1 as File).length()
        9 -> AndroidExtensionsKt.a(p1 as Byte)
        21 -> { p1 as TextLayoutResult; Unit }
        0 -> ComposeViewUtils.getProperty(p1 as ExpoComposeView, "placeholder")
        1 -> !ComposeViewUtils.evaluate(p1 as ExpoComposeView)
        // groupValues[1] is the first capture group, so the matching regex must have at least one
        // group, or this throws IndexOutOfBoundsException.
        15 -> StringHelpers.build(StringBuilder("<"), (p1 as MatchResult).groupValues[1], "tt>")
        17 -> { p1 as List<*>; Unit }
        // Masks uiMode with 0x30 (UI_MODE_NIGHT_MASK) and compares the result with 32
        // (UI_MODE_NIGHT_YES). It is true only in night mode; the undefined and not-night states
        // both give false.
        24 -> {
            val resources = p1 as Resources
            (resources.configuration.uiMode and 0x30) == 32
        }
        // Case 26 and any unlisted index return the argument unchanged.
        26 -> p1
        else -> p1
    }
}
