/*
 * Suspension frame for ArticleSheet.updateSettings. Each resume stores the incoming result, sets
 * the top bit of stateBits and re-enters updateSettings with this frame. The frame also carries
 * owner and a Settings value.
 */
package analytics.core;

import com.segment.analytics.kotlin.core.Settings;
import coroutines.Continuation;
import sheets.ArticleSheet;
import suspending.ContinuationImpl;

public final class SettingsSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;
    public AnalyticsClient owner;
    public Settings settings;

    public SettingsSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        stateBits |= Integer.MIN_VALUE;

        return ArticleSheet.updateSettings(null, null, this);
    }
}
