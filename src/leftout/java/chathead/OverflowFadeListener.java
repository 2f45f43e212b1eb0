/*
 * Pre-draw hook on the overlay root that runs for the first frame only. It compares the root's
 * measured height with the overlay height minus the top margin dimension, the root's bottom margin
 * and the bottom padding dimension, and reveals the overflow fade on the head view when the height
 * reaches that limit.
 */
package chathead;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lorreria.lorreria.R;

public final class OverflowFadeListener implements ViewTreeObserver.OnPreDrawListener {

   public final FullChatHeadOverlay overlay;

   public final ViewGroup rootView;

   public OverflowFadeListener(FullChatHeadOverlay overlay, ViewGroup rootView) {
      this.overlay = overlay;
      this.rootView = rootView;
   }

   @Override
   public final boolean onPreDraw() {
      // Unregistering first means the check runs for a single draw pass, whatever the outcome.
      this.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
      int measuredHeight = this.rootView.getMeasuredHeight();
      int bottomMargin = ((ViewGroup.MarginLayoutParams)this.rootView.getLayoutParams()).bottomMargin;
      Resources resources = ((ChatHeadOverlay)this.overlay).context.getResources();
      int topMargin = resources.getDimensionPixelSize(R.dimen.intercom_chat_full_top_margin);
      int bottomPadding = resources.getDimensionPixelSize(R.dimen.intercom_bottom_padding);
      // Show the fade once the content no longer fits into the available height
      if(measuredHeight >= ((ChatHeadOverlay)this.overlay).overlayHeight - topMargin - bottomMargin - bottomPadding) {
         ((ChatHeadOverlay)this.overlay).headView.findViewById(R.id.chat_overlay_overflow_fade).setVisibility(0);
         // Returning false cancels this frame so it is redrawn with the fade shown; e.g.
         // overlayHeight 1000, top 100, bottom margin 50, padding 20 leaves 830, so a measured
         // height of 830 or more shows it.
         return false;
      } else {
         return true;
      }
   }
}
