/*
 * Renders one of three composable contents, picked by mode, reading every input from the
 * constructor values and invoke arguments by cast. Each branch tests its inputs with h, f or d and
 * reads P(). It builds a new callback and passes it to m0 only when a test fired or P() returned
 * l_2.a itself; otherwise it reuses the object from P(). Each b0 call is matched by a p(false)
 * call.
 */
package app.ui.bridge

import android.content.Context
import app.actions.ContentScope
import app.bridge3.TaggedDispatcher
import app.compose.util.NavigateAction2
import app.intercom.ui2.ItemClickAction
import app.intercom.ui3.ContextCallback
import app.intercom.ui3.ScreenHelpers
import app.sync.ArticleModel
import app.ui.editor.ModalBottomSheetContent
import app.ui.rows.ItemRow
import compose.ComposableLambda4
import conversation.state.ListItemModel
import expo.modules.ui.ModalBottomSheetViewProps
import r1.h0_2
import r1.l_2
import r1.m_2
import state.StateHolder

/**
 * Field names do not fix content: mode 0 expects a TaggedDispatcher and three StateHolders, mode 1
 * a List and three Function1 values, and other modes an ArticleModel, a List<String>, a Context
 * and an n9.a0_2.
 */
class ComposeLambdaAdapter(
  val callbacks: Any?,
  val styleProps: Any?,
  val shapeProps: Any?,
  val sizeProps: Any?,
  val mode: Int,
) : ComposableLambda4 {

  override operator fun invoke(
    scope: Any?,
    viewProps: Any?,
    composer: Any?,
    changed: Any?,
  ): Any? {
  when (mode) {
    0 -> {
      val contentScope = scope as ContentScope
      val props = viewProps as ModalBottomSheetViewProps
      val composerRef = composer as m_2
      val changedFlags = (changed as Number).toInt()
      val handler = callbacks as TaggedDispatcher
      val showDetents = styleProps as StateHolder
      val detents = shapeProps as StateHolder
      val containerColor = sizeProps as StateHolder
      val composerImpl = composerRef as h0_2
      composerImpl.b0(-1633490746)
      // Keeps bits 1 to 3; for changedFlags 0x16 this gives 6.
      val scopeFlags = changedFlags and 0xE
      // The remembered callback is rebuilt when the scope or the handler changed.
      val invalid = ((scopeFlags xor 6) > 4 && composerImpl.h(contentScope) || (changedFlags and 6) == 4) or
        composerImpl.h(handler)
      var cached = composerImpl.P()
      if (invalid || cached === l_2.a) {
        cached = StateSetterAction(
          contentScope,
          handler,
          0,
        )
        composerImpl.m0(cached)
      }
      val onDetentsChanged = cached as Function0<Unit>
      composerImpl.p(false)
      ModalBottomSheetContent.content(
        scope = contentScope,
        props = props,
        showDetents = showDetents,
        detents = detents,
        containerColor = containerColor,
        onDetentsChanged = onDetentsChanged,
        composer = composerRef,
        changed = (changedFlags and 0x70) or (8 or scopeFlags),
      )
    }

    1 -> {
      val index = (viewProps as Number).toInt()
      val composerRef = composer as m_2
      val changedFlags = (changed as Number).toInt()
      val sink = styleProps as Function1<Any, Any>
      // Adds the "changed" bits for the scope and the index when the caller left them open.
      var dirtyFlags = if ((changedFlags and 6) == 0) {
        (if ((composerRef as h0_2).f(scope)) 4 else 2) or changedFlags
      } else {
        changedFlags
      }
      if ((changedFlags and 0x30) == 0) {
        dirtyFlags = dirtyFlags or (if ((composerRef as h0_2).d(index)) 32 else 16)
      }
      // mustRun is false only when bits 1, 4 and 7 are set and bit 0 is clear: 0x92 masks to 146,
      // while 20 (4 or 16 from above) masks to 16 and runs.
      val mustRun = (dirtyFlags and 0x93) != 146
      val composerImpl = composerRef as h0_2
      if (composerImpl.S(dirtyFlags and 1, mustRun)) {
        // Read only on the run path; an index outside callbacks throws IndexOutOfBoundsException.
        val listItem = (callbacks as List<*>)[index] as ListItemModel
        composerImpl.b0(-1437731301)
        composerImpl.b0(1200550442)
        val invalid = composerImpl.f(sink) or
          // f(sink) always runs, and d(index) runs only when the 0x70 bits xor 0x30 exceed 32.
          // With those bits at 0x20 the callback is rebuilt; at 0x10 only f(sink) decides.
          !((((dirtyFlags and 0x70) xor 0x30) <= 32 || !composerImpl.d(index)) && (dirtyFlags and 0x30) != 32)
        var cached = composerImpl.P()
        if (invalid || cached === l_2.a) {
          cached = ItemClickAction(
            sink,
            index,
            0,
          )
          composerImpl.m0(cached)
        }
        val onTap = cached as Function0<Unit>
        composerImpl.p(false)
        // The double-tap and long-press handlers come straight from the fields, with no caching.
        ItemRow.render(
          item = listItem,
          onTap = onTap,
          onDoubleTap = shapeProps as Function1<Any, Any>,
          onLongPress = sizeProps as Function1<Any, Any>,
          composer = composerRef,
          changed = 0,
        )
        composerImpl.p(false)
      } else {
        composerImpl.V()
      }
    }

    else -> {
      val composerRef = composer as m_2
      val navController = sizeProps as n9.a0_2
      val article = callbacks as ArticleModel
      // first() throws NoSuchElementException on an empty list.
      val selected = (styleProps as List<String>).first()
      val composerImpl = composerRef as h0_2
      composerImpl.b0(-2112895338)
      val context = shapeProps as Context
      val invalid = composerImpl.h(article) or composerImpl.h(context)
      var cachedClick = composerImpl.P()
      val empty = l_2.a
      if (invalid || cachedClick === empty) {
        cachedClick = ContextCallback(
          article,
          context,
          1,
        )
        composerImpl.m0(cachedClick)
      }
      val onItemClick = cachedClick as Function1<Any, Any>
      composerImpl.p(false)
      // A second cached value, rebuilt only when h(navController) is true, so a new article or
      // context leaves it as it was.
      composerImpl.b0(-2112875928)
      val navChanged = composerImpl.h(navController)
      var cachedLongPress = composerImpl.P()
      if (navChanged || cachedLongPress === empty) {
        cachedLongPress = NavigateAction2(
          navController,
          7,
        )
        composerImpl.m0(cachedLongPress)
      }
      val onLongPress = cachedLongPress as Function1<Any, Any>
      composerImpl.p(false)
      ScreenHelpers.renderCollectionRow(
        article = article,
        workspaceId = selected,
        onItemClick = onItemClick,
        onLongPress = onLongPress,
        composer = composerRef,
        changed = 0,
      )
    }
  }
  return Unit
  }
}
