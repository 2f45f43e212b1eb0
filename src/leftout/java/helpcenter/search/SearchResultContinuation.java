/*
 * Resumption frame for SearchViewModel.refreshResults, the same call SearchQueryCollector makes in
 * mode 1; a resume stores the value, sets label's top bit and reenters refreshResults with this
 * frame.
 */
package helpcenter.search;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class SearchResultContinuation extends ContinuationImpl {
    /**
     * This class never writes these three fields; refreshResults owns them.
     */
    public StateFlowImpl stateFlow;
    public List items;
    public ResultsSearchAction resultsState;
    public Object result;
    public int label;
    public final SearchViewModel viewModel;

    public SearchResultContinuation(SearchViewModel searchViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SearchViewModel.refreshResults(this.viewModel, this);
    }
}
