/*
 * Suspended state for Verifier.verify. On resume it stores the result in xData, sets label's top
 * bit so label turns negative, and calls verify again passing only itself, with the other two
 * arguments null.
 */
package app.reward;

import vg0.c_2;

public final class FirstContinuation extends c_2 {
    public int label;
    public final Verifier verifier;
    public Object xData;

    public FirstContinuation(Verifier verifier, c_2 continuation) {
        super(continuation);
        this.verifier = verifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.xData = obj;
        this.label |= Integer.MIN_VALUE;
        return this.verifier.verify(null, null, this);
    }
}
