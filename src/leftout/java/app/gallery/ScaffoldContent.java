/*
 * Captures every argument of LegacyReactDelegate.Content and, when invoked with a composer, calls
 * it again with the same values, so the composable can be run again without its caller.
 */
package app.gallery;

import foundation.PaddingValues;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.dispatch3.ComposableLambda;

import runtime.Composer2;
import runtime.ComposerKt;

public final class ScaffoldContent implements Function2 {
  public final int kind;
  public final PaddingValues paddingValues;
  public final BillingClientManager items;
  public final Set selectedIds;
  public final Function1 onSelect;
  public final PreviewState header;
  public final boolean enabled;
  public final Function0 onClick;
  public final ComposableLambda colorScheme;
  /**
   * changed holds the caller's original flags; changedFlags is forwarded unchanged as the last
   * argument.
   */
  public final int changed;
  public final int changedFlags;

  public ScaffoldContent(int kind, PaddingValues paddingValues, BillingClientManager items,
      Set selectedIds, Function1 onSelect, PreviewState header, boolean enabled, Function0 onClick,
      ComposableLambda colorScheme, int changed, int changedFlags) {
    this.kind = kind;
    this.paddingValues = paddingValues;
    this.items = items;
    this.selectedIds = selectedIds;
    this.onSelect = onSelect;
    this.header = header;
    this.enabled = enabled;
    this.onClick = onClick;
    this.colorScheme = colorScheme;
    this.changed = changed;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer2 composer = (Composer2) p1;
    ((Integer) p2).intValue();
    // Sets bit 0 of the saved flags before updateChangedFlags; for example saved flags 6 become 7.
    int changedParam = ComposerKt.updateChangedFlags(changed | 1);
    LegacyReactDelegate.Content(kind, paddingValues, items, selectedIds, onSelect, header, enabled,
        onClick, colorScheme, composer, changedParam, changedFlags);
    return Unit.INSTANCE;
  }
}
