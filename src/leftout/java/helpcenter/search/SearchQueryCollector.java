/*
 * Collects values for SearchViewModel and turns them into state changes, with mode choosing the
 * behaviour: store an emitted SearchAction as is, rerun refreshResults, or treat the value as a
 * query string. Suspension from downstream calls is passed back to the caller unchanged; otherwise
 * emit returns Unit.
 */
package helpcenter.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class SearchQueryCollector implements FlowCollector {
    public final int mode;
    public final SearchViewModel viewModel;

    public SearchQueryCollector(SearchViewModel searchViewModel, int mode) {
        this.mode = mode;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                this.viewModel.state.setValue((SearchAction) obj);
                return Unit.INSTANCE;
            case 1:
                // The emitted value is ignored; if refreshResults suspends, its marker is returned
                // so the caller waits, otherwise the result is Unit.
                Object refreshed = SearchViewModel.refreshResults(this.viewModel, continuation);
                return refreshed != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : refreshed;
            default:
                String query = (String) obj;
                SearchViewModel searchViewModel = this.viewModel;
                StateFlowImpl stateFlow = searchViewModel.state;
                // An empty query clears the state and never reaches queryEvents; a query like "ab"
                // sets Loading first and is then forwarded.
                if (query.length() == 0) {
                    // getClass() throws NullPointerException here if state is null, before
                    // updateState runs.
                    stateFlow.getClass();
                    stateFlow.updateState(null, ClearedSearchAction.INSTANCE);
                    return Unit.INSTANCE;
                }
                stateFlow.getClass();
                stateFlow.updateState(null, LoadingSearchAction.INSTANCE);
                Object emitted = searchViewModel.queryEvents.emit(query, continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (emitted != coroutineSingletons) {
                    emitted = Unit.INSTANCE;
                }
                // Returns the suspended marker when emit suspended, otherwise Unit.
                return emitted == coroutineSingletons ? emitted : Unit.INSTANCE;
        }
    }
}
