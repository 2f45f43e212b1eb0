/*
 * Resume state for UiConfigManager.resolveUiConfig; invokeSuspend re-enters that static method
 * with owner.
 */
package app.uiconfig;

import coroutines.BaseContinuation;

public final class ContinuationC extends BaseContinuation {

   public int label;

   public Object result;

   public final UiConfigManager owner;

   public ContinuationC(UiConfigManager owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit makes label negative on every resume.
      this.label |= Integer.MIN_VALUE;
      return UiConfigManager.resolveUiConfig(owner, this);
   }
}
