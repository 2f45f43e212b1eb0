/*
 * Resume state for UiConfigManager.syncTopic, with manager and savedValue fields that this class
 * never sets; invokeSuspend re-enters syncTopic on owner.
 */
package app.uiconfig;

import coroutines.BaseContinuation;

public final class ContinuationG extends BaseContinuation {

   public UiConfigManager manager;

   public int savedValue;

   public int label;

   public Object result;

   public final UiConfigManager owner;

   public ContinuationG(UiConfigManager owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Re-enters with 0 as the first argument, whatever the original call passed.
      return owner.syncTopic(0, this);
   }
}
