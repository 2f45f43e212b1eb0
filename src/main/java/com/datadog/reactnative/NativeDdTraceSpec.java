/*
 * Declares the React Native module contract registered as DdTrace: starting and finishing spans,
 * each with an options map and a millisecond timestamp, with results returned through a Promise.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

import java.io.IOException;

public abstract class NativeDdTraceSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "DdTrace";

    public NativeDdTraceSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * startSpan takes an operation name while finishSpan takes an id string, and nothing in this
     * signature links the two.
     */
    @ReactMethod
    @AppSender
    public abstract void startSpan(String operation, ReadableMap options, double timestampMs, Promise promise);

    /**
     * The throws clause lets an implementation allow an IOException to escape when finishing a
     * span.
     */
    @ReactMethod
    @AppSender
    public abstract void finishSpan(String id, ReadableMap options, double timestampMs, Promise promise) throws IOException;
}
