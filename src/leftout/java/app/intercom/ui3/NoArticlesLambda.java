/*
 * Singleton two-argument callback that renders ThemeAccess.preview with the composer it receives,
 * unless the composer reports that it may skip; it always returns Unit.
 */
package app.intercom.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

public final class NoArticlesLambda implements Function2 {
    public static final NoArticlesLambda INSTANCE = new NoArticlesLambda();

    public NoArticlesLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        h0_2 composerImpl;
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (h0_2) composer).E()) {
            composerImpl.V();
        } else {
            // The arguments 0, 1 and null are passed as they stand, together with the same
            // composer this callback received.
            ThemeAccess.preview(0, 1, null, composer);
        }
        return Unit.INSTANCE;
    }
}
