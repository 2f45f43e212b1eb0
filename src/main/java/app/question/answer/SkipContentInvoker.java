/*
 * Serves as a composable body that emits nothing and always returns Unit, whatever composer and
 * changed values it receives.
 */
package app.question.answer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

// Empty composable content; it only skips to the group end when allowed
public final class SkipContentInvoker implements Function2 {
    public static final SkipContentInvoker INSTANCE = new SkipContentInvoker();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        // Skipping is considered only when the low two bits of changed equal 2, for example 6 & 3
        // = 2 but 7 & 3 = 3; even then the group is skipped only if the composer reports it is
        // skipping.
        if ((((Number) changed).intValue() & 3) == 2) {
            Composer composerImpl = currentComposer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
