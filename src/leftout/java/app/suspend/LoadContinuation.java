/*
 * Resumes a suspended Patterns.load call. It keeps the completion value and a state word whose
 * sign bit marks re-entry, and the public entity and viewModel fields are left for load itself to
 * fill. The class only passes control back into load with null as its first argument.
 */
package app.suspend;

import app.continuations.BaseContinuation;
import app.push.UpdateEntity;

import com.bumptech.glide.l_2;

public final class LoadContinuation extends BaseContinuation {
  public UpdateEntity entity;

  public l_2 viewModel;

  public int state;

  public Object result;

  public final Patterns patterns;

  public LoadContinuation(Patterns patterns, BaseContinuation completion) {
    super(completion);
    this.patterns = patterns;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended load.
    this.state |= Integer.MIN_VALUE;
    return this.patterns.load(null, this);
  }
}
