/*
 * Process-wide singleton that turns activity creates and resumes, and UI-hidden memory trims, into
 * foreground and background notifications. backgrounded flips to true on a trim and back to false
 * on an activity create or resume. compareAndSet lets only the call that flips it notify, so
 * listeners hear each transition once. register and notifyListeners share the INSTANCE lock.
 */
package results;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks whether the app was moved to the background and notifies listeners when that changes.
 */
public final class LifecycleObserver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
  public static final LifecycleObserver INSTANCE = new LifecycleObserver();
  /**
   * True between a UI-hidden trim and the next activity create or resume.
   */
  public final AtomicBoolean backgrounded = new AtomicBoolean();
  public final AtomicBoolean callbackSeen = new AtomicBoolean();
  /**
   * Holds LifecycleListener objects; notifyListeners casts each element, so anything else fails
   * there.
   */
  public final ArrayList listeners = new ArrayList();
  public boolean registered = false;

  /**
   * Registers the shared instance with the application once.
   *
   * @param application used to register activity lifecycle and component callbacks.
   */
  public static void register(Application application) {
    // The registered flag is checked under the lock, which keeps repeat calls from registering the
    // callbacks twice.
    synchronized (INSTANCE) {
      if (!INSTANCE.registered) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
        application.registerComponentCallbacks(INSTANCE);
        INSTANCE.registered = true;
      }
    }
  }

  /**
   * Notifies all listeners on the status of the app.
   */
  public final void notifyListeners(boolean inBackground) {
    // Locking the shared instance keeps listener iteration from overlapping a register call; size
    // is read once before the loop.
    synchronized (INSTANCE) {
      ArrayList arrayList = this.listeners;
      int size = arrayList.size();

      for (int i = 0; i < size; i++) {
        ((LifecycleListener) arrayList.get(i)).onBackgroundStateChanged(inBackground);
      }
    }
  }

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    // Example: after a trim left backgrounded true, the first create flips it and notifies false;
    // a later create finds false, fails the swap and sends nothing.
    boolean compareAndSet = this.backgrounded.compareAndSet(true, false);
    this.callbackSeen.set(true);
    if (compareAndSet) {
      notifyListeners(false);
    }
  }

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityDestroyed(Activity activity) {}

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityPaused(Activity activity) {}

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityResumed(Activity activity) {
    boolean compareAndSet = this.backgrounded.compareAndSet(true, false);
    this.callbackSeen.set(true);
    if (compareAndSet) {
      notifyListeners(false);
    }
  }

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityStarted(Activity activity) {}

  @Override // android.app.Application.ActivityLifecycleCallbacks
  public final void onActivityStopped(Activity activity) {}

  @Override // android.content.ComponentCallbacks
  public final void onConfigurationChanged(Configuration configuration) {}

  @Override // android.content.ComponentCallbacks
  public final void onLowMemory() {}

  @Override // android.content.ComponentCallbacks2
  public final void onTrimMemory(int level) {
    // Other levels are ignored; a repeat while already backgrounded fails the swap and sends
    // nothing.
    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && this.backgrounded.compareAndSet(false, true)) {
      this.callbackSeen.set(true);
      notifyListeners(true);
    }
  }
}
