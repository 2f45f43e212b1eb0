/*
 * Single function object holding a text field's callbacks. It dispatches on [id] to act on the
 * shared TextFieldState3: recording text coordinates, reacting to a new value, requesting focus,
 * or setting the editing flag.
 */
package app.text.input

import app.bridge4.TextRange
import app.editing.Constraints
import app.editing.FocusRequest
import app.layout.LayoutCoordinates

/**
 * Text field callbacks; [id] selects which one [invoke] runs.
 */
class TextFieldCallbacks(
    val state: TextFieldState3,
    val id: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val coords = p1 as LayoutCoordinates
            // With no current snapshot, the coordinates are dropped.
            state.currentSnapshot()?.textCoordinates = coords
            Unit
        }

        1 -> {
            val annotated = p1 as Constraints
            val newText = annotated.annotatedText.text
            // Only a change in text, not a selection-only change, clears the selection mode and
            // ends a drag. Only one drag flag is cleared: the cursor flag when it is set,
            // otherwise the selection flag.
            if (newText != state.lastAnnotatedText?.text) {
                state.selectionModeState.value = SelectionMode.None
                if (state.isCursorDragging.value) {
                    state.isCursorDragging.value = false
                } else {
                    state.isSelectionDragging.value = false
                }
            }
            // Selection and cursor are reset to zero on every new value, even when the text is
            // unchanged.
            state.setSelectionRange(TextRange.Zero)
            state.setCursor(TextRange.Zero)
            state.onTextChanged.invoke(annotated)
            state.inputSession.restart()
            Unit
        }

        2 -> {
            val req = p1 as FocusRequest
            state.focusRequester.request(req.focusTarget)
            Unit
        }

        3 -> {
            val freq = p1 as FocusRequest
            state.focusRequester.request(freq.focusTarget)
        }

        else -> {
            state.isEditingState.value = p1 as Boolean
            Unit
        }
    }
}
