/*
 * Declares the React Native module contract registered as DdRum, covering views, resources,
 * actions, errors, timings, feature flags, feature operations, view attributes and the session.
 * Start and stop calls for views and resources both take a key string, while those for actions
 * take a type and name. Most calls carry an explicit timestamp in milliseconds, and every method
 * reports its outcome through a Promise.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

public abstract class NativeDdRumSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "DdRum";

    public NativeDdRumSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * timestampMs is a double because JavaScript numbers cross the bridge as double.
     */
    @ReactMethod
    @AppSender
    public abstract void startView(String key, String name, ReadableMap attributes, double timestampMs, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void stopView(String key, ReadableMap attributes, double timestampMs, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addTiming(String name, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void startResource(String key, String method, String url, ReadableMap attributes, double timestampMs, Promise promise);

    /**
     * statusCode and size also come in as double, so an implementation that converts them to
     * integer types drops any fraction.
     */
    @ReactMethod
    @AppSender
    public abstract void stopResource(String key, double statusCode, String kind, double size, ReadableMap attributes, double timestampMs, Promise promise);

    /**
     * The order here is message, source, stacktrace, context, timestamp and then kind, which
     * differs from the error methods of DdLogs, so argument order must match the JavaScript caller
     * exactly.
     */
    @ReactMethod
    @AppSender
    public abstract void addError(String message, String source, String stacktrace, ReadableMap context, double timestampMs, String kind, Promise promise);

    /**
     * Unlike startAction and stopAction, addAction also takes an id map besides the attributes.
     */
    @ReactMethod
    @AppSender
    public abstract void addAction(String type, String name, ReadableMap attributes, ReadableMap id, double timestampMs, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void startAction(String type, String name, ReadableMap attributes, double timestampMs, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void stopAction(String type, String name, ReadableMap attributes, double timestampMs, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addFeatureFlagEvaluation(String name, ReadableMap value, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void stopSession(Promise promise);

    /**
     * Takes only an overwrite flag and no timestamp, unlike the view start and stop calls.
     */
    @ReactMethod
    @AppSender
    public abstract void addViewLoadingTime(boolean overwrite, Promise promise);

    /**
     * The method returns void, so the session id can reach JavaScript only through the promise.
     */
    @ReactMethod
    @AppSender
    public abstract void getCurrentSessionId(Promise promise);

    @ReactMethod
    @AppSender
    public abstract void startFeatureOperation(String name, String operationKey, ReadableMap attributes, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void succeedFeatureOperation(String name, String operationKey, ReadableMap attributes, Promise promise);

    /**
     * Of the three feature operation methods, only this one adds a failureReason string before the
     * attributes.
     */
    @ReactMethod
    @AppSender
    public abstract void failFeatureOperation(String name, String operationKey, String failureReason, ReadableMap attributes, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addViewAttribute(String key, ReadableMap value, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void removeViewAttribute(String key, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addViewAttributes(ReadableMap attributes, Promise promise);

    /**
     * Keys to remove arrive as a ReadableArray, while removeViewAttribute takes a single key
     * string and addViewAttributes takes a map.
     */
    @ReactMethod
    @AppSender
    public abstract void removeViewAttributes(ReadableArray keys, Promise promise);
}
