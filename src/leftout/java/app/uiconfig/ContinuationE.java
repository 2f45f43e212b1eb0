/*
 * Resume state for UiConfigManager.fetchRemoteUiConfig, plus a manager field that this class never
 * sets; invokeSuspend re-enters that method on owner.
 */
package app.uiconfig;

import coroutines.BaseContinuation;

public final class ContinuationE extends BaseContinuation {

   public UiConfigManager manager;

   public int label;

   public Object result;

   public final UiConfigManager owner;

   public ContinuationE(UiConfigManager owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Makes label negative on each resume.
      this.label |= Integer.MIN_VALUE;
      return owner.fetchRemoteUiConfig(this);
   }
}
