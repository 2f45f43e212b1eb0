/*
 * Resumes a suspended Loader.request call. The completion value goes into result, the sign bit of
 * state is set, and request is called again with null for both leading arguments and this
 * continuation.
 */
package app.suspend;

import app.continuations.BaseContinuation;

import com.bumptech.glide.l_2;

public final class RequestContinuation extends BaseContinuation {
  public l_2 viewModel;

  public Object result;

  public int state;

  public final Loader loader;

  public RequestContinuation(Loader loader, BaseContinuation completion) {
    super(completion);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended request.
    this.state |= Integer.MIN_VALUE;
    return this.loader.request(null, null, this);
  }
}
