/*
 * Runnable that passes the stored activity to MainActivity.applyAppearanceFlags when run; kind 0 and
 * every other kind value lead to that same call.
 */
package app.activity;

import com.lorreria.lorreria.MainActivity;

public final class MainActivityRunnable implements Runnable {
   public final MainActivity activity;

   public final int kind;

   public MainActivityRunnable(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         MainActivity.applyAppearanceFlags(this.activity);
         return;
      default:
         MainActivity.applyAppearanceFlags(this.activity);
      }
   }
}
