/*
 * Offers one static hook taking a context and React instance manager; its empty body makes every
 * call a no-op.
 */
package com.lorreria.lorreria;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  /**
   * Both arguments are ignored, so passing null causes no error.
   */
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
