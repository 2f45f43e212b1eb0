/*
 * Function2 that renders IntentFactory with its captured intent and host, the composer, and a
 * value taken from r1.g_2.H(1). Kind 0 and every other kind make the identical render call, so
 * kind does not change what is drawn.
 */
package app.compose.util;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntentLaunchLambda implements Function2 {

    public final int kind;
    public final Intent intent;
    public final e.k_2 host;

    /**
     * kind comes from the last argument, and the intent and activity are stored exactly as given.
     */
    public IntentLaunchLambda(Intent intent, e.k_2 activity, int flags, int i2) {
        this.kind = i2;
        this.intent = intent;
        this.host = activity;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        r1.m_2 composer = (r1.m_2) composerObject;
        ((Integer) changedObject).intValue();
        int tmp = r1.g_2.H(1);
        switch (kind) {
            case 0:
                IntentFactory.render(intent, host, composer, tmp);
                return Unit.INSTANCE;
            default:
                IntentFactory.render(intent, host, composer, tmp);
                return Unit.INSTANCE;
        }
    }
}
