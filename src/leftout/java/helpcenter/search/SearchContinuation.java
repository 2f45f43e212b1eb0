/*
 * Resumption frame for ProductCacheEntry.emit; on resume it stores the result, flags label and
 * reenters emit with a null value and itself.
 */
package helpcenter.search;

import helpcenter.data.SearchRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class SearchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * This class never sets the collector and repository fields; only the owner's emit can fill
     * and read them across a suspension.
     */
    public FlowCollector outerCollector;
    public FlowCollector innerCollector;
    public SearchRepository repository;
    public final ProductCacheEntry owner;

    public SearchContinuation(ProductCacheEntry entry, Continuation continuation) {
        super(continuation);
        this.owner = entry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
