/*
 * A single Function1 callback that handles four kinds of input, selected by srcId. Sources 0
 * (viewed-id set) and 2 (overlay state) both redraw the overlay from the viewed-id count and the
 * latest state. Source 1 (app config) either shows the in-app prompt on the resumed activity once
 * its overlay root is laid out, or hides the overlay. Any other srcId takes lifecycle events: it
 * keeps presenter.hostActivity and presenter.pendingActivity up to date and posts a
 * DispatchRunnable with the overlay root to any activity that stops hosting.
 */
package chathead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.async.DispatchRunnable;
import app.injector.Visibility;
import app.layout.ConstraintUtils;
import app.overlay.ActivityResumed;
import app.overlay.ActivityStarted;
import app.overlay.ActivityStopped;
import app.overlay.AllActivitiesCleared;
import app.overlay.EventLogger;
import app.overlay.OverlayEvent;

import com.lorreria.lorreria.R;

import intercom.datastore.AppConfig;

import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.OverlayState;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OverlayStateHandler implements Function1 {

   public final int srcId;

   public final LauncherOverlayManager presenter;

   public OverlayStateHandler(LauncherOverlayManager presenter, int srcId) {
      this.srcId = srcId;
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object value) {
      switch(srcId) {
      case 0:
         Set viewedIds = (Set)value;
         // Pairs the new set with the latest stored overlay state, so a change in viewed ids
         // redraws against the current conversations and visibility.
         OverlayState currentState = (OverlayState)presenter.overlayStore.overlayState.flow.getValue();
         presenter.updateOverlay(viewedIds.size(), currentState);
         return Unit.INSTANCE;
      case 1:
         AppConfig config = (AppConfig)value;
         EventLogger store = presenter.overlayStore;
         Visibility launcherVisibility = ((OverlayState)store.overlayState.flow.getValue()).getLauncherVisibility();
         Visibility inAppVisibility = ((OverlayState)store.overlayState.flow.getValue()).getInAppNotificationsVisibility();
         List<Conversation> conversations = ((OverlayState)store.overlayState.flow.getValue()).getConversations();
         Activity resumedActivity = ((OverlayState)store.overlayState.flow.getValue()).getResumedHostActivity();
         // The activity must still be alive and shouldShowInAppPrompt must agree. The root is
         // ensured first, and showing waits for layout through DeferredOverlayTask kind 1, which
         // checks liveness again when it runs.
         if(resumedActivity != null && !resumedActivity.isFinishing() && !resumedActivity.isDestroyed() && presenter.shouldShowInAppPrompt(conversations, inAppVisibility, launcherVisibility, resumedActivity)) {
            ViewGroup overlayRoot = presenter.ensureOverlayRoot(resumedActivity);
            ConstraintUtils.runWhenLaidOut(overlayRoot, new DeferredOverlayTask(presenter, resumedActivity, overlayRoot, 1));
         } else {
            // Every other case, including having no resumed activity, hides the overlay using the
            // config that configProvider holds now.
            presenter.paddingConfig.hideOverlay((AppConfig)presenter.configProvider.get());
         }

         return Unit.INSTANCE;
      case 2:
         OverlayState overlayState = (OverlayState)value;
         // Mirror of case 0: the new state with the current viewed-id count.
         presenter.updateOverlay(((Set)presenter.overlayStore.viewedIdsStore.flow.getValue()).size(), overlayState);
         return Unit.INSTANCE;
      default:
         OverlayEvent event = (OverlayEvent)value;
         Activity hostActivity = presenter.hostActivity;
         Activity pendingActivity = presenter.pendingActivity;
         if(event instanceof ActivityResumed) {
            Activity resumed = ((ActivityResumed)event).activity;
            // When a different activity resumes while one is hosting, the old host's overlay root
            // gets a DispatchRunnable on that host's UI thread before the references change.
            if(resumed != hostActivity && hostActivity != null) {
               View hostRoot = hostActivity.findViewById(R.id.intercom_overlay_root);
               hostActivity.runOnUiThread(new DispatchRunnable(presenter, hostRoot, hostActivity, 4));
            }

            // The resumed activity becomes pending, and no activity is host until an
            // ActivityStarted event arrives.
            presenter.pendingActivity = resumed;
            presenter.hostActivity = null;
         } else if(event instanceof ActivityStarted) {
            presenter.hostActivity = ((ActivityStarted)event).activity;
            presenter.pendingActivity = null;
         } else if(event instanceof ActivityStopped) {
            // Only a stop of the current host matters; stops of other activities leave both
            // references unchanged.
            if(((ActivityStopped)event).activity == hostActivity) {
               if(hostActivity != null) {
                  View stoppedRoot = hostActivity.findViewById(R.id.intercom_overlay_root);
                  hostActivity.runOnUiThread(new DispatchRunnable(presenter, stoppedRoot, hostActivity, 4));
               }

               presenter.hostActivity = null;
            }
         } else if(event instanceof AllActivitiesCleared) {
            // Clears every queued callback and message on the main handler, then handles both host
            // and pending activities, since either may hold an overlay root.
            presenter.mainHandler.removeCallbacksAndMessages((Object)null);
            if(hostActivity != null) {
               View clearedHostRoot = hostActivity.findViewById(R.id.intercom_overlay_root);
               hostActivity.runOnUiThread(new DispatchRunnable(presenter, clearedHostRoot, hostActivity, 4));
            }

            if(pendingActivity != null) {
               View clearedPendingRoot = pendingActivity.findViewById(R.id.intercom_overlay_root);
               pendingActivity.runOnUiThread(new DispatchRunnable(presenter, clearedPendingRoot, pendingActivity, 4));
            }

            presenter.hostActivity = null;
            presenter.pendingActivity = null;
         }

         return Unit.INSTANCE;
      }
   }
}
