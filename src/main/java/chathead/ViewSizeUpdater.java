/*
 * Animator listener that copies each animated integer into either the view's layout width or its
 * left margin, then reapplies the layout params so the new value takes part in the next layout
 * pass.
 */
package chathead;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class ViewSizeUpdater implements ValueAnimator.AnimatorUpdateListener {

   // 0 animates the width, anything else the left margin
   public final int mode;
   public final ViewGroup view;


   public ViewSizeUpdater(ViewGroup view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.mode) {
      case 0:
         int width = ((Integer)animator.getAnimatedValue()).intValue();
         ViewGroup target = this.view;
         ViewGroup.LayoutParams params = target.getLayoutParams();
         params.width = width;
         // Changing the field alone would not trigger a relayout; setLayoutParams requests one.
         target.setLayoutParams(params);
         return;
      default:
         int leftMargin = ((Integer)animator.getAnimatedValue()).intValue();
         ViewGroup marginTarget = this.view;
         // The non-zero mode needs the view's params to be MarginLayoutParams; otherwise this cast
         // throws ClassCastException.
         ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)marginTarget.getLayoutParams();
         marginParams.leftMargin = leftMargin;
         marginTarget.setLayoutParams(marginParams);
      }
   }
}
