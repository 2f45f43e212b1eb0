/*
 * Declares the React Native module contract registered as DdSdk. It covers initialization from a
 * configuration map, internal telemetry, web view event forwarding, user and account info, global
 * attributes, tracking consent, data clearing and event listener bookkeeping. All methods except
 * addListener and removeListeners finish through a Promise.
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

public abstract class NativeDdSdkSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "DdSdk";

    public NativeDdSdkSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The whole configuration arrives as one ReadableMap; reading and checking its fields is left
     * to the subclass.
     */
    @ReactMethod
    @AppSender
    public abstract void initialize(ReadableMap configuration, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void telemetryDebug(String message, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void telemetryError(String message, String stack, String kind, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void consumeWebviewEvent(String message, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void setUserInfo(ReadableMap userInfo, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addUserExtraInfo(ReadableMap extraInfo, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void clearUserInfo(Promise promise);

    /**
     * Consent is passed as a plain string, so which values are accepted is decided by the
     * implementation, not by this signature.
     */
    @ReactMethod
    @AppSender
    public abstract void setTrackingConsent(String trackingConsent, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void clearAllData(Promise promise);

    /**
     * addListener and removeListeners take no promise and return nothing; they are the pair that
     * React Native's event emitter calls on a native module when JavaScript subscribes and
     * unsubscribes.
     */
    @ReactMethod
    @AppSender
    public abstract void addListener(String eventName);

    /**
     * The count comes in as a double, the bridge type for JavaScript numbers.
     */
    @ReactMethod
    @AppSender
    public abstract void removeListeners(double count);

    @ReactMethod
    @AppSender
    public abstract void addAttribute(String key, ReadableMap value, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addAttributes(ReadableMap attributes, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void removeAttribute(String key, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void removeAttributes(ReadableArray keys, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void setAccountInfo(ReadableMap accountInfo, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void addAccountExtraInfo(ReadableMap extraInfo, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void clearAccountInfo(Promise promise);

    /**
     * Unlike telemetryDebug and telemetryError, which take only strings, this method also takes a
     * config map and a status map.
     */
    @ReactMethod
    @AppSender
    public abstract void sendTelemetryLog(String message, ReadableMap config, ReadableMap status, Promise promise);
}
