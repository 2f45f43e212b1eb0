/*
 * Composable slot content for an async image that draws AvatarOrInitials centered in the image's
 * box, for the loading state (mode 0) or the error state.
 */
package avatarimage

import asyncimage.AsyncImageScope
import asyncimage.ImageLoadError
import asyncimage.ImageLoading
import app.ui.support.SharedUtils
import composefunctions.ComposableLambda4
import runtime.Composer
import runtime.ComposerImpl
import ui.Alignments
import ui.ModifierCompanion

class SubcomposeContentRenderer(
    private val content: ArticleViewModel,
    private val firstColor: Long,
    private val secondColor: Long,
    private val mode: Int
) : ComposableLambda4 {
    override fun invoke(scopeArg: Any?, stateArg: Any?, composerArg: Any?, flagArg: Any?): Any? {
        val scope = scopeArg as AsyncImageScope
        when (mode) {
            0 -> stateArg as ImageLoading
            else -> stateArg as ImageLoadError
        }
        val optComposer = composerArg as Composer
        val flag = (flagArg as Number).toInt()
        // When bits 2 and 4 of the flag are both clear, 4 is ORed in if the composer reports the
        // scope changed, otherwise 2.
        val changedFlags = if (flag and 6 == 0) {
            flag or (if ((optComposer as ComposerImpl).changed(scope)) 4 else 2)
        } else {
            flag
        }
        // Skips only with bits 128 and 2 set, bit 1 clear and a skipping composer. For example,
        // flag 0 with an unchanged scope becomes 2, which fails the 130 test and renders.
        if (changedFlags and 0x83 == 130 && (optComposer as ComposerImpl).skipping()) {
            optComposer.skipToGroupEnd()
        } else {
            val alignment = Alignments.center
            val modifier = scope.boxScope.align(ModifierCompanion.instance, alignment)
            SharedUtils.AvatarOrInitials(
                content,
                firstColor,
                secondColor,
                modifier,
                optComposer
            )
        }
        return Unit
    }
}
