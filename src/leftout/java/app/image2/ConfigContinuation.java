/*
 * Resumes a suspended ArticleViewModel.loadConfig call. It stores the completion value, sets the
 * sign bit of state, and re-enters loadConfig with null and this continuation.
 */
package app.image2;

import app.continuations.BaseContinuation;

public final class ConfigContinuation extends BaseContinuation {
  public Object result;

  public int state;

  public final ArticleViewModel viewModel;

  public ConfigContinuation(ArticleViewModel viewModel, BaseContinuation completion) {
    super(completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended config load.
    this.state |= Integer.MIN_VALUE;
    return this.viewModel.loadConfig(null, this);
  }
}
