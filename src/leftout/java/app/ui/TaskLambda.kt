/*
 * Runs one of five unrelated callbacks chosen by caseIndex. arg0 to arg4 hold the values captured
 * for that case and are cast to the types that case expects, and p1 is the argument the callback
 * receives. A mismatched argument type for the chosen case fails with a cast exception. Cases that
 * mutate state write either into the captured Ref holders or into the object passed as p1, so
 * callers read results from those after the call.
 */
package app.ui

import android.os.Bundle
import app.dispatch2.DisposeAction
import app.drawing.DrawReceiver
import app.drawing.NodeValues
import app.fields.CursorDefaults
import app.fields.InputFieldState
import app.geometry.Bounds
import app.gestures.DragInput
import app.gestures.EnterTransitionConverter
import app.core2.FloatProvider
import app.core2.ScrollDelta
import app.graphics.StrokeBrush
import app.handlers.TextInputHandler
import app.input.Measurement
import app.input.Modifier2
import app.input.OffsetMapper
import app.util2.TaggedHolder
import app.locals.HeaderImage
import app.callbacks.HeaderImageKeys
import app.motion.MotionTracker
import app.navigation.StackEntry
import app.navigator.EntryRestorer
import app.purchases2.SessionHolder
import app.runtime.ConnectionListener
import app.textinput.LinkListener
import app.textinput.LoaderRequest
import app.textinput.ReactContextBuilder
import app.ui.support.SharedUtils
import app.velocity.AxisTracker
import kotlin.jvm.internal.Ref
import kotlin.math.floor

class TaskLambda(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val caseIndex: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // Stores the registration result on the holder and returns a DisposeAction built
                // around that same holder, so disposing can reach what was registered.
                val holder = arg0 as AppSender
                val registry = arg1 as TaggedHolder
                val key = arg2 as String
                val contract = arg3 as SharedUtils
                val listener = arg4 as ConnectionListener
                holder.result = registry.register(key, contract, SessionHolder(13, listener))
                DisposeAction(4, holder)
            }

            1 -> {
                val value = arg0 as Measurement
                val adapter = arg1 as LoaderRequest
                val options = arg2 as Modifier2
                val handler = arg3 as TextInputHandler
                val onCommand = arg4 as Function1<*, *>
                // Copies the captured values onto the passed listener; when the adapter has no
                // node, the layout state, input state and header image all become null.
                val request = p1 as LinkListener
                val node = adapter.node
                request.value = value
                request.options = options
                request.handler = handler
                request.onCommand = onCommand
                request.layoutState = node?.layoutState
                request.inputState = node?.inputState
                request.headerImage =
                    if (node != null) NodeValues.read(node, HeaderImageKeys.headerImage) as HeaderImage else null
                Unit
            }

            2 -> {
                val converter = arg0 as EnterTransitionConverter
                @Suppress("UNCHECKED_CAST")
                val lastInput = arg1 as Ref.ObjectRef<Any?>
                val position = arg2 as Ref.FloatRef
                val provider = arg3 as FloatProvider
                val moved = arg4 as Ref.BooleanRef
                val start = p1 as Float
                // When no input resolves, nothing is tracked or updated and the callback returns
                // false.
                val input = EnterTransitionConverter.resolveRange(converter.source)
                if (input != null) {
                    val tracker = converter.tracker as MotionTracker
                    val time = input.time
                    val offset = input.position
                    // The position packs x in the high 32 bits and y in the low 32 bits.
                    (tracker.xTracker as AxisTracker).addPoint(time, Float.fromBits((offset shr 32).toInt()))
                    (tracker.yTracker as AxisTracker).addPoint(time, Float.fromBits((offset and 0xffffffffL).toInt()))
                    // Merges the new input into the last one kept in the shared Ref, so the next
                    // call merges onto the accumulated value.
                    val merged = (lastInput.element as DragInput).merge(input)
                    lastInput.element = merged
                    position.element = provider.axisValue(provider.project(merged.position))
                    // moved reflects only whether the projected position differs from the start
                    // value passed in as p1.
                    moved.element = !ScrollDelta.isZero(position.element - start)
                }
                input != null
            }

            3 -> {
                val restored = arg0 as Ref.BooleanRef
                val entries = arg1 as ArrayList<*>
                val nextIndex = arg2 as Ref.IntRef
                val restorer = arg3 as EntryRestorer
                val args = arg4 as Bundle
                val entry = p1 as StackEntry
                restored.element = true
                val index = entries.indexOf(entry)
                val restoredEntries: List<*>
                if (index != -1) {
                    // Takes the entries from nextIndex up to and including the found one, then
                    // advances nextIndex past it. For example, with entries [a, b, c, d],
                    // nextIndex 1 and entry c at index 2, the list is [b, c] and nextIndex becomes
                    // 3. subList returns a view over entries rather than a copy.
                    restoredEntries = entries.subList(nextIndex.element, index + 1)
                    nextIndex.element = index + 1
                } else {
                    // An entry not in the list restores with an empty list and leaves nextIndex
                    // unchanged.
                    restoredEntries = emptyList<Any?>()
                }
                restorer.restore(entry.destination, args, entry, restoredEntries)
                Unit
            }

            else -> {
                val cursor = arg0 as ReactContextBuilder
                val mapper = arg1 as OffsetMapper
                val value = arg2 as Measurement
                val fieldState = arg3 as InputFieldState
                val brush = arg4 as StrokeBrush
                val scope = p1 as DrawReceiver
                // Draws the content first so the cursor line is painted over it; the line is
                // skipped entirely while the cursor alpha is 0.
                scope.drawContent()
                val alpha = cursor.cursorAlpha.floatValue()
                if (alpha != 0f) {
                    // The cursor offset comes from the high 32 bits of the selection and is mapped
                    // through the offset mapper before the layout lookup.
                    val offset = mapper.toTransformed((value.selection shr 32).toInt())
                    val layoutResult = fieldState.layoutResult()
                    val rect = if (layoutResult != null) {
                        layoutResult.layout.cursorRect(offset)
                    } else {
                        Bounds(0f, 0f, 0f, 0f)
                    }
                    // The stroke width is whole pixels and at least 1, so a thickness of 0.4px
                    // still draws 1px wide.
                    var width = floor(scope.toPx(CursorDefaults.thickness))
                    if (width < 1f) {
                        width = 1f
                    }
                    val half = width / 2
                    var x = rect.left + half
                    // The high 32 bits of the packed size hold the horizontal extent as float
                    // bits, so x is clamped to keep the whole stroke inside it.
                    val maxX = Float.fromBits((scope.drawTarget.size() shr 32).toInt()) - half
                    if (x > maxX) {
                        x = maxX
                    }
                    // This lower clamp runs after the upper one, so when the area is narrower than
                    // the stroke x ends at half.
                    if (x < half) {
                        x = half
                    }
                    // Odd widths are centred on half a pixel so the line stays sharp.
                    val centerX = if (width.toInt() % 2 == 1) {
                        // With width 3 (half 1.5) and rect.left 10, x is 11.5 and the centre stays
                        // 11.5; with width 2 (half 1) x is 11 and rint keeps 11.
                        floor(x) + 0.5f
                    } else {
                        Math.rint(x.toDouble()).toFloat()
                    }
                    // Start and end share the centre x in the high 32 bits and carry top and
                    // bottom in the low 32 bits, giving a vertical line.
                    val start = (centerX.toRawBits().toLong() shl 32) or (rect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (centerX.toRawBits().toLong() shl 32) or (rect.bottom.toRawBits().toLong() and 0xffffffffL)
                    scope.drawTarget.drawLine(brush, start, end, width, alpha)
                }
                Unit
            }
        }
}
