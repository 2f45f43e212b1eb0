/*
 * Exposes a React module named QuickMd5 whose synchronous install call loads the native quickmd5
 * library and hands it the JavaScript runtime pointer plus the app's files directory.
 */
package com.calnovel;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class QuickMd5Module extends ReactContextBaseJavaModule {
    public static final String NAME = "QuickMd5";
  private static native void initialize(long jsiPtr, String filesDirectory);

  public QuickMd5Module(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public boolean install() {
    try {
      // The library must load before initialize is called, since that native method is bound only
      // once the library is in memory.
      System.loadLibrary("quickmd5");
      ReactApplicationContext context = getReactApplicationContext();
      long jsiPtr = context.getJavaScriptContextHolder().get();
      String filesDir = context.getFilesDir().getAbsolutePath();
      initialize(jsiPtr, filesDir);
      return true;
    } catch (Exception exception) {
      return false;
    }
  }
}
