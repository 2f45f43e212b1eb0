/*
 * Swaps the launcher for chat heads once an animation ends. The stored conversations go to a
 * ConversationsRunnable that runs after the container is laid out. Kind 0 first fades the launcher
 * out through hide and lets AnimatorCallbacks handle the fade's end. Any other kind drops the
 * launcher at once by removing its root from its parent.
 */
package chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.animation2.AnimatorCallbacks;
import app.layout.ConstraintUtils;
import app.purchases2.ConversationsRunnable;

import java.util.List;

public final class LauncherHideListener extends AnimatorListenerAdapter {
   public final int kind;


   public final LauncherView launcher;
   public final LauncherOverlayManager presenter;
   public final ViewGroup container;
   public final List conversations;

   public LauncherHideListener(LauncherOverlayManager presenter, LauncherView launcher, ViewGroup container, List conversations, int kind) {
      this.kind = kind;
      this.presenter = presenter;
      this.launcher = launcher;
      this.container = container;
      this.conversations = conversations;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      switch (kind) {
         case 0:
            final AnimatorCallbacks hideCallbacks = new AnimatorCallbacks(16, this);

            // hide only starts the fade; the chat heads are scheduled right away, not after the
            // fade ends.
            this.launcher.hide(hideCallbacks);
            ChatHeadManager manager = presenter.launcherView;
            List pending = this.conversations;
            ViewGroup root = this.container;

            ConstraintUtils.runWhenLaidOut(root, new ConversationsRunnable(25, manager, pending, root, false));
            return;
         default:

            View launcherRoot = launcher.root;

            // With no parent there is nothing to remove, so the removal is skipped.
            if (launcherRoot.getParent() != null) {
               ViewParent parent = launcherRoot.getParent();
               ((ViewGroup) parent).removeView(launcherRoot);
            }

            ChatHeadManager chatHeads = presenter.launcherView;
            List shown = this.conversations;
            ViewGroup target = this.container;

            ConstraintUtils.runWhenLaidOut(target, new ConversationsRunnable(25, chatHeads, shown, target, false));
      }
   }
}
