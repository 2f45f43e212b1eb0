/*
 * Renders one of four Expo UI controls from a single entry point. The constructor's index picks
 * the branch, and each branch casts the four untyped arguments to a content scope, a props object,
 * a composer and an integer flag word. Every branch opens a replaceable group and reuses a
 * remembered callback built from the scope and the action, rebuilding it when either changed or
 * the slot is still empty. It then closes the group and hands scope, props, callback, composer and
 * a masked flag word to the control's composable. Group start and end calls must stay paired, and
 * the callback is resolved before the control is called.
 */
package app.ui.bridge

import app.actions.ContentScope
import app.bridge3.TaggedDispatcher
import app.compose.ComposerConstants
import app.compose.ComposerCore
import app.compose.ComposerHandle
import app.helium.util.ExposedDropdownMenuBoxItem
import app.ui.header.HeaderImage
import app.ui.support.SharedUtils
import com.facebook.react.uimanager.b0_2
import expo.modules.ui.RadioButtonProps
import expo.modules.ui.button.FloatingActionButtonProps
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps
import expo.modules.ui.menu.ExposedDropdownMenuProps

/**
 * Holds the dispatcher captured into every callback and the branch selector: index 0 is the radio
 * button, 1 the floating action button, 2 the dropdown menu box, and any other value, negative
 * ones included, falls through to the dropdown menu.
 */
class ExpoUiContentRenderer(
    @JvmField val action: TaggedDispatcher,
    @JvmField val index: Int
) : ComposableLambda4 {
    /**
     * Always returns Unit. A wrong argument type throws a ClassCastException from the casts at the
     * top of the chosen branch, and flags must be a Number because it is unboxed with toInt.
     */
    override fun renderContent(
        composable: Any?,
        primitiveSnapshot: Any?,
        composer: Any?,
        flags: Any?
    ): Any? {
        return when (index) {
            0 -> {
                val composable = composable as ContentScope
                val primitiveSnapshot = primitiveSnapshot as RadioButtonProps
                val composer = composer as ComposerHandle
                val flags = (flags as Number).toInt()
                val composer2 = composer as ComposerCore

                composer2.startReplaceableGroup(1066781914)

                // Only a clickable radio button gets an inner group and a callback. Otherwise
                // onClick is null and the inner group is never opened, so each path ends exactly
                // the groups it started.
                val onClick = if (primitiveSnapshot.clickable) {
                    composer2.startReplaceableGroup(-1633490746)

                    // The remembered callback is rebuilt only when the scope or the action changed
                    val scopeChanged = (flags and 0xe xor 6) > 4 && composer2.changed(composable) || flags and 6 == 4
                    // Uses the non-short-circuit or, so changed(action) is called on every pass
                    // even when scopeChanged is already true.
                    val invalid = scopeChanged or composer2.changed(action)
                    var remembered = composer2.rememberedValue()
                    // A new StateSetterAction with tag 13 fills the slot when it still holds the
                    // EMPTY marker or when either input changed; otherwise the stored instance is
                    // reused across passes.
                    if (invalid || remembered === ComposerConstants.EMPTY) {
                        remembered = StateSetterAction(
                            composable,
                            action,
                            13
                        )
                        composer2.updateRememberedValue(remembered)
                    }
                    val callback = remembered as () -> Unit
                    composer2.endGroup(false)
                    callback
                } else {
                    null
                }
                // Closes the outer group opened with key 1066781914 on both the clickable and the
                // non-clickable path.
                composer2.endGroup(false)

                // The passed flags keep the caller's 0x70 bits and scope bits 0xe and force bit 8.
                // For example, flags 0x12 becomes 0x10 or (8 or 2) = 0x1A.
                SharedUtils.RadioButtonItem(
                    composable,
                    primitiveSnapshot,
                    onClick,
                    composer,
                    flags and 0x70 or (8 or (flags and 0xe))
                )
                Unit
            }

            1 -> {
                val composable = composable as ContentScope
                val primitiveSnapshot = primitiveSnapshot as FloatingActionButtonProps
                val composer = composer as ComposerHandle
                val flags = (flags as Number).toInt()
                val composer2 = composer as ComposerCore

                composer2.startReplaceableGroup(-1633490746)

                // The scope bits are kept once because they feed both the change test and the
                // flags passed on.
                val scopeFlags = flags and 0xe
                val scopeChanged = (scopeFlags xor 6) > 4 && composer2.changed(composable) || flags and 6 == 4
                val invalid = scopeChanged or composer2.changed(action)
                var remembered = composer2.rememberedValue()
                if (invalid || remembered === ComposerConstants.EMPTY) {
                    // Same rebuild rule as the radio branch with tag 14, but the callback is
                    // always created, since this button's click handler is never null.
                    remembered = StateSetterAction(
                        composable,
                        action,
                        14
                    )
                    composer2.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                // Closes the group before drawing the button, so the control is not called inside
                // the callback group.
                composer2.endGroup(false)

                b0_2.b(
                    composable,
                    primitiveSnapshot,
                    onClick,
                    composer,
                    flags and 0x70 or (8 or scopeFlags)
                )
                Unit
            }

            2 -> {
                val composable = composable as ContentScope
                val primitiveSnapshot = primitiveSnapshot as ExposedDropdownMenuBoxProps
                val composer = composer as ComposerHandle
                val flags = (flags as Number).toInt()
                val composer2 = composer as ComposerCore

                composer2.startReplaceableGroup(-1633490746)

                val scopeFlags = flags and 0xe
                val scopeChanged = (scopeFlags xor 6) > 4 && composer2.changed(composable) || flags and 6 == 4
                val invalid = scopeChanged or composer2.changed(action)
                var remembered = composer2.rememberedValue()
                if (invalid || remembered === ComposerConstants.EMPTY) {
                    // Builds an EventCallback with tag 11 rather than a StateSetterAction, and the
                    // slot is read back as a one-argument Boolean function for the menu box's
                    // change handler.
                    remembered = EventCallback(
                        composable,
                        action,
                        11
                    )
                    composer2.updateRememberedValue(remembered)
                }
                val onChange = remembered as (Boolean) -> Unit
                composer2.endGroup(false)

                ExposedDropdownMenuBoxItem(
                    composable,
                    primitiveSnapshot,
                    onChange,
                    composer,
                    flags and 0x70 or (8 or scopeFlags)
                )
                Unit
            }

            else -> {
                val composable = composable as ContentScope
                val primitiveSnapshot = primitiveSnapshot as ExposedDropdownMenuProps
                val composer = composer as ComposerHandle
                val flags = (flags as Number).toInt()
                val composer2 = composer as ComposerCore

                composer2.startReplaceableGroup(-1633490746)

                val scopeFlags = flags and 0xe
                val scopeChanged = (scopeFlags xor 6) > 4 && composer2.changed(composable) || flags and 6 == 4
                val invalid = scopeChanged or composer2.changed(action)
                var remembered = composer2.rememberedValue()
                if (invalid || remembered === ComposerConstants.EMPTY) {
                    // Tag 15, remembered under the same rule, and passed as the menu's dismiss
                    // handler.
                    remembered = StateSetterAction(
                        composable,
                        action,
                        15
                    )
                    composer2.updateRememberedValue(remembered)
                }
                val onDismissRequest = remembered as () -> Unit
                composer2.endGroup(false)

                HeaderImage.ExposedDropdownMenu(
                    composable,
                    primitiveSnapshot,
                    onDismissRequest,
                    composer,
                    flags and 0x70 or (8 or scopeFlags)
                )
                Unit
            }

        }
    }
}
