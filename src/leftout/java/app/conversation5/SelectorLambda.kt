/*
 * A single function object whose kind selects one of many small, unrelated callbacks. Most kinds
 * only cast the receiver to an expected type and return Unit, so they fail on a receiver of
 * another type. Other kinds rebuild state from saved values (19, 23), create a view model (8),
 * supply fades (9, 11), configure keyframes (20), clip drawing (24), wrap a float in an animatable
 * (25), read an entry id (12) or negate an int (26, 27).
 */
package app.conversation5

import androidx.lifecycle.createSavedStateHandle
import animcore.AnimatableValue
import animcore.AnimationHelpers
import animcore.Easings
import animcore.KeyframesConfig
import app.intercom.ui2.AmplitudeSample
import app.intercom.ui2.SampleRingBuffer
import audio.VoiceEvent
import drawing.DrawingScope
import grid.StaggeredGridState
import app.util2.SharedHelpers
import holders.AnimatableHolder
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.TicketType
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.ReplyOption
import media.MediaItem
import messages.ConversationEvent
import messages.ConversationPartItemHolder
import messages.ReplyItem
import navcompose.BackStackEntryIdViewModel
import navcompose.ComposeNavigatorDestination
import support.state.NavBackStackEntry
import node.ContentDrawReceiver
import app.core.FormatHelpers
import placement.ChildPlacement
import text.KeyboardActionReceiver
import app.core3.DelegateHolder
import transitions.AnimatedScope
import transitions.IconPainters
import viewmodel.CreationExtras

class SelectorLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                receiver as ReplyOption
                Unit
            }
            1 -> {
                receiver as Part
                Unit
            }
            2 -> {
                receiver as ConversationPartItemHolder
                Unit
            }
            3 -> {
                receiver as ReplyItem
                Unit
            }
            4 -> {
                receiver as TicketType
                Unit
            }
            5 -> {
                receiver as String
                Unit
            }
            6 -> {
                receiver as KeyboardActionReceiver
                Unit
            }
            7 -> {
                receiver as KeyboardActionReceiver
                Unit
            }
            8 -> {
                // The saved state handle is derived from these creation extras and given to the
                // new view model.
                val extras = receiver as CreationExtras
                BackStackEntryIdViewModel(extras.createSavedStateHandle())
            }
            9 -> {
                receiver as AnimatedScope
                // Kinds 9 and 11 pass identical tween arguments, so the fade in and the fade out
                // share the same timing.
                IconPainters.fadeIn(AnimationHelpers.tween(700, 0, null, 6), 0.0f, 2)
            }
            10 -> {
                val destination = ((receiver as AnimatedScope).targetState() as NavBackStackEntry).destination
                        as ComposeNavigatorDestination
                // Walks the destination's hierarchy; no entry supplies a transition
                for (node in SharedHelpers.hierarchy(destination)) {
                }
                null
            }
            11 -> {
                receiver as AnimatedScope
                IconPainters.fadeOut(AnimationHelpers.tween(700, 0, null, 6), 0.0f, 2)
            }
            12 -> (receiver as NavBackStackEntry).id
            13 -> {
                receiver as Block
                Unit
            }
            14 -> {
                receiver as String
                Unit
            }
            15 -> {
                receiver as VoiceEvent
                Unit
            }
            16 -> {
                receiver as ConversationEvent
                Unit
            }
            17 -> {
                receiver as MediaItem
                Unit
            }
            18 -> {
                receiver as ConversationEvent
                Unit
            }
            19 -> {
                // Restores a SampleRingBuffer from its saved list form
                val saved = receiver as List<*>
                // Timestamps are rebuilt against the current clock: each saved age is subtracted
                // from now. For example, now 10000 and age 250 give a sample stamped 9750, so ages
                // stay right after a restore.
                val now = System.currentTimeMillis()
                val capacity = saved[0] as Int
                val firstValues = saved[1] as FloatArray
                val secondValues = saved[2] as FloatArray
                val ages = saved[3] as LongArray
                val sampleRingBuffer = SampleRingBuffer(capacity)
                // The loop runs over firstValues, so secondValues and ages must be at least as
                // long; capacity comes from element 0, not from the array lengths.
                for (index in firstValues.indices) {
                    sampleRingBuffer.add(AmplitudeSample(firstValues[index], secondValues[index], now - ages[index]))
                }
                sampleRingBuffer
            }
            20 -> {
                val config = receiver as KeyframesConfig
                // The value reaches 1.0 at 850 with EASE easing and is still 1.0 at 3200, so it
                // stays flat from 850 to the end of the 3200 span.
                config.durationMillis = 3200
                val fullValue = 1.0f
                config.at(850, fullValue).easing = Easings.EASE
                config.at(3200, fullValue)
                Unit
            }
            21 -> {
                receiver as DrawingScope
                Unit
            }
            22 -> {
                receiver as ChildPlacement
                Unit
            }
            23 -> {
                val saved = receiver as List<IntArray>
                // The saved list needs at least two arrays; elements 0 and 1 are passed to
                // StaggeredGridState in that order.
                StaggeredGridState(saved[0], saved[1])
            }
            24 -> {
                val drawScope = receiver as ContentDrawReceiver
                val context = drawScope.canvasContext()
                val previousSize = context.size()
                // The canvas is saved before clipping and restored in finally with the size read
                // earlier, so the clip never outlives this draw, even if drawContent throws.
                context.canvas().save()
                try {
                    // Clips only what lies above the top edge
                    (context.transform as DelegateHolder).clipRect(
                        -Float.MAX_VALUE,
                        0.0f,
                        Float.MAX_VALUE,
                        Float.MAX_VALUE,
                        1
                    )
                    drawScope.drawContent()
                } finally {
                    FormatHelpers.restoreCanvas(context, previousSize)
                }
                Unit
            }
            25 -> {
                val initial = receiver as Float
                AnimatableHolder(AnimatableValue(initial, AnimationHelpers.FLOAT_CONVERTER, null, 12))
            }
            // Kinds 26 and 27 both negate: 40 becomes -40, and Int.MIN_VALUE overflows back to
            // itself.
            26 -> -(receiver as Int)
            27 -> -(receiver as Int)
            28 -> {
                receiver as ReplyItem
                Unit
            }
            else -> {
                // This branch is reached for every kind outside 0 to 28, including negative kinds.
                receiver as ConversationPartItemHolder
                Unit
            }
        }
    }
}
