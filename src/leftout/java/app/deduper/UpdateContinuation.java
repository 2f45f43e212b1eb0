/*
 * Resumes a suspended WrapperPrefsStore.updateStore call. It stores the completion value, sets the
 * sign bit of state, and re-enters the static method with the store, two nulls and itself, keeping
 * key for that method.
 */
package app.deduper;

import app.continuations.BaseContinuation;

public final class UpdateContinuation extends BaseContinuation {
  public Object result;
  public int state;
  public final WrapperPrefsStore store;

  public String key;

  public UpdateContinuation(WrapperPrefsStore store, BaseContinuation completion) {
    super(completion);
    this.store = store;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended update.
    this.state |= Integer.MIN_VALUE;
    return WrapperPrefsStore.updateStore(this.store, null, null, this);
  }
}
