/*
 * Base for chat heads whose expanded view comes from a subclass. show inflates that view once
 * through inflateHeadView, places it beneath the root's other children with a bottom margin set by
 * stack position and mode, and then calls onHeadAttached. dismiss moves the head one place deeper
 * in the stack and plays a 170 ms transition: the avatar moves aside, the header and a newly built
 * head view fade, the text container and head view widen to 355 dp, and the text container's left
 * margin slides to zero. The caller's listener is notified through ProgressThresholdListener.
 */
package chathead;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.coroutine.MediaUtils;
import app.injector.TextStyle;

import com.lorreria.lorreria.R;

import io.intercom.android.sdk.models.Conversation;

public abstract class ChatHeadAnimator extends ChatHeadOverlay {

   public ChatHeadAnimator(Context context, Conversation conversation, int height, int position, ChatHeadManager manager, TextStyle style) {
      super(context, conversation, height, position, manager, style);
   }

   /**
    * Animates the layout width from the current measured width to 355 dp in pixels over 170 ms;
    * e.g. a 600 px view at density 2.0 goes from 600 to 710 px. The caller starts it and may add
    * listeners first.
    */
   public static ValueAnimator createWidthAnimator(ViewGroup view) {
      ValueAnimator animator = ValueAnimator.ofInt(new int[]{view.getMeasuredWidth(), MediaUtils.dpToPx(355.0F, view.getContext())});
      animator.addUpdateListener(new ViewSizeUpdater(view, 0));
      animator.setDuration(170L);
      return animator;
   }

   public abstract View createHeadView();

   public abstract ViewGroup inflateHeadView(LayoutInflater inflater, ViewGroup rootView);

   public abstract void onHeadAttached();

   @Override
   public final void pressDown(View view) {
      view.animate().scaleX(0.9F).scaleY(0.9F).alpha(0.9F).setDuration(50L).start();
   }

   @Override
   public final void pressUp(View view) {
      view.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(50L).start();
   }

   @Override
   public final void show(ViewGroup rootView, LayoutInflater inflater, boolean animated, int mode) {
      // Inflated only once; later show calls reuse the same head view.
      if(super.headView == null) {
         super.headView = this.inflateHeadView(inflater, rootView);
      }

      if(super.headView.getParent() == null) {
         // Index 0 puts the head behind the root's existing children in drawing order.
         rootView.addView(super.headView, 0);
      }

      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)super.headView.getLayoutParams();
      // Stack position (count) and mode together set the bottom margin; the other three margins
      // are kept.
      int bottomMargin = ChatHeadOverlay.computeMargin(super.count, mode, super.headView.getContext());
      params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
      super.headView.setLayoutParams(params);
      super.mode = mode;
      this.onHeadAttached();
      super.headView.setVisibility(0);
      super.headView.setOnTouchListener(this);
   }

   @Override
   public final void dismiss(ViewGroup rootView, AnimatorListenerAdapter listener) {
      // Each dismiss moves this head one place down the stack, and prepare runs with the new count
      // before any view lookup.
      super.count = 1 + super.count;
      this.prepare(rootView.getContext());
      ViewGroup textContainerView = (ViewGroup) rootView.findViewById(R.id.chathead_text_container);
      if (textContainerView == null) {
         // Without the text container nothing is animated, but the count change and prepare have
         // already taken effect.
         return;
     }

     TextView headerView = (TextView) rootView.findViewById(R.id.chathead_text_header);
      // A new view from createHeadView, separate from the stored headView that is widened below.
      View headView = this.createHeadView();
      int[] margins = new int[2];

      ViewGroup.MarginLayoutParams textContainerParams = (ViewGroup.MarginLayoutParams)textContainerView.getLayoutParams();
      View avatarContainer = rootView.findViewById(R.id.chat_avatar_container);
      float translationX = avatarContainer.getTranslationX();
      float translationY = avatarContainer.getTranslationY();
      ObjectAnimator.ofPropertyValuesHolder(avatarContainer, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{1.0F, 0.8F}), PropertyValuesHolder.ofFloat("translationX", new float[]{translationX, 100.0F + translationX}), PropertyValuesHolder.ofFloat("translationY", new float[]{translationY, translationY - 40.0F}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0F, 0.8F}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0F, 0.8F})}).setDuration(170L).start();
      ObjectAnimator.ofFloat(headerView, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(170L).start();
      ObjectAnimator.ofFloat(headView, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(170L).start();
      // Distance the width animation covers, e.g. 600 px against a 710 px target gives 110; it
      // becomes the threshold listener's maximum.
      int headViewWidthBefore = Math.abs(textContainerView.getMeasuredWidth() - MediaUtils.dpToPx(355.0F, textContainerView.getContext()));
      ValueAnimator widthAnimator = createWidthAnimator(textContainerView);
      widthAnimator.addUpdateListener(new ProgressThresholdListener(headViewWidthBefore, listener));
      widthAnimator.start();
      createWidthAnimator(super.headView).start();

      margins[0] = textContainerParams.leftMargin;
      margins[1] = 0;
      // Slides the text container's left margin from its current value to 0 alongside the width
      // change.
      ValueAnimator marginAnimator = ValueAnimator.ofInt(margins);
      marginAnimator.addUpdateListener(new ViewSizeUpdater(textContainerView, 1));
      marginAnimator.setDuration(170L);
      marginAnimator.start();
   }
}
