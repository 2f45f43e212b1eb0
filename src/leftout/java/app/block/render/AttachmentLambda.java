/*
 * Stores the arguments of AttachmentComposables.render and repeats the call with the composer
 * passed as the first argument, returning Unit.
 */
package app.block.render;

import app.attachments.AttachmentComposables;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class AttachmentLambda implements Function2 {
    public final BlockAttachment attachment;
    public final boolean enabled;
    public final Modifier3 modifier;
    public final long size;
    public final int changedFlags;

    public AttachmentLambda(BlockAttachment attachment, boolean enabled, Modifier3 modifier, long size, int changedFlags) {
        this.attachment = attachment;
        this.enabled = enabled;
        this.modifier = modifier;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer2 composer = (Composer2)p1;
        // Only changedFlags is forwarded, with bit 0 set through updateChangedFlags; this call
        // takes no separate default-flags word.
        AttachmentComposables.render(attachment, enabled, modifier, size, composer, ComposerKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
