/*
 * Builds the default launcher button inside a given root, applies the caller's bottom margin and
 * handles its own touches. A press shrinks the button, and releasing it fades it out and hands the
 * follow-up step to AnimatorCallbacks. hide runs a slower fade with a listener from the caller.
 */
package chathead;

import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.animation2.AnimatorCallbacks;
import app.launcher.ConversationState;

import com.lorreria.lorreria.R;

public final class LauncherView implements View.OnTouchListener {

   public final ConversationState callback;
   public final View root;
   public final TextView badge;
   public final ImageButton icon;


   public LauncherView(ViewGroup rootView, LayoutInflater inflater, ConversationState callback, int bottomMargin) {
      this.callback = callback;
      // The layout is attached during inflation, so launcher_root is looked up in rootView itself;
      // only the bottom margin is replaced.
      inflater.inflate(R.layout.intercom_default_launcher, rootView, true);
      this.root = rootView.findViewById(R.id.launcher_root);
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.root.getLayoutParams();
      params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
      this.root.setLayoutParams(params);
      this.icon = (ImageButton)this.root.findViewById(R.id.launcher_icon);
      this.badge = (TextView)this.root.findViewById(R.id.launcher_badge_count);
      this.root.setOnTouchListener(this);
   }

   public final void hide(AnimatorListenerAdapter listener) {
      this.root.animate().alpha(0.0F).setDuration(100L).setListener(listener).start();
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every event, including moves and cancels, is
      // consumed by returning true.
      switch(event.getAction()) {
      case 0:
         view.setScaleX(0.9F);
         view.setScaleY(0.9F);
         return true;
      case 1:
         // Alpha is reset to 1 first so the 50 ms fade always starts fully opaque.
         this.root.setAlpha(1.0F);
         this.root.animate().alpha(0.0F).setDuration(50L).setListener(new AnimatorCallbacks(13, this)).start();
         return true;
      case 3:
         view.setScaleX(1.0F);
         view.setScaleY(1.0F);
         return true;
      default:
         return true;
      }
   }
}
