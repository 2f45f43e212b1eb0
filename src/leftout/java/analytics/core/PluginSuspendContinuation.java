package analytics.core;

import com.segment.analytics.kotlin.core.a_2;
import suspending.ContinuationImpl;

/**
 * Suspension frame for calls to a on an a_2. The constructor stores that a_2 as analytics. Each
 * resume records the result, sets stateBits' top bit and calls analytics.a with itself. plugin is
 * a second a_2 slot held on the frame.
 */
public final class PluginSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;
    public final a_2 analytics;
    public a_2 plugin;

    public PluginSuspendContinuation(a_2 analytics, ContinuationImpl continuation) {
        super(continuation);
        this.analytics = analytics;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        stateBits |= Integer.MIN_VALUE;

        return this.analytics.a(null, this);
    }
}
