/*
 * Suspend block that reports help-center search metrics for a SearchViewModel. Mode 0 runs with a
 * FlowCollector receiver and records that a search happened; mode 1 runs in a CoroutineScope and
 * records an opened result only while results are showing. invoke always builds a fresh copy
 * through create and runs it at once with Unit.
 */
package helpcenter.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class SearchLambda extends SuspendLambda implements Function2 {
    public final int mode;
    public final SearchViewModel viewModel;

    public SearchLambda(SearchViewModel searchViewModel, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.viewModel = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                // create does not store the receiver it is given, so neither block reads it.
                return ((SearchLambda) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SearchLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                // Any mode other than 0, such as 3, becomes a copy with mode 1.
                return new SearchLambda(viewModel, continuation, 0);
            default:
                return new SearchLambda(viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        SearchViewModel searchViewModel = this.viewModel;
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failure; neither branch suspends, so both
                // finish in one call.
                ResultKt.throwOnFailure(obj);
                searchViewModel.metricTracker.searchedNativeHelpCenter(searchViewModel.metricPlace);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // No metric is sent while the state holds any action other than a
                // ResultsSearchAction.
                if (searchViewModel.state.getValue() instanceof ResultsSearchAction) {
                    searchViewModel.metricTracker.openedNativeHelpCenterSearchResult(searchViewModel.metricPlace, searchViewModel.metricContext);
                }
                return Unit.INSTANCE;
        }
    }
}
