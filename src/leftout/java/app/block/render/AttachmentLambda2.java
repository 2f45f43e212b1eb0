/*
 * Defers an attachment preview. The captured attachment, key and expanded flag are handed with the
 * composer to AttachmentComposables.attachmentPreview when invoke runs. The second invoke argument
 * is ignored.
 */
package app.block.render;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.attachment.AttachmentComposables;

public final class AttachmentLambda2 implements Function2 {
    public final BlockAttachment attachment;
    public final long key;
    public final boolean expanded;
    public final int changedFlags;

    public AttachmentLambda2(BlockAttachment attachment, long key, boolean expanded, int changedFlags) {
        this.attachment = attachment;
        this.key = key;
        this.expanded = expanded;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        // Bit 0 of changedFlags is set before r1.g_2.H, so a stored 0 is passed as 1.
        AttachmentComposables.attachmentPreview(this.attachment, this.key, this.expanded, composer, r1.g_2.H(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
