/*
 * Renders a HostView's content in two nested steps chosen by variant. Variant 1 builds a fresh
 * variant-0 instance with the same host view and content, wraps it with b2.j_2.e and hands it to
 * MaybeMatchContentsLayout. Variant 0 then calls Children with the content. Both variants share
 * the same skip test on the low two bits of the mask, so neither step re-emits when inputs are
 * unchanged.
 */
package app.ui.bridge;

import expo.modules.ui.HostView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.actions.ComposableScope;

public final class HostViewContentLambda implements Function2 {
    public final HostView hostView;
    public final ComposableScope content;
    public final int variant;

    public HostViewContentLambda(HostView hostView, ComposableScope content, int variant) {
        this.variant = variant;
        this.hostView = hostView;
        this.content = content;
    }

    public final Object invoke(Object object1, Object object2) {
        switch (this.variant) {
            case 0: {
                r1.m_2 composer2 = (r1.m_2)object1;
                
                // Skip when the inputs are unchanged and the composer allows skipping
                if (((((Number)object2).intValue() & 3) == 2) && ((r1.h0_2)composer2).E()) {
                    ((r1.h0_2)composer2).V();
                } else {
                    ComposableScope content = this.content;
                    // Children always receives a flag value of 0 here, whatever mask arrived.
                    hostView.Children(content, composer2, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                r1.m_2 composer2 = (r1.m_2)object1;
                
                if (((((Number)object2).intValue() & 3) == 2) && ((r1.h0_2)composer2).E()) {
                    ((r1.h0_2)composer2).V();
                } else {
                    ComposableScope content = this.content;
                    HostView hostView = this.hostView;
                    // The inner slot is a variant-0 copy, so this wrapper runs Children inside it;
                    // 6 is passed as the flag value.
                    hostView.MaybeMatchContentsLayout(b2.j_2.e(1584761494, new HostViewContentLambda(hostView, content, 0), composer2), composer2, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
