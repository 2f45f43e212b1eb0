/*
 * Turns a keyboard action into a function that takes an ImeActionHandler. actionType picks an
 * action name and a code, and the handler receives the code. onAction then gets a
 * KeyboardActionEvent with that name and the text from valueSupplier.
 */
package app.textfield.colors

import app.text.input.ImeActionHandler
import expo.modules.ui.textfield.KeyboardActionEvent

class TextFieldKeyboardActions(
    val onAction: (KeyboardActionEvent) -> Unit,
    val valueSupplier: () -> String,
    val actionType: Int
) : (ImeActionHandler) -> Unit {
    override fun invoke(handler: ImeActionHandler) {
        val actionName: String
        val imeAction: Int

        // Types 0 to 4 map to fixed name and code pairs; any other value, negative ones included,
        // falls through to send.
        when (actionType) {
            0 -> {
                actionName = "done"
                imeAction = 7
            }
            1 -> {
                actionName = "go"
                imeAction = 2
            }
            2 -> {
                actionName = "next"
                imeAction = 6
            }
            3 -> {
                actionName = "previous"
                imeAction = 5
            }
            4 -> {
                actionName = "search"
                imeAction = 3
            }
            else -> {
                actionName = "send"
                imeAction = 4
            }
        }

        // Run the default action first, then report the event with the current value.
        handler.onImeAction(imeAction)
        // valueSupplier is called only after the handler has run, so the event carries the text as
        // it stands at that point.
        onAction(KeyboardActionEvent(actionName, valueSupplier()))
    }
}
