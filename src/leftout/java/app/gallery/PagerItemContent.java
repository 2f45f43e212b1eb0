/*
 * Draws one pager thumbnail for the item at the given index: a 48-unit clipped image inside a
 * bordered, padded box whose border colour marks the selected index, made clickable with a
 * remembered handler built from the index. invoke works out dirty flags for scope and index, then
 * either composes the box node by hand or skips the whole group.
 */
package app.gallery;

import actions.IndexCallback;

import app.ui.support.SharedUtils;

import draw.ClipModifiers;

import foundation.FoundationModifiers;

import functions.ComposableLambda4;

import graphics.ColorValue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dispatch8.AnimatedVisibilityHelper;
import app.dispatch8.PaddingKt;
import app.dispatch8.PaddingModifiers;

import measure.ContentScale;
import measure.ContentScales;
import measure.MeasurePolicy;

import media.MediaItem;

import node.ComposeNodeFns;
import node.ComposeUiApplier;

import app.lazylist.ItemScope;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;

import shapes.RoundedCornerShape;
import shapes.RoundedCornerShapes;

import ui.compose2.Alignment;
import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class PagerItemContent implements ComposableLambda4 {
  public final List items;
  public final int selectedIndex;
  public final Function1 onItemClick;

  public PagerItemContent(int selectedIndex, List items, Function1 onItemClick) {
    this.items = items;
    this.selectedIndex = selectedIndex;
    this.onItemClick = onItemClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
    ItemScope scope = (ItemScope) p1;
    int index = ((Number) p2).intValue();
    Composer2 composer = (Composer2) p3;
    int changed = ((Number) p4).intValue();
    int dirty;
    // When the caller's bits 6 are clear, composer.changed decides for scope: 4 if it changed, 2
    // if not; bits 48 work the same way for index with 32 or 16.
    if ((changed & 6) == 0) {
      dirty = (((ComposerImpl) composer).changed(scope) ? 4 : 2) | changed;
    } else {
      dirty = changed;
    }
    if ((changed & 48) == 0) {
      dirty |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
    }
    // The body runs unless the flags read as unchanged; for example dirty 146, made of 2 for
    // scope, 16 for index and 128 from the caller, equals 146 under mask 147 and gives false as
    // the second argument.
    if (((ComposerImpl) composer).shouldExecute(dirty & 1, (dirty & 147) != 146)) {
      // List.get throws if index is outside items.
      MediaItem item = (MediaItem) this.items.get(index);
      ((ComposerImpl) composer).startReplaceGroup(1711032760);
      // The selected index gets ACCENT and every other NEUTRAL; the border is 2 wide on a radius
      // 10 shape, with padding 4 applied inside it.
      long boxColor = selectedIndex == index ? ColorValue.ACCENT : ColorValue.NEUTRAL;
      RoundedCornerShape boxShape = RoundedCornerShapes.of(10);
      ColumnLayoutPolicy cp = ColumnLayoutPolicy.INSTANCE;
      Modifier3 panel =
          PaddingKt.padding(FoundationModifiers.border(cp, 2, boxColor, boxShape), 4);
      ((ComposerImpl) composer).startReplaceGroup(2133413120);
      Function1 onClick = onItemClick;
      boolean callbackChanged = ((ComposerImpl) composer).changed(onClick);
      // The click handler is rebuilt when the index or the callback changed
      boolean invalid = ((dirty & 0x70 ^ 0x30) > 32 && ((ComposerImpl) composer).changedInt(index)
          || (dirty & 0x30) == 32) | callbackChanged;
      Object thunk = ((ComposerImpl) composer).rememberedValue();
      if (invalid || thunk == ComposerConstants.EMPTY) {
        thunk = new IndexCallback(onClick, index, 1);
        ((ComposerImpl) composer).updateRememberedValue(thunk);
      }
      Function0 handler =
          (Function0) thunk;
      ((ComposerImpl) composer).end(false);
      Modifier3 clickable = FoundationModifiers.clickable(panel, false, null, handler, 15);
      MeasurePolicy box = AnimatedVisibilityHelper.boxMeasurePolicy(Alignment.TOP_START, false);
      int keyHash = Long.hashCode(((ComposerImpl) composer).compoundKeyHash);
      CompositionLocalMap currentCompositionLocalMap =
          ((ComposerImpl) composer).currentCompositionLocalMap();
      Modifier3 modifier = BoxKt.materialize(clickable,
          composer);
      ComposeUiApplier ctor = ComposeNodeFns.CONSTRUCTOR;
      ((ComposerImpl) composer).startReusableNode();
      if (((ComposerImpl) composer).inserting) {
        ((ComposerImpl) composer).createNode(ctor);
      } else {
        ((ComposerImpl) composer).useNode();
      }
      ComposerKt.setValue(box, ComposeNodeFns.SET_MEASURE_POLICY, composer);
      ComposerKt.setValue(currentCompositionLocalMap, ComposeNodeFns.SET_COMPOSITION_LOCAL_MAP, composer);
      ComposerKt.setValue(keyHash, ComposeNodeFns.SET_COMPOSITE_KEY_HASH, composer);
      ComposerKt.applyToNode(composer,
          ComposeNodeFns.REFRESH_NODE);
      ComposerKt.setValue(modifier, ComposeNodeFns.SET_MODIFIER, composer);
      Modifier3 thumbMod =
          ClipModifiers.clip(PaddingModifiers.size(cp, 48), RoundedCornerShapes.of(10));
      ContentScale crop = ContentScales.CROP;
      MediaItem thumbItem =
          item;
      SharedUtils.FileImageContent(thumbMod, crop, thumbItem, composer,
          48, 0);
      ((ComposerImpl) composer).end(true);
      ((ComposerImpl) composer).end(false);
    } else {
      ((ComposerImpl) composer).skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
