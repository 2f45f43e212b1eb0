/*
 * Routes an input-method action either to a caller-supplied keyboard action or to a built-in
 * fallback that moves focus or hides the keyboard. focusManager and keyboardActions are lateinit,
 * so both must be assigned before runImeAction or the fallback touches them, or access throws.
 * runImeAction picks a handler from keyboardActions and, when none applies, delegates to
 * handleDefaultAction, whose Boolean tells the caller whether the event was consumed.
 */
package app.text.input

import focus.FocusManager
import focus.FocusManagerImpl
import platform.KeyboardController
import platform.KeyboardControllerImpl

internal class ImeActionHandler(
    val keyboardController: KeyboardController?
) {
    lateinit var focusManager: FocusManager
    lateinit var keyboardActions: KeyboardActions

    /**
     * Goes straight to the fallback without consulting keyboardActions, and the caller never sees
     * whether the action was handled.
     */
    fun onImeAction(imeAction: ImeAction) {
        handleDefaultAction(imeAction)
    }

    fun runImeAction(imeAction: ImeAction): Boolean {
        // Default and None map to null, so they reach the fallback, which returns false for both;
        // any value outside the listed ones throws IllegalStateException.
        val keyboardHandler = when (imeAction) {
            ImeAction.Default -> null
            ImeAction.Done -> keyboardActions.onDone
            ImeAction.Go -> keyboardActions.onGo
            ImeAction.Next -> keyboardActions.onNext
            ImeAction.Previous -> keyboardActions.onPrevious
            ImeAction.Search -> keyboardActions.onSearch
            ImeAction.Send -> keyboardActions.onSend
            ImeAction.None -> null
            else -> error("invalid ImeAction")
        }
        return if (keyboardHandler != null) {
            // A set handler receives this handler itself, and the action then always counts as
            // consumed.
            keyboardHandler.invoke(this)
            true
        } else {
            this.handleDefaultAction(imeAction)
        }
    }

    // Fallback when no keyboard action is set for the IME action:
    //  Next / Previous -> move focus in that direction and consume the event
    //  Done -> hide the software keyboard, if there is a controller
    //  anything else -> not handled
    fun handleDefaultAction(imeAction: ImeAction): Boolean {
        return when (imeAction) {
            ImeAction.None -> false // not handled
            ImeAction.Default -> false // not handled
            ImeAction.Previous -> {
                (focusManager as FocusManagerImpl).moveFocus(2, true)
                true
            } // consume the event and move focus to previous
            ImeAction.Next -> {
                (focusManager as FocusManagerImpl).moveFocus(1, true)
                true
            } // consume the event and move focus to next
            ImeAction.Done -> {
                if (keyboardController != null) {
                    (keyboardController as KeyboardControllerImpl).hide()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
