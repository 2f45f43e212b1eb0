/*
 * Resumes the suspended LayoutTracerHelper.runLoggedSuspend call for one tracer. The completion
 * value goes into result and the sign bit of state is set. The static method is then re-entered
 * with the tracer, a null middle argument and this continuation, so loggedState stays available
 * across the suspension.
 */
package app.suspend;

import app.continuations.BaseContinuation;
import app.support3.LayoutTracerHelper;

public final class SaveContinuation extends BaseContinuation {
  public Object result;

  public LoggedState loggedState;

  public int state;

  public final LayoutTracerHelper tracer;

  public SaveContinuation(LayoutTracerHelper tracer, BaseContinuation completion) {
    super(completion);
    this.tracer = tracer;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended save.
    this.state |= Integer.MIN_VALUE;
    return LayoutTracerHelper.runLoggedSuspend(this.tracer, null, this);
  }
}
