/*
 * Runs whenever the text field's layout coordinates arrive. It stores them as the root coordinates
 * and, only while focused, does three things: refreshes handle visibility and selection state for
 * the current mode, syncs the state with the value and style, and pushes the new layout to the
 * drag manager. Every step reads and writes the shared TextFieldState3, so the coordinates are
 * stored first, before any later read of the snapshot's rootCoordinates.
 */
package app.text.input

import app.bridge4.TextRange
import app.callbacks.FocusPredicate
import app.callbacks.TextCondition
import app.editing.Constraints
import app.editing.TextFieldStyle
import app.layout.LayoutCoordinates
import app.paywall.bridge.IndexedFunction
import ui.text.TextFieldEditor

class SelectionUpdateCallback(
    val state: TextFieldState3,
    val focused: Boolean,
    val consumer: TextCondition,
    val action: TextFieldEditor,
    val annotatedText: Constraints,
    val textStyle: TextFieldStyle,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val coords = p1 as LayoutCoordinates
        state.coordinates = coords
        state.currentSnapshot()?.rootCoordinates = coords

        if (focused) {
            if (state.currentSelectionMode() == SelectionMode.Selection) {
                // Handles are enabled only when the state has focus and the consumer matches. The
                // consumer must be a FocusPredicate, or the cast throws.
                if (state.hasFocusState.value && (consumer as FocusPredicate).matches()) {
                    action.enableHandles()
                } else {
                    action.disableHandles()
                }
                state.isSelectionStartState.value = com.facebook.imagepipeline.nativecode.c_2.G(action, true)
                state.isSelectionEndState.value = com.facebook.imagepipeline.nativecode.c_2.G(action, false)
                // In selection mode the selection comes from the value itself; in cursor mode it
                // is taken from the editor instead.
                state.selectionState.value = TextRange.fromValue(annotatedText.selection)
            } else if (state.currentSelectionMode() == SelectionMode.Cursor) {
                state.selectionState.value = com.facebook.imagepipeline.nativecode.c_2.G(action, true)
            }
            TextLayoutUtils.syncState(state, annotatedText, textStyle)
            val snapshot = state.currentSnapshot()
            if (snapshot != null) {
                val dragManager = state.layoutCallback
                // The update needs a drag manager, dragging enabled, attached root coordinates and
                // known text coordinates; if any one is missing, nothing is sent.
                if (dragManager != null && state.isDraggingEnabled()) {
                    val rootCoords = snapshot.rootCoordinates
                    if (rootCoords != null && rootCoords.isAttached()) {
                        val textCoords = snapshot.textCoordinates
                        if (textCoords != null) {
                            val result = snapshot.result
                            val offsetMapper = IndexedFunction(3, rootCoords)
                            val visibleRect = com.bumptech.glide.e_2.F(rootCoords)
                            val relativePos = rootCoords.localPositionOf(textCoords, false)
                            // Only the callback currently registered with its owner gets updated.
                            if (dragManager.owner.current.get() == dragManager) {
                                dragManager.target.update(
                                    annotatedText,
                                    textStyle,
                                    result,
                                    offsetMapper,
                                    visibleRect,
                                    relativePos,
                                )
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
