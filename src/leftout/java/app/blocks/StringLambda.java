/*
 * Forwards a captured text and modifier to one of two calls chosen by kind. Kind 0 goes to
 * Analytics.logMessage, and any other value goes to HeliumLabels.formatLabel.
 */
package app.blocks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.analytics.Analytics;
import app.helium.util.HeliumLabels;

public final /* synthetic */ class StringLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String text;
    public final /* synthetic */ h2.s_2 modifier;

    /**
     * Only the last argument sets kind; text and modifier are stored as given.
     */
    public /* synthetic */ StringLambda(String text, h2.s_2 modifier, int i, int k) {
        this.kind = k;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        ((Number) obj2).intValue();
        // Both calls take H(1) as their first argument and never a value from the incoming flags,
        // which are unboxed and dropped.
        switch (kind) {
            case 0:
                Analytics.logMessage(r1.g_2.H(1), this.modifier, this.text, composer2);
                return Unit.INSTANCE;
            default:
                HeliumLabels.formatLabel(r1.g_2.H(1), this.modifier, this.text, composer2);
                return Unit.INSTANCE;
        }
    }
}
