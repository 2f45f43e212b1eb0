/*
 * Resumption frame for SearchViewModel.mapResults; on resume it reenters mapResults with its view
 * model, a null input and itself.
 */
package helpcenter.search;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchItemsContinuation extends ContinuationImpl {
    /**
     * Both lists are slots this class never writes; mapResults fills and reads them across a
     * suspension.
     */
    public ArrayList sourceItems;
    public ArrayList mappedItems;
    public Object result;
    public int label;
    public final SearchViewModel viewModel;

    public SearchItemsContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SearchViewModel.mapResults(this.viewModel, null, this);
    }
}
