/*
 * Suspended state for Verifier.fetchVerification, with name and source fields in addition to label
 * and xData. On resume it records the result, makes label negative by setting its top bit, and
 * calls fetchVerification again with nulls plus itself.
 */
package app.reward;

import vg0.c_2;

public final class SecondContinuation extends c_2 {
    public int label;
    public String name;
    public final Verifier verifier;
    public Verifier source;
    public Object xData;

    public SecondContinuation(Verifier verifier, c_2 continuation) {
        super(continuation);
        this.verifier = verifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.xData = obj;
        this.label |= Integer.MIN_VALUE;
        return this.verifier.fetchVerification(null, null, this);
    }
}
