/*
 * Composable callback that always calls ListComposables.render with its stored key and flags built
 * from 1, reading but never using the incoming Integer.
 */
package app.ui.bridge;

import app.media.ListComposables;
import app.runtime.Composer;
import app.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyedComposableLambda implements Function2 {
    public final int key;

    /**
     * The second int is accepted but never stored, so only the first one affects rendering.
     */
    public KeyedComposableLambda(int i, int i2) {
        this.key = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ListComposables.render(this.key, composer, ComposerKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
