/*
 * Builds the content lambda that lays out a horizontal pager. On each composition it remembers
 * five event callbacks, one per TaggedDispatcher, and passes them with the two StateHolders to
 * HorizontalPagerLayout.layout. Each callback sits in its own replaceable group, so the callbacks
 * are stored in a fixed order and read back in that order on recomposition. A callback is rebuilt
 * only when the scope or its dispatcher is reported changed, or when nothing has been stored yet.
 */
package app.ui.bridge

import app.actions.ContentScope
import app.bridge3.TaggedDispatcher
import app.compose.lambda.ComposableLambda4
import app.compose.runtime.Composer
import app.compose.runtime.ComposerConstants
import app.compose.runtime.ComposerImpl
import app.state.StateHolder
import app.util3.HorizontalPagerLayout
import expo.modules.ui.HorizontalPagerProps

class HorizontalPagerContent(val `$onPageChange`: TaggedDispatcher, val `$onScrollStateChange`: TaggedDispatcher, val `$onFling`: TaggedDispatcher, val `$onDragStart`: TaggedDispatcher, val `$onDragEnd`: TaggedDispatcher, val `$pagerState`: StateHolder, val `$flingState`: StateHolder) : ComposableLambda4<ContentScope, HorizontalPagerProps, Composer, Int> {
    override fun invoke(archComposable: ContentScope, props: HorizontalPagerProps, composer: Composer, flags: Int): Any {
        val composerImpl = composer as ComposerImpl
        // Bits 1 to 3 of flags describe the scope argument, and xor with 6 turns the states 6, 4
        // and 2 into 0, 2 and 4. For example, flags 0 gives scopeBits 6, which is above 4, so the
        // composer must be asked whether the scope changed; flags 4 gives 2, so that check is
        // skipped.
        val scopeFlags = flags and 14
        val scopeBits = scopeFlags xor 6

        // Each callback is remembered and rebuilt when the scope or its dispatcher changes.
        composerImpl.startReplaceableGroup(-1633490746)
        // When flags and 6 equals 4, the scope counts as changed without asking. The infix or
        // never short-circuits, so changed is always called for the dispatcher and the values it
        // records stay in the same order on every pass.
        val pageChangeInvalid = (scopeBits > 4 && composerImpl.changed(archComposable) || (flags and 6) == 4) or composerImpl.changed(`$onPageChange`)
        var pageChangeValue = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        // The identity check against the empty marker catches the first composition, when no value
        // has been remembered yet.
        if (pageChangeInvalid || pageChangeValue === empty) {
            // The five callbacks differ only in their dispatcher and in the number, 19 to 23,
            // passed with it.
            pageChangeValue = PagerCallback(archComposable, `$onPageChange`, 19)
            composerImpl.updateRememberedValue(pageChangeValue)
        }
        val onPageChange = pageChangeValue as Function1<*, *>
        composerImpl.endReplaceableGroup(false)

        composerImpl.startReplaceableGroup(-1633490746)
        val scrollStateInvalid = (scopeBits > 4 && composerImpl.changed(archComposable) || (flags and 6) == 4) or composerImpl.changed(`$onScrollStateChange`)
        var scrollStateValue = composerImpl.rememberedValue()
        if (scrollStateInvalid || scrollStateValue === empty) {
            scrollStateValue = PagerCallback(archComposable, `$onScrollStateChange`, 20)
            composerImpl.updateRememberedValue(scrollStateValue)
        }
        val onScrollStateChange = scrollStateValue as Function1<*, *>
        composerImpl.endReplaceableGroup(false)

        composerImpl.startReplaceableGroup(-1633490746)
        val flingInvalid = (scopeBits > 4 && composerImpl.changed(archComposable) || (flags and 6) == 4) or composerImpl.changed(`$onFling`)
        var flingValue = composerImpl.rememberedValue()
        if (flingInvalid || flingValue === empty) {
            flingValue = PagerCallback(archComposable, `$onFling`, 21)
            composerImpl.updateRememberedValue(flingValue)
        }
        val onFling = flingValue as Function1<*, *>
        composerImpl.endReplaceableGroup(false)

        composerImpl.startReplaceableGroup(-1633490746)
        val dragStartInvalid = (scopeBits > 4 && composerImpl.changed(archComposable) || (flags and 6) == 4) or composerImpl.changed(`$onDragStart`)
        var dragStartValue = composerImpl.rememberedValue()
        if (dragStartInvalid || dragStartValue === empty) {
            dragStartValue = PagerCallback(archComposable, `$onDragStart`, 22)
            composerImpl.updateRememberedValue(dragStartValue)
        }
        val onDragStart = dragStartValue as Function1<*, *>
        composerImpl.endReplaceableGroup(false)

        composerImpl.startReplaceableGroup(-1633490746)
        val dragEndInvalid = (scopeBits > 4 && composerImpl.changed(archComposable) || (flags and 6) == 4) or composerImpl.changed(`$onDragEnd`)
        var dragEndValue = composerImpl.rememberedValue()
        if (dragEndInvalid || dragEndValue === empty) {
            dragEndValue = PagerCallback(archComposable, `$onDragEnd`, 23)
            composerImpl.updateRememberedValue(dragEndValue)
        }
        val onDragEnd = dragEndValue as Function1<*, *>
        composerImpl.endReplaceableGroup(false)

        // The forwarded flags keep the scope bits and bits 4 to 6, and always set 8; for example,
        // flags 0x14 becomes 8 or 4 or 0x10, which is 28.
        HorizontalPagerLayout.layout(archComposable, props, `$pagerState`, `$flingState`, onPageChange, onScrollStateChange, onFling, onDragStart, onDragEnd, composer, 8 or scopeFlags or (flags and 0x70))
        return Unit
    }
}
