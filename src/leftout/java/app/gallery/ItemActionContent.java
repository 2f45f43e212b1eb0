/*
 * Calls AttachmentComposables.PreviewItem again with the item, enabled flag and click handler
 * captured at construction, taking only the composer from invoke; kind 0 and any other kind run
 * the same call.
 */
package app.gallery;

import attachments.AttachmentComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import media.MediaItem;

import runtime.Composer2;
import runtime.ComposerKt;

public final class ItemActionContent implements Function2 {
  public final int kind;
  public final MediaItem item;
  public final boolean enabled;
  public final Function1 onClick;
  /**
   * The caller's flag word, kept so the call can pass it back with one bit added.
   */
  public final int changedFlags;

  public ItemActionContent(MediaItem item, boolean enabled, Function1 onClick, int changedFlags,
      int kind) {
    this.kind = kind;
    this.item = item;
    this.enabled = enabled;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set before updateChangedFlags; stored 0 becomes 1, and stored 4 becomes 5.
        int changed = ComposerKt.updateChangedFlags(changedFlags | 1);
        AttachmentComposables.PreviewItem(item, enabled, onClick, composer, changed);
        return Unit.INSTANCE;
      }

      default:
      {
        Composer2 composer = (Composer2) p1;
        ((Integer) p2).intValue();
        int changed = ComposerKt.updateChangedFlags(changedFlags | 1);
        AttachmentComposables.PreviewItem(item, enabled, onClick, composer, changed);
        return Unit.INSTANCE;
      }
    }
  }
}
