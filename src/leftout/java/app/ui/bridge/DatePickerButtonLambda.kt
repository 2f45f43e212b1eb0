/*
 * Supplies the text content of a date picker dialog's button as a three-argument composable
 * function. kind 0 renders the confirm label and any other kind renders the dismiss label. Each
 * branch uses the label from DatePickerDialogProps when it is non-null and otherwise loads a
 * string resource. It then passes the text to TextDisplay.display with every other argument left
 * at zero, null or false.
 */
package app.ui.bridge

import app.dispatch8.ButtonScope
import app.functions.ComposableFunction3
import app.resources.StringResourceKt
import app.runtime.Composer2
import app.ui2.TextDisplay
import expo.modules.ui.DatePickerDialogProps
import r1.h0_2

class DatePickerButtonLambda(
    val props: DatePickerDialogProps,
    val kind: Int
) : ComposableFunction3<ButtonScope, Composer2, Int, Unit> {
    override fun invoke(
        scope: ButtonScope,
        composer: Composer2,
        changed: Int
    ) {
        // Only 0 is tested, so every other kind, such as 1 or 5, takes the dismiss branch.
        when (kind) {
            0 -> {
                val h0 = composer as h0_2
                // Skip when the inputs are unchanged and the composer may skip.
                if ((changed and 17) != 16 || !h0.E()) {
                    val label = props.confirmButtonLabel
                    val h0_1 = composer as h0_2
                    // In both branches, b0 with a branch-specific integer key and p(false)
                    // surround the label lookup. Keep the pair and its order intact when editing
                    // the lookup.
                    h0_1.b0(-616344928)
                    val text = label ?: StringResourceKt.stringResource(composer, 17039370)
                    h0_1.p(false)
                    TextDisplay.display(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    // Reached only when the masked changed bits equal 16 and E() on the composer
                    // returns true.
                    h0.V()
                }
            }
            else -> {
                val h0 = composer as h0_2
                if ((changed and 17) != 16 || !h0.E()) {
                    val label = props.dismissButtonLabel
                    val h0_1 = composer as h0_2
                    h0_1.b0(1314780710)
                    // dismissButtonLabel gets the same null fallback as the confirm label, but
                    // with its own resource id and its own b0 key.
                    val text = label ?: StringResourceKt.stringResource(composer, 17039360)
                    h0_1.p(false)
                    TextDisplay.display(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    h0.V()
                }
            }
        }
    }
}
