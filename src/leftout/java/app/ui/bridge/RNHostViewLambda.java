/*
 * Adapts two static RNHostView helpers to Function1. Variant 0 passes a g3.y_2 input to
 * RNHostView.k, and any other variant passes an f4.l_2 input to RNHostView.l. Both get the
 * captured f4.c_2 and host view, and the helper's result is returned unchanged.
 */
package app.ui.bridge;

import expo.modules.ui.RNHostView;

import kotlin.jvm.functions.Function1;

public final class RNHostViewLambda implements Function1 {
    public final RNHostView hostView;
    public final f4.c_2 context;
    public final int variant;

    /**
     * Parameters come in the order context then host view, and the variant fixes which input type
     * invoke will cast to.
     */
    public RNHostViewLambda(f4.c_2 context, RNHostView hostView, int variant) {
        this.variant = variant;
        this.context = context;
        this.hostView = hostView;
    }

    public final Object invoke(Object input) {
        switch (this.variant) {
            default: {
                f4.l_2 sizeRequest = (f4.l_2) input;
                f4.c_2 density = this.context;
                RNHostView view = this.hostView;
                return RNHostView.l(density, view, sizeRequest);
            }
            case 0: {
                g3.y_2 coordinates = (g3.y_2) input;
                f4.c_2 density = this.context;
                RNHostView view = this.hostView;
                return RNHostView.k(density, view, coordinates);
            }
        }
    }
}
