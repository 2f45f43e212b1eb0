/*
 * Resumes a suspended ArticleViewModel.load call, which takes only this continuation. The
 * cachedModel, cachedResult and metadata fields are not touched here and are left for load to read
 * and write across the suspension. Resumption stores the value and sets the sign bit of state.
 */
package app.image2;

import app.cache.CacheEntry;
import app.continuations.BaseContinuation;

public final class LoaderContinuation extends BaseContinuation {
    public ArticleViewModel cachedModel;
    public Object cachedResult;
    public Object result;
    public int state;
    public final ArticleViewModel viewModel;
    public CacheEntry metadata;

    public LoaderContinuation(ArticleViewModel viewModel, BaseContinuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption of the suspended load.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.load(this);
    }
}
