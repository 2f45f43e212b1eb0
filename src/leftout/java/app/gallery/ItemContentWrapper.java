/*
 * Holds the arguments of SharedUtils.FileImageContent and calls it again with them when invoked,
 * passing a modifier, the ContentScale stored in state and a media item; both kinds behave the
 * same.
 */
package app.gallery;

import app.ui.support.SharedUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import measure.ContentScale;

import media.MediaItem;

import runtime.Composer2;
import runtime.ComposerKt;

import ui.compose2.Modifier3;

public final class ItemContentWrapper implements Function2 {
  public final int kind;
  public final Modifier3 modifier;
  public final ContentScale state;
  public final MediaItem item;
  /**
   * flags is the saved first flag word and changedFlags the second; only flags is adjusted before
   * the call.
   */
  public final int flags;
  public final int changedFlags;

  public ItemContentWrapper(Modifier3 modifier, ContentScale state, MediaItem item, int flags,
      int changedFlags, int kind) {
    this.kind = kind;
    this.modifier = modifier;
    this.state = state;
    this.item = item;
    this.flags = flags;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set on flags before updateChangedFlags, so for example 48 becomes 49, while
        // changedFlags goes through as stored.
        int changed = ComposerKt.updateChangedFlags(flags | 1);
        SharedUtils.FileImageContent(modifier, state, item, composer, changed,
            changedFlags);
        return Unit.INSTANCE;
      }

      default:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        int changed = ComposerKt.updateChangedFlags(flags | 1);
        SharedUtils.FileImageContent(modifier, state, item, composer, changed,
            changedFlags);
        return Unit.INSTANCE;
      }
    }
  }
}
