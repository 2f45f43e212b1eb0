/*
 * A no-argument action that hands its stored text to its stored one-argument callback and returns
 * Unit. Both kinds make the same call.
 */
package app.intercom.survey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int kind;

    public final Function1 callback;
    /**
     * Passed to the callback exactly as stored.
     */
    public final String text;

    public StringCallbackAction(Function1 callback, String text2, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;

            default:
                Function1 function1 = this.callback;
                String string2 = this.text;
                function1.invoke(string2);
                return Unit.INSTANCE;
        }
    }
}
