/*
 * Resumes a suspended Patterns.fetch call. The completion value is stored in result, the sign bit
 * of resultState is set, and fetch is re-entered with this object as its continuation and null as
 * its first argument.
 */
package app.suspend;

import app.continuations.BaseContinuation;

public final class FetchContinuation extends BaseContinuation {
  public Object result;
  public int resultState;
  public final Patterns patterns;

  public FetchContinuation(Patterns patterns, BaseContinuation completion) {
    super(completion);
    this.patterns = patterns;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended fetch.
    this.resultState |= Integer.MIN_VALUE;
    return this.patterns.fetch(null, this);
  }
}
