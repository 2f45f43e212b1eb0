/*
 * Content lambda for a clickable text button with two variants. Both skip when the composer allows
 * it; otherwise they wrap a TextButtonLambda for the label in a keyed composable lambda and pass
 * it with the click handler to c2_2.J. Variant 0 uses TextButtonLambda tag 0, and any other
 * variant uses tag 1 with a different key.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.c2_2;

import r1.h0_2;
import r1.m_2;

public final class ComponentButtonContent implements Function2 {
    public final int variant;
    public final String label;
    public final Function0 onClick;

    public ComponentButtonContent(Function0 onClick, String label, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                m_2 composer = (m_2) obj;
                h0_2 composerImpl;
                // The body is skipped when the low two bits of obj2 equal 2 and E() allows it.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (h0_2) composer).E()) {
                    composerImpl.V();
                } else {
                    // Each variant uses its own key for b2.j_2.e, so the two variants never share
                    // a composer slot for their content.
                    b2.i_2 content = b2.j_2.e(2118877259, new TextButtonLambda(this.label, 0), composer);
                    // The click handler is the first argument. The trailing constants are passed
                    // as they stand, with the other slots left null or false.
                    c2_2.J(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) obj;
                h0_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (h0_2) composer).E()) {
                    composerImpl.V();
                } else {
                    b2.i_2 content = b2.j_2.e(-1570315255, new TextButtonLambda(this.label, 1), composer);
                    c2_2.J(this.onClick, null, false, null, null, null, content, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
