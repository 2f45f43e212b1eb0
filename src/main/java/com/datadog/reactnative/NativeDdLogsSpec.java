/*
 * Declares the React Native module contract registered as DdLogs. It has one abstract method per
 * level (debug, info, warn, error), each in two forms: a message with a context map, and a
 * WithError form that also carries the error kind, message and stack as separate strings. Every
 * method finishes through a Promise.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

public abstract class NativeDdLogsSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "DdLogs";

    public NativeDdLogsSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The context map carries the JavaScript object of extra attributes, and the implementation
     * settles the promise when the call is done.
     */
    @ReactMethod
    @AppSender
    public abstract void debug(String message, ReadableMap context, Promise promise);

    /**
     * The error fields arrive as three separate strings rather than one object, so the JavaScript
     * side splits an error into kind, message and stack before calling.
     */
    @ReactMethod
    @AppSender
    public abstract void debugWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void error(String message, ReadableMap context, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void errorWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void info(String message, ReadableMap context, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void infoWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void warn(String message, ReadableMap context, Promise promise);

    /**
     * Same argument order as the other WithError methods: message, errorKind, errorMessage,
     * errorStack, context, and then the promise, which React Native requires to be the last
     * parameter.
     */
    @ReactMethod
    @AppSender
    public abstract void warnWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

}
