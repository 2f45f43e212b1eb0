/*
 * Resumes a suspended WrapperPrefsStore.updateStore call. It stores the completion value, sets the
 * sign bit of state, and re-enters the store's updateStore with the kept key, a null action and
 * itself.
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
    return this.store.updateStore(this.key, null, this);
  }
}
