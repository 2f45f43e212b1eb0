/*
 * Task run after the container is laid out. It shows the overlay there through paddingConfig with
 * the current config, but only if the activity is neither finishing nor destroyed at that moment.
 */
package chathead;

import android.app.Activity;
import android.view.ViewGroup;

import intercom.datastore.AppConfig;

public final class DeferredOverlayTask implements Runnable {

   public final Activity activity;

   // 0 also attaches the chat heads before showing the overlay
   public final int kind;

   public final ViewGroup container;

   public final LauncherOverlayManager presenter;

   public DeferredOverlayTask(LauncherOverlayManager presenter, Activity activity, ViewGroup container, int kind) {
      this.kind = kind;
      this.presenter = presenter;
      this.activity = activity;
      this.container = container;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         LauncherOverlayManager manager = this.presenter;
         Activity host = this.activity;
         // The activity may have ended between scheduling and running, so liveness is checked here
         // when the task runs.
         if(!host.isFinishing() && !host.isDestroyed()) {
            ChatHeadManager chatHeads = manager.launcherView;
            ViewGroup root = this.container;
            // Chat heads are attached first so they are already in the root when showOverlay runs.
            chatHeads.attachTo(root);
            manager.paddingConfig.showOverlay(root, (AppConfig)manager.configProvider.get());
         }

         return;
      default:
         LauncherOverlayManager overlayManager = this.presenter;
         Activity target = this.activity;
         if(!target.isFinishing() && !target.isDestroyed()) {
            overlayManager.paddingConfig.showOverlay(this.container, (AppConfig)overlayManager.configProvider.get());
         }

      }
   }
}
