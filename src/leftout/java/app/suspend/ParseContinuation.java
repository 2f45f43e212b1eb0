/*
 * Resumes a suspended Loader.parse call. It saves the completion value, sets the sign bit of
 * state, and calls parse again with two null arguments and this continuation.
 */
package app.suspend;

import app.continuations.BaseContinuation;

public final class ParseContinuation extends BaseContinuation {
  public Object result;
  public int state;
  public final Loader loader;

  public ParseContinuation(Loader loader, BaseContinuation completion) {
    super(completion);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended parse.
    this.state |= Integer.MIN_VALUE;
    return this.loader.parse(null, null, this);
  }
}
