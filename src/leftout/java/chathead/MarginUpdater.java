/*
 * Animator listener that writes each animated integer into the bottom margin of the given
 * FrameLayout params and applies those params to the overlay's head view; every mode value takes
 * this same path.
 */
package chathead;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

public final class MarginUpdater implements ValueAnimator.AnimatorUpdateListener {

   public final int mode;

   public final ChatHeadOverlay overlay;
   public final FrameLayout.LayoutParams chatHeadParams;

   public MarginUpdater(ChatHeadOverlay overlay, FrameLayout.LayoutParams chatHeadParams, int mode) {
      this.mode = mode;
      this.overlay = overlay;
      this.chatHeadParams = chatHeadParams;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.mode) {
      case 0:
         ChatHeadOverlay target = this.overlay;
         FrameLayout.LayoutParams params = this.chatHeadParams;
         // The same params object is changed in place on every frame, so the other three margins
         // keep whatever values that object already holds.
         params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ((Integer)animator.getAnimatedValue()).intValue());
         target.headView.setLayoutParams(params);
         return;
      default:
         ChatHeadOverlay otherTarget = this.overlay;
         FrameLayout.LayoutParams otherParams = this.chatHeadParams;
         otherParams.setMargins(otherParams.leftMargin, otherParams.topMargin, otherParams.rightMargin, ((Integer)animator.getAnimatedValue()).intValue());
         otherTarget.headView.setLayoutParams(otherParams);
      }
   }
}
