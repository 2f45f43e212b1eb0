/*
 * Returns a React context's runtime executor by asking its catalyst instance; the abstract class
 * only groups this static helper.
 */
package com.shopify.reactnative.skia;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.RuntimeExecutor;

public abstract class RuntimeExecutors {
  public static RuntimeExecutor getRuntimeExecutor(ReactContext context) {
    final CatalystInstance instance = context.getCatalystInstance();
    return instance.getRuntimeExecutor();
  }
}
