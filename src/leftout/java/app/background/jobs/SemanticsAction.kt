/*
 * Wraps a fixed text and a mode into a one-argument function, so one class can serve as many
 * different callbacks. Most modes write the text into a ContentBuilder as a description, state
 * description, tag or text entry, sometimes adding a role, live region, heading or traversal
 * index. Other modes configure a TelemetryWrapper, store the text in an ActionScope, compare the
 * argument to the text, join the text to a match, or build a timer event. Each branch casts the
 * argument without checking, so its type must match the mode.
 */
package app.background.jobs

import app.purchases.bridge.ActionUtils
import analytics.core.TelemetryHolder
import analytics.TelemetryWrapper
import errors.ErrorCategory
import app.logging2.Source2
import scope.ActionScope
import semantics.ContentBuilder
import semantics.NavigationRoutes
import semantics.SemanticsUtils
import app.bridge4.AnnotatedText
import kotlin.text.MatchResult

/**
 * Returns Unit for the modes that set properties, a Boolean for modes 4 and 21, a String for mode
 * 22, null for mode 24 and an event for the fallback.
 */
public class SemanticsAction(public val text: String, public val mode: Int) : (Any?) -> Any? {

    /**
     * The owner argument is dropped; only the text and the mode are kept.
     */
    public constructor(owner: Any?, text: String, mode: Int) : this(text, mode)

    override fun invoke(value: Any?): Any? {
        when (this.mode) {
            0 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setDescription(builder, this.text)
                SemanticsUtils.setRole(builder, 5)
                return Unit
            }
            1 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            2 -> {
                val wrapper = value as TelemetryWrapper
                // Both host fields get the same text, and level and interval are fixed at 3 and
                // 10.
                wrapper.level = 3
                wrapper.interval = 10
                wrapper.host = this.text
                wrapper.secondaryHost = this.text
                return Unit
            }
            3 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            // The argument is cast as non-null, so a null argument fails here; mode 21 accepts
            // null and returns false for it, because text is never null.
            4 -> return (value as String) == this.text
            5 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            6 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setLiveRegion(builder, 0)
                SemanticsUtils.setDescription(builder, this.text)
                return Unit
            }
            7 -> {
                val builder = value as ContentBuilder
                val annotated = AnnotatedText(this.text)
                // The text is stored under the Text key as a one-element list of AnnotatedText,
                // then role 0 is set; mode 9 does the same.
                builder.put(NavigationRoutes.Text, listOf(annotated))
                SemanticsUtils.setRole(builder, 0)
                return Unit
            }
            8 -> {
                SemanticsUtils.setStateDescription(value as ContentBuilder, this.text)
                return Unit
            }
            9 -> {
                val builder = value as ContentBuilder
                val annotated = AnnotatedText(this.text)
                builder.put(NavigationRoutes.Text, listOf(annotated))
                SemanticsUtils.setRole(builder, 0)
                return Unit
            }
            10 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setLiveRegion(builder, 0)
                SemanticsUtils.setDescription(builder, this.text)
                return Unit
            }
            11 -> {
                SemanticsUtils.setStateDescription(value as ContentBuilder, this.text)
                return Unit
            }
            12 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setDescription(builder, this.text)
                SemanticsUtils.setRole(builder, 5)
                return Unit
            }
            13 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setStateDescription(builder, this.text)
                SemanticsUtils.setTraversalIndex(builder, 0.0f)
                return Unit
            }
            14 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setHeading(builder)
                SemanticsUtils.setDescription(builder, this.text)
                return Unit
            }
            15 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setRole(builder, 3)
                SemanticsUtils.setDescription(builder, this.text)
                return Unit
            }
            16 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            17 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            18 -> {
                val builder = value as ContentBuilder
                // Passes live region 1 where modes 6 and 10 pass 0, and pairs it with a state
                // description instead of a description.
                SemanticsUtils.setLiveRegion(builder, 1)
                SemanticsUtils.setStateDescription(builder, this.text)
                return Unit
            }
            19 -> {
                val builder = value as ContentBuilder
                builder.put(NavigationRoutes.Tag, this.text)
                return Unit
            }
            20 -> {
                SemanticsUtils.setDescription(value as ContentBuilder, this.text)
                return Unit
            }
            21 -> return (value as String?) == this.text
            // Puts the text on a new line after the matched substring; for example, a match of
            // "ab" with text "cd" gives "ab", a newline, then "cd".
            22 -> return (value as MatchResult).value + "\n" + this.text
            23 -> {
                val builder = value as ContentBuilder
                SemanticsUtils.setDescription(builder, this.text)
                SemanticsUtils.setRole(builder, 5)
                return Unit
            }
            24 -> {
                val actionScope = value as ActionScope
                // Writes the text both under ActionUtils.KEY and through ActionUtils.store; this
                // mode returns null instead of Unit.
                actionScope.set(ActionUtils.KEY, this.text)
                ActionUtils.store(actionScope, this.text)
                return null
            }
            else -> {
                // Any mode above 24, or below 0, lands here and expects a Long duration, which
                // becomes a timer event with no error category.
                val duration = value as Long
                return TelemetryHolder.createEvent(this.text, ErrorCategory.None, Source2.Timer, duration, null, null)
            }
        }
    }
}
