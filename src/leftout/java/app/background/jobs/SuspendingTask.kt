/*
 * Runs one suspending step chosen by an integer mode. The constructor decides which objects go
 * into first, second and target, and run casts them back to the types that mode expects. The steps
 * emit timed values to a sink, dispatch a gesture, start a scroll animation, apply a computed text
 * selection, classify text, replace an active value, and for every other mode write a record
 * update to a database. The active-value modes keep the new value stored, so the next run can emit
 * its removal first.
 */
package app.background.jobs

import android.view.textclassifier.TextClassifier
import animation.AnimationHelpers
import callbacks.AnimationCallback
import ui.text.TextClassifierHolder
import ui.text.TextSetter
import app.coroutines.CoroutineUtils
import app.coroutines.SuspendSource
import database.DatabaseCalls
import geometry.Timestamp
import gesture.GestureEvent
import gesture.GestureNode
import input.GestureProcessor
import interaction.SuspendSink
import interaction.TimedValue
import interaction.ValueHolder
import interaction.ValueRemoval
import kotlin.jvm.internal.h0_2
import repository.DataRepository
import repository.RecordUpdate
import scroll.ScrollLogic
import scroll.ScrollScope
import state.MutableState2
import app.bridge4.TextRange
import app.flow.Lifecycle

/**
 * Suspending step whose work is chosen by [mode]; [first], [second] and [target]
 * hold the objects that step works on.
 */
public class SuspendingTask(public val mode: Int, public val packedValue: Long, public val first: Any?, public val second: Any?) {
    /**
     * Set only by the two constructors that take a node or target, and null otherwise. Modes 1, 3
     * and the fallback branch cast it to a non-null type, so a task built with the primary
     * constructor must not use those modes.
     */
    public var target: Any? = null

    /**
     * Always produces mode 1, with the processor in first, the event in second and the node in
     * target.
     */
    public constructor(node: GestureNode, packedValue: Long, processor: GestureProcessor, event: GestureEvent) : this(1, packedValue, processor, event) {
        this.target = node
    }

    /**
     * Stores the text in first and leaves the mode to the caller; for mode 3, target must be a
     * TextClassifierHolder and second a Lifecycle.
     */
    public constructor(target: Any?, text: CharSequence, packedValue: Long, second: Any?, mode: Int) : this(mode, packedValue, text, second) {
        this.target = target
    }

    /**
     * Always produces mode 5, so run must then get a TextClassifier as its receiver.
     */
    public constructor(packedValue: Long, holder: TextClassifierHolder, text: CharSequence) : this(5, packedValue, holder, text)

    /**
     * Only modes 2 (as a ScrollScope) and 5 (as a TextClassifier) read the receiver; the other
     * modes ignore it.
     */
    public suspend fun run(receiver: Any?) {
        when (this.mode) {
            0 -> {
                val r = this.first as SuspendSource
                val s = this.second as SuspendSink
                // Waits on the source before emitting, so the sink gets nothing until receive
                // returns; the same TimedValue is then emitted first bare and then wrapped.
                r.receive()
                val t = TimedValue(this.packedValue)
                val v = ValueHolder(t)
                s.emit(t)
                s.emit(v)
            }
            1 -> {
                val node = this.target as GestureNode
                val onPress = node.onPress
                if (onPress != null) {
                    // The press callback is optional; when present, it fires before the event is
                    // processed.
                    onPress.invoke(Timestamp(this.packedValue))
                }
                (this.first as GestureProcessor).process(this.second as GestureEvent)
            }
            2 -> {
                val logic = this.first as ScrollLogic
                val scope = receiver as ScrollScope
                val floatAt = logic.toAxisValue(this.packedValue)
                val ref = this.second as h0_2
                AnimationHelpers.animate(0.0f, floatAt, null, AnimationCallback(ref, logic, scope, 5))
            }
            3 -> {
                val charSequence = this.first as CharSequence
                val state = (this.second as Lifecycle).state
                val holder = this.target as TextClassifierHolder
                // Empty text or a collapsed range skips the withContext call, leaving textRange
                // null so that nothing is applied.
                val textRange: TextRange? = if (charSequence.length == 0 || TextRange.isCollapsed(this.packedValue)) {
                    null
                } else {
                    CoroutineUtils.withContext(
                        holder.context,
                        androidx.lifecycle.n0_2(holder, TextSetter(this.packedValue, holder, charSequence, null), null)
                    ) as TextRange?
                }
                if (textRange != null) {
                    val range = textRange.packedValue
                    // Only apply the new selection while text and selection are still the ones it was computed for.
                    if (state.snapshot().text == charSequence) {
                        // Also requires the current selection to still equal the range this task
                        // started from, and applies the result only if it differs from that
                        // selection.
                        if (TextRange.rangesEqual(state.snapshot().selection, this.packedValue)) {
                            if (!TextRange.rangesEqual(range, state.snapshot().selection)) {
                                state.applySelection(range)
                            }
                        }
                    }
                }
            }
            4 -> {
                val sink = this.second as SuspendSink
                val owner = this.first as Lifecycle
                val previous = owner.activeValue
                // The removal of the previous value is emitted before the new value, so the sink
                // gets the removal ahead of its replacement.
                if (previous != null) {
                    sink.emit(ValueRemoval(previous))
                    owner.activeValue = null
                }
                val next = TimedValue(this.packedValue)
                sink.emit(next)
                owner.activeValue = next
            }
            5 -> {
                val classifier = receiver as TextClassifier
                TextClassifierHolder.classify(this.first as TextClassifierHolder, this.second as CharSequence, this.packedValue, classifier)
            }
            6 -> {
                // Unlike mode 4, the sink may be null; the emits are then skipped, but the holder
                // is still cleared and updated.
                val sink = this.second as SuspendSink?
                val holder = this.first as MutableState2
                val current = holder.value as TimedValue?
                if (current != null) {
                    sink?.emit(ValueRemoval(current))
                    holder.value = null
                }
                val next2 = TimedValue(this.packedValue)
                sink?.emit(next2)
                holder.value = next2
            }
            else -> {
                // Reached by any mode outside 0 to 6, including negative modes.
                val database = (this.target as DataRepository).database
                val firstText = this.first as String
                val secondText = this.second as String
                DatabaseCalls.execute(database, RecordUpdate(firstText, this.packedValue, secondText, null))
            }
        }
    }

}
