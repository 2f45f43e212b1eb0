/*
 * Turns a single value into a call on a two-argument callback, shaped by variant. Variant 0 sends
 * "onVisibilityChanged" with an isVisible entry, and variant 1 sends "toggleable" with the map
 * from t0_2.d(). Variant 2 forwards the boolean after a fixed TRUE. Any other variant unpacks a
 * z.h_2 into its current value and a converted second value. In every case the callback's result
 * is dropped and Unit is returned.
 */
package app.ui.bridge;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventDispatchLambda implements Function1 {
    public final Function2 callback;
    public final int variant;

    public EventDispatchLambda(int variant, Function2 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0: {
                boolean payload = ((Boolean)value).booleanValue();
                // For example, false produces a single-entry map of isVisible to false, sent under
                // "onVisibilityChanged".
                Map<String, Object> eventBody = kotlin.collections.s0_2.b(new Pair<>("isVisible", Boolean.valueOf(payload)));
                callback.invoke("onVisibilityChanged", eventBody);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Boolean)value).booleanValue();
                // The value is unboxed only to enforce the Boolean type; true and false send the
                // same event and map.
                kotlin.collections.m0_2 eventBody = kotlin.collections.t0_2.d();
                callback.invoke("toggleable", eventBody);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean payload = ((Boolean)value).booleanValue();
                // Both branches pass TRUE first and the input second, so the result always equals
                // callback(true, payload).
                if (payload) {
                    Boolean trueValue = Boolean.TRUE;
                    callback.invoke(trueValue, trueValue);
                } else {
                    Boolean trueValue = Boolean.TRUE;
                    callback.invoke(trueValue, Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            default: {
                z.h_2 signal = (z.h_2)value;
                z.v1_2 strategy = z.c_2.k;
                // Current value as is, plus the vector converted back through the converter
                Object result = signal.e.getValue();
                // The converter is always the static z.c_2.k, whatever signal arrives; the z.h_2
                // must carry both e and f.
                Object state = strategy.b.invoke(signal.f);
                callback.invoke(result, state);
                return Unit.INSTANCE;
            }
        }
    }
}
