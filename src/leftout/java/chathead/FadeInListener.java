/*
 * After the preceding animation ends, reapplies the owner's bottom margin for its current mode and
 * then fades the view from transparent to opaque over 200 ms after a 100 ms delay. The next step
 * is chained through AnimatorCallbacks.
 */
package chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.k1_2;

import app.animation2.AnimatorCallbacks;

public final class FadeInListener extends AnimatorListenerAdapter {

   public final ChatHeadOverlay owner;

   public final k1_2 callback;

   public final View view;

   public FadeInListener(ChatHeadOverlay owner, View view, k1_2 callback) {
      this.owner = owner;
      this.view = view;
      this.callback = callback;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // The margin is settled before the fade starts, so the view appears in its final place.
      this.owner.updateBottomMargin(this.owner.mode);
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(200L);
      fadeIn.setStartDelay(100L);
      fadeIn.start();
      fadeIn.addListener(new AnimatorCallbacks(15, this));
   }
}
