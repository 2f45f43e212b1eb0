/*
 * Suspended state for Verifier.runVerification, also holding a PendingJob. On resume it stores the
 * result in xData, sets label's top bit, and calls runVerification again with null or zero for all
 * six other arguments and itself as the last.
 */
package app.reward;

import app.background.jobs.PendingJob;

import vg0.c_2;

public final class ThirdContinuation extends c_2 {
    public PendingJob holder;
    public int label;
    public final Verifier verifier;
    public Object xData;

    public ThirdContinuation(Verifier verifier, c_2 continuation) {
        super(continuation);
        this.verifier = verifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.xData = obj;
        this.label |= Integer.MIN_VALUE;
        return this.verifier.runVerification(null, null, null, null, 0, null, this);
    }
}
