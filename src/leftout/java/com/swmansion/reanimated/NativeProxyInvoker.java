/*
 * Adapts a NativeProxy to a Kotlin Function0 and uses the stored mode to choose which of three
 * static factory methods produces the returned value.
 */
package com.swmansion.reanimated;

import kotlin.jvm.functions.Function0;

public final class NativeProxyInvoker implements Function0 {
    public final int mode;
    public final NativeProxy proxy;

    public NativeProxyInvoker(NativeProxy nativeProxy, int i) {
        this.mode = i;
        this.proxy = nativeProxy;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 are explicit; any other integer falls through to createDefaultValue.
        switch (this.mode) {
            case 0:
                return NativeProxy.createPrimaryValue(this.proxy);
            case 1:
                return NativeProxy.createSecondaryValue(this.proxy);
            default:
                return NativeProxy.createDefaultValue(this.proxy);
        }
    }
}
