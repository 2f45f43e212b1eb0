/*
 * Sends a SizeSpec and a Modifier3 to one of four renderers picked by kind, passing the stored
 * changedFlags with bit 0 set.
 */
package app.conversation;

import blocklist.BlockListRenderer;
import app.intercom.ui3.CollectionCard;
import app.media.ListComposables;
import results.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final SizeSpec spec;
    public final Modifier3 modifier;
    public final int changedFlags;

    /**
     * kind is the last argument; 0 to 2 pick the action, result and block-list renderers, and any
     * other value picks the collection card.
     */
    public ActionLambda(SizeSpec sizeSpec, Modifier3 modifier3, int i2, int i3) {
        this.kind = i3;
        this.spec = sizeSpec;
        this.modifier = modifier3;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        switch (i2) {
            case 0:
                ListComposables.renderAction(this.spec, this.modifier, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                ResultKt.renderResult(this.spec, this.modifier, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                BlockListRenderer.renderBlockList(this.spec, this.modifier, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Kind 3 and every value outside 0 to 2 go here; for example, kind 7 renders a
                // collection.
                CollectionCard.renderCollection(this.spec, this.modifier, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
