/*
 * Renders an icon button whose inner content is built from the badge color, text and count, with
 * the click handler passed straight through to the button.
 */
package app.conversation5

import functions.ComposableFunction3
import app.dispatch3.ComposableLambdas
import app.dispatch8.BadgedBoxScope
import material.ComposableBlocks
import runtime.Composer
import runtime.ComposerImpl

class IconBadgeContent(
    @JvmField val onClick: () -> Unit,
    @JvmField val count: Int,
    @JvmField val text: String,
    @JvmField val color: Long
) : ComposableFunction3<BadgedBoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BadgedBoxScope,
        composer: Composer,
        changed: Int
    ): Unit {
        // This uses the same skip rule as the badge label: the body is skipped only when the
        // masked change bits equal 0x10 and the composer is skipping.
        if (0x11 and changed == 0x10 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            // The color, text and count are wrapped in IconButtonContent through rememberLambda
            // under a fixed key, and the result becomes the button's content.
            val c = ComposableLambdas.rememberLambda(
                896985929,
                IconButtonContent(color, text, count),
                composer
            )
            ComposableBlocks.iconButton(
                onClick,
                null,
                false,
                null,
                null,
                c,
                composer,
                1572864,
                62
            )
        }
        return Unit
    }
}
