/*
 * Singleton Function2 that draws nothing and always returns Unit. The one step it can take is
 * calling composer.V() when the low two bits of the flags equal 2 and E() returns true.
 */
package app.compose.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

public final class PreviewComposableLambda implements Function2 {

    public static final PreviewComposableLambda instance = new PreviewComposableLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        h0_2 composer;
        m_2 composer2 = (m_2) composerObject;
        // Flags 6, for example, have low bits 2 and lead to the E() check. Flags 7 have low bits 3
        // and go straight to the plain return.
        if ((((Number) changedObject).intValue() & 3) == 2) {
            composer = (h0_2) composer2;
            if (composer.E()) {
                composer.V();
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
