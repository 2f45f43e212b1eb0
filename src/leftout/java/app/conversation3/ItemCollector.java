/*
 * Turns each Boolean from a flow into a ScrolledState and hands it to onScroll. The index is one
 * less than listState.h().n, and the two stored flags pass through unchanged.
 */
package app.conversation3;

import app.chat.state.ScrolledState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemCollector implements hk0.i_2 {
    public final Function1 onScroll;
    public final m0.u_2 listState;
    public final boolean enabled;
    public final boolean animated;

    public ItemCollector(Function1 onScroll, m0.u_2 listState, boolean enabled, boolean animated) {
        this.onScroll = onScroll;
        this.listState = listState;
        this.enabled = enabled;
        this.animated = animated;
    }

                        @Override
                       public final Object d(Object value, tg0.a_2 continuation) {
                            // value must be a non-null Boolean; unboxing a null throws before
                            // onScroll is reached.
                            boolean booleanValue = (Boolean) value;
                            // For an n of 5 the index is 4; for an n of 0, previous is -1 and the
                            // clamp below turns it into 0.
                            int previous = listState.h().n - 1;
                            // Clamp to the first position
                            int index = previous < 0 ? 0 : previous;
                            ScrolledState state = new ScrolledState(index, booleanValue, enabled, animated);
                            onScroll.invoke(state);
                            return Unit.INSTANCE;
                        }
                    }
