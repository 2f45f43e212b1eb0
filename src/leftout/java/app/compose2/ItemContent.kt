/*
 * Defines composable item renderers taking an item scope, composer and change flags; PRIMARY draws
 * a regular item and SECONDARY an empty-state item, both ignoring the scope.
 */
package app.compose2

import app.lazylist.ItemScope
import emptystate.renderEmptyItem
import functions.ComposableFunction3
import items.renderItem
import runtime.Composer2

fun interface ItemContent : ComposableFunction3<ItemScope, Composer2, Int, Unit> {
    companion object {
        /**
         * Masking with 0x11 keeps two bits: a flag of 0x10 gives 16 and may skip, while 0x11, 0x01
         * or 0 always renders.
         */
        val PRIMARY = ItemContent { _, composer, int ->
            // Skip rendering when nothing changed and the composer is skipping
            if ((int and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                renderItem(
                    false,
                    composer,
                    0,
                )
            }
        }

        /**
         * Same skip check as PRIMARY; only the rendered content differs.
         */
        val SECONDARY = ItemContent { _, composer, int ->
            // Skip rendering when nothing changed and the composer is skipping
            if ((int and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                renderEmptyItem(
                    composer,
                    0,
                )
            }
        }
    }
}
