/*
 * Resume state for UiConfigManager.loadUiConfig; invokeSuspend stores the result and calls that
 * method again on owner.
 */
package app.uiconfig;

import coroutines.BaseContinuation;

public final class ContinuationD extends BaseContinuation {

   public int label;

   public Object result;

   public final UiConfigManager owner;

   public ContinuationD(UiConfigManager owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit makes label negative on each resume.
      this.label |= Integer.MIN_VALUE;
      return owner.loadUiConfig(this);
   }
}
