/*
 * Resumes AttachmentMessageSender.sendAttachmentMessage. Alongside result and label, it exposes
 * text, a MediaItem and an e1_2 attachment as public fields that this class never writes.
 */
package app.chat.state;

import hk0.e1_2;
import hk0.p1_2;

public final class ResultContinuation7 extends vg0.c_2 {
    public Object result;
    public int label;
    public AttachmentMessageSender owner;
    public p1_2 job;
    public String text;
    public app.media.MediaItem media;
    public e1_2 attachment;
    public final AttachmentMessageSender receiver;

    public ResultContinuation7(AttachmentMessageSender sender, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = sender;
    }

    @Override
    public final Object invokeSuspend(Object returnValue) {
        this.result = returnValue;
        this.label |= Integer.MIN_VALUE;
        // All four ordinary arguments are null, so the call receives nothing except this object.
        return this.receiver.sendAttachmentMessage(null, null, null, null, this);
    }
}
