/*
 * Calls SharedUtils.FilePreview again with the item, enabled flag and click handler fixed at
 * construction; both kinds do the same, and the composer is the only input taken from invoke.
 */
package app.gallery;

import app.ui.support.SharedUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import media.MediaItem;

import runtime.Composer2;
import runtime.ComposerKt;

public final class ItemContent implements Function2 {
  public final int kind;
  public final MediaItem item;
  public final boolean enabled;
  public final Function1 onClick;

  public ItemContent(MediaItem item, boolean enabled, Function1 onClick, int unused, int kind) {
    this.kind = kind;
    this.item = item;
    this.enabled = enabled;
    this.onClick = onClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        // Flags are always updateChangedFlags(7), whatever integer invoke receives, so the call
        // does not depend on the caller's bits.
        int changed = ComposerKt.updateChangedFlags(7);
        SharedUtils.FilePreview(item, enabled, onClick, composer, changed);
        return Unit.INSTANCE;
      }

      default:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        int changed = ComposerKt.updateChangedFlags(7);
        SharedUtils.FilePreview(item, enabled, onClick, composer, changed);
        return Unit.INSTANCE;
      }
    }
  }
}
