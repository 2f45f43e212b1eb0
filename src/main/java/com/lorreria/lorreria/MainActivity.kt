/*
 * Hosts the React Native UI and surrounds its creation with splash-screen setup. The splash is
 * installed and published through SplashScreenHelper, and pre-draw and keep-on-screen listeners
 * are attached to it. Version-specific lifecycle and view-hierarchy listeners are registered
 * around super.onCreate. A static helper copies legacy system UI flags onto the insets controller.
 */
package com.lorreria.lorreria

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import callbacks.ActivityCallbacks
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import app.activity.MainComponentDelegate
import com.facebook.react.bridge.ReactMarker
import expo.modules.splashscreen.SplashScreenOptions
import insets.WindowInsetsHelper
import metadata.ArticleMetadata
import results.SplashScreenHelper
import splashscreen.SplashScreenCompat
import app.dispatch6.SplashListener
import app.ui.bridge.SplashChildChangeListener

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {

    // Install the splash screen and register it with the splash manager
    val splashScreen = SplashScreenCompat(this)
    splashScreen.impl.readSplashAttributes()
    SplashScreenHelper.splashScreen = splashScreen
    ReactMarker.addListener(SplashScreenHelper.reactMarkerListener)

    val contentView = findViewById<View>(android.R.id.content)
    contentView.viewTreeObserver.addOnPreDrawListener(ArticleMetadata(5, contentView))

    val options = SplashScreenOptions()
    val currentSplashScreen = SplashScreenHelper.splashScreen
    // The splash is read back from SplashScreenHelper, so the keep-on-screen listener is attached
    // only while that slot is non-null.
    if (currentSplashScreen != null) {
      currentSplashScreen.impl.setKeepOnScreenListener(SplashListener(options.duration))
    }

    val sdkInt = Build.VERSION.SDK_INT
    // Covers API 31 to 33 inclusive. The callbacks are registered before super.onCreate, so they
    // are already in place when this activity's creation is dispatched.
    if (sdkInt >= Build.VERSION_CODES.S && sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      val currentApplication: Application = application
      currentApplication.registerActivityLifecycleCallbacks(ActivityCallbacks(this, currentApplication, 1))
    }

    // Passing null discards any saved state, so views and fragments from a previous instance are
    // never restored.
    super.onCreate(null)

    // Narrower than the range above, covering only API 31 and 32. On API 33 the lifecycle
    // callbacks are registered but this listener is not.
    if (sdkInt >= Build.VERSION_CODES.S && sdkInt < Build.VERSION_CODES.TIRAMISU) {
      val group = window.decorView as? ViewGroup
      group?.setOnHierarchyChangeListener(SplashChildChangeListener(this, 2, group))
    }
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
    MainComponentDelegate(this, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replaces the stored intent so that later getIntent calls see the newest launch rather than
    // the original one.
    setIntent(intent)
  }



  override fun invokeDefaultOnBackPressed() {
    // Up to API 30, back sends the task to the background instead of finishing.
    // moveTaskToBack(false) returns false when this activity is not the task root, and the default
    // handling then runs.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
    } else {
      super.invokeDefaultOnBackPressed()
    }
  }

  companion object {
        /** Carries the legacy light status/navigation bar flags over to the insets controller. */
        @JvmStatic
        fun applyAppearanceFlags(activity: MainActivity) {
            val systemUiVisibility = activity.window.decorView.systemUiVisibility
            // For example, with bits 0x2000 and 0x10 both set, flags becomes 8 or 0x10 = 0x18.
            // With neither bit set it stays 0.
            var flags = if ((systemUiVisibility and 0x2000) != 0) 8 else 0
            if ((systemUiVisibility and 0x10) != 0) {
                flags = flags or 0x10
            }
            val insetsController: WindowInsetsController? = activity.window.insetsController
            if (insetsController != null) {
                WindowInsetsHelper.applyAppearance(insetsController, flags)
            }
        }
    }
}
