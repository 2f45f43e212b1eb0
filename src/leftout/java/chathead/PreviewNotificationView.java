/*
 * Stacked preview card for a conversation. show inflates the preview layout once, places it behind
 * the root's other children and fills it through refreshPreview, and can reveal it after a delay
 * that grows with its stack position. refreshPreview uses a Compose snippet, or the classic card
 * with reply text, summary and avatar when hideIfLegacyHost reports a legacy host. In both cases
 * it sets the bottom margin, elevation and horizontal scale from count. dismiss only moves the
 * preview one place deeper and calls prepare, with no animation.
 */
package chathead;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.k1_2;

import app.injector.TextStyle;
import app.ui.compose.InAppMessageView;
import app.conversation4.SnippetBinder;

import com.lorreria.lorreria.R;

import gesture.touch.DeferredAction;

import intercom.datastore.AppConfig;

import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.Part;

public final class PreviewNotificationView extends ChatHeadOverlay {

   public final Handler handler;

   public PreviewNotificationView(Context context, Conversation conversation, int height, Handler handler, int position, ChatHeadManager manager, TextStyle style) {
      super(context, conversation, height, position, manager, style);
      this.handler = handler;
   }

   @Override
   public final void show(final ViewGroup rootView, LayoutInflater inflater, boolean animated, int mode) {
      // Stored so code that reads the overlay's mode later, such as FadeInListener, sees the
      // latest value.
      super.mode = mode;

      if(super.headView == null) {
         super.headView = (ViewGroup)inflater.inflate(R.layout.intercom_preview_notification, rootView, false);
      }

      if(super.headView.getParent() == null) {
         // Index 0 draws the preview beneath the root's existing children.
         rootView.addView(super.headView, 0);
      }

      this.refreshPreview(mode);
      if(animated) {
         Handler delayHandler = this.handler;
         // e.g. count 2 reveals after 140 ms, count 0 with no delay.
         DeferredAction reveal = new DeferredAction(25, this);

         // The delay grows with the number of stacked previews
         delayHandler.postDelayed(reveal, (long)(70 * super.count));
      } else {
         super.headView.setVisibility(0);
      }
   }

   @Override
   public final void dismiss(ViewGroup rootView, AnimatorListenerAdapter listener) {
      super.count++;
      // No animation runs and the listener is not used; only the stack position and prepare
      // change.
      this.prepare(rootView.getContext());
   }

   @Override
   public final void pressDown(View view) {
      // Pressed feedback is a lighter 95% scale with no alpha change.
      view.animate().scaleX(0.95F).scaleY(0.95F).setDuration(50L).start();
   }

   @Override
   public final void pressUp(View view) {
      view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(50L).start();
   }

   @Override
   public final void bindConversation(Conversation conversation, k1_2 callback) {
      super.conversation = conversation;
      ViewGroup head = super.headView;
      View notificationRoot = head.findViewById(R.id.notification_root);
      View summaryView = head.findViewById(R.id.in_app_notification_message_summary);
      // Stores the conversation for later refreshPreview calls and passes the root, summary view
      // and callback to bindPreview.
      bindPreview(notificationRoot, summaryView, callback);
   }

   @Override
   public final void updateBottomMargin(int mode) {
      // A margin update redoes the whole preview, since refreshPreview also computes the margin.
      this.refreshPreview(mode);
   }

   public final void refreshPreview(int mode) {
      Context context = super.headView.getContext();
      ComposeView composeView = (ComposeView)super.headView.findViewById(R.id.chat_snippet_compose_view);
      // When hideIfLegacyHost returns false the Compose snippet is used and the legacy card is set
      // GONE (8); otherwise the legacy card is filled and made VISIBLE (0).
      if(!InAppMessageView.hideIfLegacyHost(composeView)) {
         SnippetBinder.bind(composeView, super.conversation);
         composeView.setVisibility(0);
         ((FrameLayout.LayoutParams)super.headView.getLayoutParams()).bottomMargin = ChatHeadOverlay.computeMargin(super.count, mode, context);
         FrameLayout parentCard = (FrameLayout)super.headView.findViewById(R.id.parent_card);
         if(parentCard != null) {
            parentCard.setVisibility(8);
         }
      } else {
         AppConfig config = (AppConfig)super.configProvider.get();
         ((TextView)super.headView.findViewById(R.id.reply_from_textview)).setText(buildReplyText());
         Part part = super.conversation.lastPart();
         TextView summaryTextView = (TextView)super.headView.findViewById(R.id.in_app_notification_message_summary);
         String prefix = part.getEventData().getCustomStatePrefix();
         // A non-empty custom state prefix on the last part takes priority; a null or empty prefix
         // falls back to the part's summary.
         if(prefix != null && !part.getEventData().getCustomStatePrefix().isEmpty()) {
            prefix = part.getEventData().getCustomStatePrefix();
         } else {
            prefix = part.getSummary();
         }

         summaryTextView.setText(prefix);
         ImageView imageView = (ImageView)super.headView.findViewById(R.id.preview_avatar);
         com.facebook.imagepipeline.nativecode.c_2.o(super.conversation.lastPart().getParticipant().getAvatar(), imageView, config);
         ((FrameLayout.LayoutParams)super.headView.getLayoutParams()).bottomMargin = ChatHeadOverlay.computeMargin(super.count, mode, context);
         FrameLayout legacyCard = (FrameLayout)super.headView.findViewById(R.id.parent_card);
         if(legacyCard != null) {
            legacyCard.setVisibility(0);
         }
      }

      // Deeper cards sit lower and narrower: count 0 gives elevation 18 and scale 1.0, count 2
      // gives 12 and 0.9, and from count 7 the elevation is negative.
      int elevation = 18 - 3 * super.count;
      super.headView.setElevation((float)elevation);
      super.headView.setScaleX(1.0F - 0.05F * (float)super.count);
      if(super.count == 0) {
         // Only the front card, count 0, gets a touch listener here.
         super.headView.setOnTouchListener(this);
      }

   }

}
