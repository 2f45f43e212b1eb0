/*
 * Resumes app.core3.AttributeRepository.updateAttribute: invokeSuspend stores its argument in
 * result, sets the sign bit of label and calls updateAttribute(null, null, null, this).
 */
package app.chat.state;

import hk0.p1_2;

import io.intercom.android.sdk.models.Attribute;

public final class AttributeContinuation extends vg0.c_2 {
    public Object result;
    public int label;
    public p1_2 job;
    /**
     * attribute and job are public and start null, and this class never sets them.
     */
    public Attribute attribute;
    public final app.core3.AttributeRepository receiver;

    public AttributeContinuation(app.core3.AttributeRepository repo, vg0.c_2 continuation) {
        super(continuation);
        this.receiver = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.updateAttribute(null, null, null, this);
    }
}
