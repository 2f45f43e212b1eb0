/*
 * Animator update listener that calls the wrapped adapter's onAnimationEnd once, the first time
 * its computed percent exceeds 80, while the animation itself keeps running.
 */
package chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class ProgressThresholdListener implements ValueAnimator.AnimatorUpdateListener {

   public final AnimatorListenerAdapter listener;

   public final int progressMaximum;

   public ProgressThresholdListener(int progressMaximum, AnimatorListenerAdapter listener) {
      this.progressMaximum = progressMaximum;
      this.listener = listener;
   }

   /**
    * Guards the one-time report and is never reset, so reusing this listener on another run
    * reports nothing.
    */
   public boolean notified = false;

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int value = ((Integer)animator.getAnimatedValue()).intValue();
      int maximum = this.progressMaximum;
      int percent;
      if (maximum > 0) {
         percent = (int) ((long) value * 100 / maximum);
      } else {
         // A maximum of zero or below counts as complete, so the next update reports at once.
         percent = 100;
      }

      // Report the end only once, as soon as the threshold is passed
      if (percent > 80 && !this.notified) {
         this.notified = true;
         // Receivers get a null animator and must not depend on it.
         this.listener.onAnimationEnd((Animator)null);
      }
   }
}
