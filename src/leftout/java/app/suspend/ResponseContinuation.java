/*
 * Resumes a suspended Loader.loadResponse call. It stores the completion value, sets the sign bit
 * of state, and re-enters loadResponse with null and itself, leaving viewModel for that method to
 * manage.
 */
package app.suspend;

import app.continuations.BaseContinuation;

import com.bumptech.glide.l_2;

public final class ResponseContinuation extends BaseContinuation {
  public l_2 viewModel;

  public Object result;

  public int state;

  public final Loader loader;

  public ResponseContinuation(Loader loader, BaseContinuation completion) {
    super(completion);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended response load.
    this.state |= Integer.MIN_VALUE;
    return this.loader.loadResponse(null, this);
  }
}
