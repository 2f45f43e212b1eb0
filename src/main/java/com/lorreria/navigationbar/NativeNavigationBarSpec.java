/*
 * Declares the React Native module contract for the navigation bar: a synchronous query, an
 * asynchronous color setter with no result, and a helper that subclasses call to push a change
 * event to JavaScript.
 */
package com.lorreria.navigationbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

public abstract class NativeNavigationBarSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "NativeNavigationBar";

    public NativeNavigationBarSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Runs synchronously, so JavaScript gets the boolean as a direct return value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @AppSender
    public abstract boolean isButtonNavigation();

    /**
     * It returns nothing and takes no promise, so JavaScript gets no completion or error signal
     * from this call.
     */
    @ReactMethod
    @AppSender
    public abstract void setColor(String backgroundColor);

    // Public Event Emitters
    public final void emitOnButtonNavigationChanged(boolean value) {
        // Sends the event named onButtonNavigationChanged with the boolean to JavaScript through
        // the emitter callback inherited from the base module.
        mEventEmitterCallback.invoke("onButtonNavigationChanged", value);
    }

}
