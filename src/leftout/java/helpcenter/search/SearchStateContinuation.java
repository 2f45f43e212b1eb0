/*
 * Resumption frame for SearchViewModel.loadSearchState; each resume stores the value, flags label
 * and calls loadSearchState with this frame.
 */
package helpcenter.search;

import helpcenter.data.SearchRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchStateContinuation extends ContinuationImpl {
    /**
     * Not touched here; this slot is left for loadSearchState to keep across a suspension.
     */
    public SearchRepository repository;
    public Object result;
    public int label;
    public final SearchViewModel owner;

    public SearchStateContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadSearchState(this);
    }
}
