/*
 * Reports one gesture to a two-argument callback, picking the modifier name and arguments by
 * selector: clickable for 0 and 1, combinedClickable with a click or longClick event for 2 and 3,
 * and selectable for 4.
 */
package app.ui.bridge;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.m0_2;
import kotlin.collections.s0_2;
import kotlin.collections.t0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClickableEventCallback implements Function0 {
    public final int selector;
    public final Function2 callback;
    public ClickableEventCallback(int selector, Function2 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                    // Selectors 0, 1 and 4 pass the result of t0_2.d() as arguments, with no event
                    // entry.
                    m0_2 arguments = t0_2.d();
                    callback.invoke("clickable", arguments);
                    return Unit.INSTANCE;
                }
            case 1: {
                    m0_2 arguments = t0_2.d();
                    callback.invoke("clickable", arguments);
                    return Unit.INSTANCE;
                }
            case 2: {
                    // Only the combinedClickable branches carry an event key, so the receiver can
                    // tell a click from a long click.
                    Map arguments = s0_2.b(new Pair("event", "click"));
                    callback.invoke("combinedClickable", arguments);
                    return Unit.INSTANCE;
                }
            case 3: {
                    Map arguments = s0_2.b(new Pair("event", "longClick"));
                    callback.invoke("combinedClickable", arguments);
                    return Unit.INSTANCE;
                }
            case 4: {
                    m0_2 arguments = t0_2.d();
                    callback.invoke("selectable", arguments);
                    return Unit.INSTANCE;
                }
            default: {
                    // Any other selector sends two Booleans, TRUE then FALSE, instead of a name
                    // and an argument map.
                    Boolean first = Boolean.TRUE;
                    Boolean second = Boolean.FALSE;
                    callback.invoke(first, second);
                    return Unit.INSTANCE;
                }
        }
    }
}
