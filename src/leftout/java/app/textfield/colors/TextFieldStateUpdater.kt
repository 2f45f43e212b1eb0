/*
 * Acts as one callback with two separate jobs, chosen by which constructor built it. The first
 * constructor sets mode 0, and each call then trims and reports a text field edit; the second sets
 * mode 1, and each call builds a content transition animation. The shared fields hold different
 * types in each mode and are cast back on every call, so a value of the wrong type fails with
 * ClassCastException at the first invoke. In mode 0, tertiaryState keeps the last accepted
 * Constraints; in mode 1, it holds a Boolean used as a direction flag.
 */
package app.textfield.colors

import animation.Animations
import animation.ContentAnimation
import animation.ContentTransitionScope
import animation.EnterAnimation
import animation.ExitAnimation
import animation.SizeAnimation
import app.bridge4.TextRangeFactory
import collection.ObjectFloatTable
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.ui.textfield.TextFieldSelectionPayload
import expo.modules.ui.textfield.TextFieldValuePayload
import runtime.ComposeState
import runtime.MutableState2
import support.state.ActivityHost
import textinput.Constraints
import ui.items.ItemsState

class TextFieldStateUpdater private constructor(
    val mode: Int,
    val text: Any?,
    val stateHolder: Any?,
    val secondaryState: Any?,
    val leftMapper: (Any?) -> Any?,
    val rightMapper: (Any?) -> Any?,
    val tertiaryState: MutableState2,
    val callback: Any?
) : (Any?) -> Any? {

    constructor(
        text: Int?,
        tertiaryState: MutableState2,
        stateHolder: ObservableState,
        leftMapper: (Any?) -> Any?,
        secondaryState: ObservableState,
        rightMapper: (Any?) -> Any?,
        callback: WorkletCallback?
    ) : this(
        0,
        text,
        stateHolder,
        secondaryState,
        leftMapper,
        rightMapper,
        tertiaryState,
        callback
    )

    constructor(
        text: ObjectFloatTable,
        stateHolder: ItemsState,
        leftMapper: (Any?) -> Any?,
        rightMapper: (Any?) -> Any?,
        secondaryState: (Any?) -> Any?,
        callback: ComposeState,
        tertiaryState: MutableState2
    ) : this(
        1,
        text,
        stateHolder,
        secondaryState,
        leftMapper,
        rightMapper,
        tertiaryState,
        callback
    )

    /**
     * Mode 0 returns Unit and mode 1 returns the animation value.
     */
    override fun invoke(t: Any?): Any? {
        return if (mode == 0) {
            updateText(t)
        } else {
            computeAnimation(t)
        }
    }

    /**
     * Trims the edit and stores it as the new state, then reports selection and text changes
     * separately. Each is reported only when it differs from the previously stored Constraints.
     */
    private fun updateText(c: Any?) {
        val maxLength = text as Int?
        val selectionState = stateHolder as ObservableState
        val observableState = secondaryState as ObservableState
        val workletCallback = callback as WorkletCallback?
        
        var constraints = c as Constraints

        // Cut the text to maxLength and keep the selection inside it.
        if (maxLength != null && constraints.text.text.length > maxLength) {
            val truncatedText = constraints.text.text.substring(0, maxLength)
            
            val originalSelection = constraints.selection
            // The selection is a Long with start in the high 32 bits and end in the low 32 bits.
            // For example, with maxLength 4, text abcdef and a selection from 3 to 5, the text
            // becomes abcd and the selection 3 to 4.
            val selStart = (originalSelection shr 32).toInt()
            val selEnd = (originalSelection and 0xFFFFFFFFL).toInt()
            
            val clampedStart = if (selStart > maxLength) maxLength else selStart
            val clampedEnd = if (selEnd > maxLength) maxLength else selEnd
            
            val newSelection = TextRangeFactory.rangeOf(clampedStart, clampedEnd)
            constraints = constraints.copy(text = truncatedText, selection = newSelection)
        }

        // This is read before the write below because both change checks must compare against the
        // value stored before this edit.
        val previousConstraints = tertiaryState.value as Constraints
        tertiaryState.value = constraints

        val newSelection = constraints.selection
        val newText = constraints.text

        if (newSelection != previousConstraints.selection) {
            val currentSelectionMap = selectionState.i.value as? Map<*, *>
            val oldStart = (currentSelectionMap?.get("start") as? Number)?.toInt()
            val oldEnd = (currentSelectionMap?.get("end") as? Number)?.toInt()
            
            val start = (newSelection shr 32).toInt()
            val end = (newSelection and 0xFFFFFFFFL).toInt()

            // The map is passed to p only when the stored start or end is missing or different, so
            // the same range is not sent again. leftMapper, by contrast, runs on every selection
            // change.
            if (oldStart == null || oldStart != start || oldEnd == null || oldEnd != end) {
                selectionState.p(mapOf("start" to start, "end" to end))
            }
            leftMapper(TextFieldSelectionPayload(start, end))
        }

        val newTextString = newText.text
        // Only the text strings are compared, so a change in newText that leaves its string equal
        // is not reported.
        if (newTextString != previousConstraints.text.text) {
            observableState.p(newTextString)
            val start = (newSelection shr 32).toInt()
            val end = (newSelection and 0xFFFFFFFFL).toInt()
            rightMapper(TextFieldValuePayload(newTextString, TextFieldSelectionPayload(start, end)))
            // workletCallback is optional and runs only on a text change, after rightMapper.
            workletCallback?.p(newTextString)
        }
    }

    private fun computeAnimation(c: Any?): Any? {
        val valueTable = text as ObjectFloatTable
        val itemsState = stateHolder as ItemsState
        val animationCallback = secondaryState as (Any?) -> Any?
        val composeState = callback as ComposeState
        val animationState = c as ContentTransitionScope

        // When the initial state is absent from the list in composeState, there is no enter or
        // exit animation, and valueTable is left untouched.
        if (!(composeState.value as List<*>).contains(animationState.initialState())) {
            return Animations.combine(EnterAnimation.NONE, ExitAnimation.NONE)
        }

        val initialId = (animationState.initialState() as ActivityHost).id
        val index = valueTable.indexOf(initialId)
        // An unseen initial id is stored with 0, so later transitions from it have a starting
        // value.
        val bValue = if (index >= 0) {
            valueTable.values[index]
        } else {
            valueTable.put(initialId, 0.0f)
            0.0f
        }

        val targetId = (animationState.targetState() as ActivityHost).id
        val initialIdForCheck = (animationState.initialState() as ActivityHost).id
        val p1: Float

        // A changed entry is placed one step above or below the previous one.
        if (targetId != initialIdForCheck) {
            val stateValueI = itemsState.reverseState.value as Boolean
            val isDirection = tertiaryState.value as Boolean
            
            // For example, with bValue 2, both flags false gives 3 and either flag true gives 1;
            // an unchanged id keeps 2.
            if (!stateValueI && !isDirection) {
                p1 = bValue + 1.0f
            } else {
                p1 = bValue - 1.0f
            }
        } else {
            p1 = bValue
        }

        val targetIdForPut = (animationState.targetState() as ActivityHost).id
        // The value is stored under the target id, so the next transition from that entry starts
        // at p1.
        valueTable.put(targetIdForPut, p1)

        val enterAnimation = leftMapper(animationState) as EnterAnimation
        val exitAnimation = rightMapper(animationState) as ExitAnimation
        val sizeAnimation = animationCallback(animationState) as SizeAnimation

        return ContentAnimation(enterAnimation, exitAnimation, p1, sizeAnimation)
    }
}
