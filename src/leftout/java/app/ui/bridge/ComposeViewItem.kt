/*
 * Renders an ExpoComposeView's Content inside a lazy list item, either skipping the item when the
 * composer allows it or running Content inside a replaceable group.
 */
package app.ui.bridge

import app.actions.ComposeContent
import app.compose.lambda.ComposableFunction3
import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.lazylist.ItemScope
import expo.modules.kotlin.views.ExpoComposeView

// The variant selects which of the two item lambdas this instance stands for; they differ only in group key.
class ComposeViewItem(val content: ComposeContent, val composeView: ExpoComposeView, val variant: Int) : ComposableFunction3<ItemScope, Composer, Int, Unit> {
    override fun invoke(item: ItemScope, composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                // Skipping is allowed only when bit 4 is set and bit 0 is clear: i of 16 skips
                // when the composer is skipping, while 17 always recomposes.
                if ((i and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (composer as ComposerImpl).startReplaceableGroup(885733247)
                    // Content receives ExpoComposeView.$stable shifted left by 3 as its flags.
                    var stable = ExpoComposeView.`$stable` shl 3
                    composeView.Content(content, composer, stable)
                    composer.endReplaceableGroup(false)
                }
            }
            else -> {
                // Every variant other than 0 takes this branch, which matches the first except for
                // its group key.
                if ((i and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (composer as ComposerImpl).startReplaceableGroup(1373887891)
                    var stable = ExpoComposeView.`$stable` shl 3
                    composeView.Content(content, composer, stable)
                    composer.endReplaceableGroup(false)
                }
            }
        }
    }
}
