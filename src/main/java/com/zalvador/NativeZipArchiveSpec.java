/*
 * Declares the abstract React Native module contract registered as "ZalvaDor", covering
 * extracting, listing, sizing, password checks and cancelling for zip archives, plus creating them
 * from files or folders with optional password and AES mode. Subclasses supply every operation.
 * Asynchronous results go back through the trailing Promise rather than a return value. Numeric
 * arguments such as compressionLevel and count are typed double because JavaScript numbers cross
 * the bridge that way.
 */
package com.zalvador;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import annotations.KeepMarker;

public abstract class NativeZipArchiveSpec extends ReactContextBaseJavaModule
    implements TurboModule {
  public static final String NAME = "ZalvaDor";

  public NativeZipArchiveSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * selectedFiles and charset let a caller narrow and decode the extraction; the subclass decides
   * what null or empty values mean.
   */
  @ReactMethod
  @KeepMarker
  public abstract void unzip(String src, String dest, String charset, ReadableArray selectedFiles, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void unzipAssets(String assetPath, String targetPath, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void zipFiles(ReadableArray filePaths, String targetPath, double compressionLevel, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void zipFolder(String sourceDirectory, String targetPath, double compressionLevel, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void zipFolderWithPassword(String sourceDirectory, String targetPath, String password, String aesMode, double compressionLevel, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void zipFilesWithPassword(ReadableArray files, String targetPath, String password, String aesMode, double compressionLevel, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void unzipWithPassword(String src, String dest, String password, ReadableArray selectedFiles, Promise promise);

  /**
   * The event-listener pair takes only a name and a count; the subclass decides what they track.
   */
  @ReactMethod
  @KeepMarker
  public abstract void addListener(String eventName);

  @ReactMethod
  @KeepMarker
  public abstract void removeListeners(double count);

  @ReactMethod
  @KeepMarker
  public abstract void listContents(String src, String charset, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void getUncompressedSize(String src, String path, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void isPasswordProtected(String src, Promise promise);

  @ReactMethod
  @KeepMarker
  public abstract void cancel(Promise promise);
}
