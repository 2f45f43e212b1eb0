/*
 * Resume state for UiConfigManager.getUiConfig; resuming saves the result and calls getUiConfig
 * again on owner.
 */
package app.uiconfig;

import coroutines.BaseContinuation;

public final class ContinuationF extends BaseContinuation {

   public int label;

   public Object result;

   public final UiConfigManager owner;

   public ContinuationF(UiConfigManager owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit makes label read negative after a resume.
      this.label |= Integer.MIN_VALUE;
      return owner.getUiConfig(this);
   }
}
