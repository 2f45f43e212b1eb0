/*
 * A modifier element that only pairs a MeasureSource with an integer kind and has no behaviour of
 * its own.
 */
package app.lazylist;

import app.core2.MeasureSource;
import ui.compose2.Modifier2;

public final class MeasurePolicyHolder implements Modifier2 {
    public final MeasureSource source;
    public final int kind;
    public MeasurePolicyHolder(MeasureSource policy, int kind) {
        this.kind = kind;
        this.source = policy;
    }
}
