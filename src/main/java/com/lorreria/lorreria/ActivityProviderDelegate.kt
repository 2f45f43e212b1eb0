package com.lorreria.lorreria

import android.app.Activity
import com.superwall.sdk.misc.ActivityProvider

/**
 * Tells Superwall which activity a paywall would be shown on: the one current when Superwall was
 * configured.
 */
class ActivityProviderDelegate(private val activity: Activity?) : ActivityProvider {
  override fun getCurrentActivity(): Activity? = activity
}
