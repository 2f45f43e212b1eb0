/*
 * Gathers unrelated one-argument callbacks behind a single function type, choosing the behavior by
 * [id] at each call. Each case casts its argument to the type it needs, so passing any other type
 * throws ClassCastException. Each returns a value of a case-specific type, or Unit. The cases
 * cover cursor movement offsets, annotated text spans, navigation setup, error reporting,
 * text-processing activity lookup, JSON handling, restoring saved field values and cache upkeep.
 * Case 11 builds a fresh instance with id 12 as its nested callback, so those two ids work as a
 * pair.
 */
package app.text.input

import android.content.Context
import android.content.Intent
import app.activity.ActivityEntry
import app.activity.ActivityImpl
import app.activity.ActivityLifecycle
import app.activity.ActivityRecord
import app.bridge4.AnnotatedSpan
import app.bridge4.AnnotatedText
import app.bridge4.LinkAnnotated
import app.bridge4.SpanStyle
import app.bridge4.TextFieldSerializers
import app.bridge4.TextRange
import app.bridge4.TextRangeFactory
import app.cache.CacheEntry
import app.cache.CacheLogger
import app.core2.Orientation
import app.editing.Constraints
import app.editing.CursorOffset
import app.injector.AppContext
import app.items.Pair_Item
import app.json.JsonBuilder
import app.keys.CacheKey
import app.logging.Logger2
import app.semantics.ContentBuilder
import app.semantics.NavigationRoutes
import com.google.gson.JsonElement
import intercom.datastore.ContextAction
import java.io.IOException
import support.state.BoolPair
import support.state.NavArgumentBuilder
import support.state.NavArgumentTypes
import support.state.NavOptionsBuilder
import ui.text.SelectionNavigator

/**
 * Collection of small callbacks; [id] selects which one [invoke] runs.
 */
class ActionDispatcher(val id: Int) : (Any?) -> Any? {

    /** Creates the handled-exception reporter (callback 7). */
    constructor(appContext: AppContext) : this(7)

    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val selection = p1 as SelectionNavigator
            val prev = selection.findPreviousWordOffset()
            if (prev != null) {
                val offset = prev.toInt()
                // The low 32 bits of the packed selection give the start. With start 10 and the
                // previous word at 4, the cursor moves back by 6. The result is null when there is
                // no previous word.
                val selectionStart = (selection.selection and 0xFFFFFFFFL).toInt()
                CursorOffset(distanceFromStart = selectionStart - offset, distanceFromEnd = 0)
            } else null
        }

        1 -> {
            val selection = p1 as SelectionNavigator
            val next = selection.findNextWordOffset()
            if (next != null) {
                val offset = next.toInt()
                // Here too the low 32 bits are used: with them at 10 and the next word at 15,
                // distanceFromEnd is 5.
                val selectionEnd = (selection.selection and 0xFFFFFFFFL).toInt()
                CursorOffset(distanceFromStart = 0, distanceFromEnd = offset - selectionEnd)
            } else null
        }

        2 -> {
            val selection = p1 as SelectionNavigator
            // Works like the word cases, but measures to the line start, or returns null when
            // there is none.
            val lineStart = selection.getLineStartOffset()
            if (lineStart != null) {
                val offset = lineStart.toInt()
                val selectionStart = (selection.selection and 0xFFFFFFFFL).toInt()
                CursorOffset(distanceFromStart = selectionStart - offset, distanceFromEnd = 0)
            } else null
        }

        3 -> {
            val selection = p1 as SelectionNavigator
            val lineEnd = selection.getLineEndOffset()
            if (lineEnd != null) {
                val offset = lineEnd.toInt()
                val selectionEnd = (selection.selection and 0xFFFFFFFFL).toInt()
                CursorOffset(distanceFromStart = 0, distanceFromEnd = offset - selectionEnd)
            } else null
        }

        4 -> {
            val args = p1 as List<*>
            // args is [size, flag]: a true flag picks Vertical, false picks Horizontal.
            val reversed = args[1] as Boolean
            ListItemStyle(
                type = if (reversed) Orientation.Vertical else Orientation.Horizontal,
                size = args[0] as Float,
            )
        }

        5 -> {
            val annotatedSpan = p1 as AnnotatedSpan
            val annotation = annotatedSpan.item
            if (annotation is LinkAnnotated) {
                val linkStyle = annotation.linkStyle()
                // A link with any of its four styles set gets an extra span over the same range.
                // That span uses the base style, or an empty SpanStyle when only focused, hovered
                // or pressed styles exist.
                if (linkStyle != null && (linkStyle.style != null || linkStyle.focusedStyle != null || linkStyle.hoveredStyle != null || linkStyle.pressedStyle != null)) {
                    val style = (annotatedSpan.item as LinkAnnotated).linkStyle()?.style ?: SpanStyle()
                    listOf(
                        annotatedSpan,
                        AnnotatedSpan(
                            item = style,
                            start = annotatedSpan.start,
                            end = annotatedSpan.end,
                        ),
                    )
                } else {
                    listOf(annotatedSpan)
                }
            } else {
                listOf(annotatedSpan)
            }
        }

        6 -> {
            (p1 as ContentBuilder).register(NavigationRoutes.Collections, Unit)
            Unit
        }

        7 -> {
            val throwable = p1 as Throwable
            val appContext = AppContext.instance()
            val config = appContext.configRef.get()
            // Reporting reads AppContext.instance() at call time and happens only when handled
            // reporting is enabled in the current config.
            if (config.isHandledReportingEnabled) {
                AppContext.instance().crashReporter().reportHandledException(throwable)
            }
            Unit
        }

        8 -> {
            val context = p1 as Context
            // Lists activities that handle PROCESS_TEXT for plain text. It keeps this app's own
            // activities, plus exported ones whose permission is absent or granted to this context
            // (0 is PERMISSION_GRANTED).
            context.packageManager.queryIntentActivities(
                Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                0,
            ).filter { resolveInfo ->
                context.packageName == resolveInfo.activityInfo.packageName ||
                    (
                        resolveInfo.activityInfo.exported &&
                            (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == 0)
                    )
            }
        }

        9 -> {
            (p1 as NavArgumentBuilder).type(NavArgumentTypes.StringType)
            Unit
        }

        10 -> {
            val bool = p1 as NavArgumentBuilder
            bool.type(NavArgumentTypes.BoolType)
            bool.defaultValue(false)
            Unit
        }

        // Pops up to the COLLECTIONS route, configured by the id 12 callback, which sets first to
        // true.
        11 -> {
            (p1 as NavOptionsBuilder).popUpTo("COLLECTIONS", ActionDispatcher(12))
            Unit
        }

        12 -> {
            (p1 as BoolPair).first = true
            Unit
        }

        13 -> {
            val args = p1 as List<*>
            // args is [text, selection start, selection end, composing start, composing end]. A
            // negative composing start, such as -1, means no composing range, and the composing
            // end is then not read.
            Constraints(
                annotatedText = args[0] as String,
                selection = TextRangeFactory.pack(args[1] as Int, args[2] as Int),
                composingRange = if (args[3] as Int >= 0) TextRange(TextRangeFactory.pack(args[3] as Int, args[4] as Int)) else null,
            )
        }

        14 -> {
            // Cases 14, 26 and 28 only check the argument's type and return it unchanged.
            p1 as ActivityRecord
        }

        15 -> {
            (p1 as ActivityEntry).record().activityState == ActivityLifecycle.INACTIVE
        }

        16 -> {
            (p1 as ActivityImpl).isVisible()
        }

        17 -> {
            val context = p1 as Context
            listOf(ContextAction(context, 5))
        }

        18 -> {
            val json = p1 as JsonElement
            // A primitive is returned as its string and an object as its message field; anything
            // else, or an object without message, gets the fallback text.
            if (json.isJsonPrimitive) {
                json.asString
            } else if (json.isJsonObject) {
                val obj = json.asJsonObject
                if (obj.has("message")) {
                    obj.get("message").asString
                } else {
                    "Something went wrong"
                }
            } else {
                "Something went wrong"
            }
        }

        19 -> {
            (p1 as JsonBuilder).apply {
                // Unknown keys are skipped and lenient parsing is allowed on the builder.
                ignoreUnknownKeys = true
                isLenient = true
            }
            Unit
        }

        20 -> {
            val context = p1 as Context
            listOf(ContextAction(context, 6))
        }

        21 -> {
            val context = p1 as Context
            listOf(ContextAction(context, 7))
        }

        22 -> {
            0.0f
        }

        23 -> {
            val args = p1 as List<*>
            // A saved `false` or null stands for no value.
            val textValue = args[0]
            // Each value is restored through the serializer's secondary function. A missing text
            // or range makes !! throw NullPointerException, so both must be saved.
            val annotatedText = (
                if (textValue == false || textValue == null) {
                    null
                } else {
                    TextFieldSerializers.annotatedTextHolder.secondary.invoke(textValue) as AnnotatedText
                }
                )!!
            val rangeValue = args[1]
            val selection = (
                if (rangeValue == false || rangeValue == null) {
                    null
                } else {
                    TextFieldSerializers.textRangeHolder.secondary.invoke(rangeValue) as TextRange
                }
                )!!
            // The restored field value never keeps a composing range.
            Constraints(
                annotatedText = annotatedText,
                selection = selection.packedValue,
                composingRange = null,
            )
        }

        24 -> {
            val entry = p1 as Map.Entry<*, *>
            // Formats one cache entry as an indented name = value line; a byte array prints its
            // bytes joined by a comma and a space, for example 1, 2, 3.
            val valueString = if (entry.value is ByteArray) {
                (entry.value as ByteArray).joinToString(", ")
            } else {
                entry.value.toString()
            }
            "  ${(entry.key as CacheKey).name} = $valueString"
        }

        25 -> {
            Unit
        }

        26 -> {
            p1 as Pair_Item
        }

        27 -> {
            val entry = p1 as Map.Entry<*, *>
            val cacheEntry = entry.value as CacheEntry
            // An entry counts as expired once the current time reaches expiresAt. Its file is then
            // closed and true is returned even when closing fails (the failure is logged), so a
            // close error never keeps an entry marked live.
            if (System.currentTimeMillis() >= cacheEntry.expiresAt) {
                try {
                    cacheEntry.file.close()
                    true
                } catch (e: IOException) {
                    Logger2.error(CacheLogger.TAG, "Failed to close expired file", e)
                    true
                }
            } else false
        }

        28 -> {
            p1 as Map<*, *>
        }

        else -> {
            Unit
        }
    }
}
