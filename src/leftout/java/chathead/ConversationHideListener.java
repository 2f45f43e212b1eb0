/*
 * Runs once the hide animation finishes: it gives the conversation, root and views map to the
 * manager's hideConversation, then schedules a TaskRunnable built on this listener on the
 * manager's handler.
 */
package chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.runnables.TaskRunnable;

import io.intercom.android.sdk.models.Conversation;

import java.util.HashMap;
import java.util.List;

public final class ConversationHideListener extends AnimatorListenerAdapter {

   public final ViewGroup rootView;

   public final HashMap viewsToHide;

   public final List conversations;

   public final Conversation conversation;

   public final ChatHeadManager manager;

   public ConversationHideListener(ChatHeadManager manager, Conversation conversation, ViewGroup rootView, HashMap viewsToHide, List conversations) {
      this.manager = manager;
      this.conversation = conversation;
      this.rootView = rootView;
      this.viewsToHide = viewsToHide;
      this.conversations = conversations;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      this.manager.hideConversation(this.conversation, this.rootView, this.viewsToHide);
      // The 220 ms delay counts from the end of the animation, not from its start.
      this.manager.handler.postDelayed(new TaskRunnable(29, this), 220L);
   }
}
