/*
 * Defers an attachment render. The constructor captures the context, text, attachment, style and
 * weight, and invoke, given the composer, forwards all of them to
 * AttachmentComposables.renderAttachment. The second invoke argument is never read.
 */
package app.block.render;

import android.content.Context;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.attachment.AttachmentComposables;

public final class AttachmentBlockLambda implements Function2 {
    public final Context context;
    public final String text;
    public final BlockAttachment attachment;
    public final f4.c_2 attachmentStyle;
    public final float weight;
    public final int changedFlags;

    public AttachmentBlockLambda(Context context, String text, BlockAttachment blockAttachment, f4.c_2 attachmentStyleLocal, float weight, int changedFlags) {
        this.context = context;
        this.text = text;
        this.attachment = blockAttachment;
        this.attachmentStyle = attachmentStyleLocal;
        this.weight = weight;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        // Bit 0 of changedFlags is set before r1.g_2.H, so a stored 4 arrives as 5 and a stored 5
        // stays 5.
        AttachmentComposables.renderAttachment(this.context, this.text, this.attachment, this.attachmentStyle, this.weight, composer, r1.g_2.H(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
