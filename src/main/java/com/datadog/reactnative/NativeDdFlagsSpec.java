/*
 * Declares the React Native module contract registered as DdFlags, with abstract methods for
 * enabling flags, setting an evaluation context per named instance and tracking an evaluation.
 * Each method finishes its JavaScript call by settling the Promise it is given.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

import org.json.JSONException;

public abstract class NativeDdFlagsSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "DdFlags";

    public NativeDdFlagsSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The JavaScript configuration object arrives as a ReadableMap, and the implementation must
     * resolve or reject the promise to end the call.
     */
    @ReactMethod
    @AppSender
    public abstract void enable(ReadableMap configuration, Promise promise);

    @ReactMethod
    @AppSender
    public abstract void setEvaluationContext(String instanceName, String targetingKey, ReadableMap attributes, Promise promise);

    /**
     * The throws clause lets an implementation allow a JSONException to escape instead of catching
     * it.
     */
    @ReactMethod
    @AppSender
    public abstract void trackEvaluation(String instanceName, String key, ReadableMap evaluationDetails, String baseUrl, ReadableMap headers, Promise promise) throws JSONException;

}
