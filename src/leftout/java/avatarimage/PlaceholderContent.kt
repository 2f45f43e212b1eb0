/*
 * Composable slot content that draws AvatarFallback with a fixed modifier for the loading state
 * (mode 0) or the error state. The scope is cast only to check its type.
 */
package avatarimage

import asyncimage.AsyncImageScope
import asyncimage.ImageLoadError
import asyncimage.ImageLoading
import app.ui.support.SharedUtils
import composefunctions.ComposableLambda4
import runtime.Composer
import runtime.ComposerImpl
import ui.Modifier

class PlaceholderContent(
    private val contents: ArticleViewModel,
    private val modifier: Modifier,
    private val mode: Int
) : ComposableLambda4 {
    override fun invoke(scopeArg: Any?, stateArg: Any?, composerArg: Any?, flagArg: Any?): Any? {
        scopeArg as AsyncImageScope
        when (mode) {
            0 -> stateArg as ImageLoading
            else -> stateArg as ImageLoadError
        }
        val optComposer = composerArg as Composer
        val flag = (flagArg as Number).toInt()
        // Skips only when bit 128 is set, bit 1 is clear and the composer is skipping. Flag 128
        // may skip; flag 129 always renders.
        if (flag and 0x81 == 128 && (optComposer as ComposerImpl).skipping()) {
            optComposer.skipToGroupEnd()
        } else {
            SharedUtils.AvatarFallback(
                contents,
                modifier,
                0.0f,
                optComposer,
                0
            )
        }
        return Unit
    }
}
