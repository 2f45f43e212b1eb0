/*
 * Maps Lifecycle.Event ordinals to switch case numbers; only ON_PAUSE gets 1, other events stay 0,
 * and a missing ON_PAUSE constant leaves every entry 0.
 */
package app.gallery;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

   static {
      int[] mapping = new int[Lifecycle.Event.values().length];

      try {
         mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
   }
}
