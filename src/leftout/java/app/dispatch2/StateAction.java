/*
 * One Function0 whose action is picked by an integer kind, all acting on the single MutableState2
 * given at construction. Some kinds read the state and return it, either as it is or wrapped in a
 * new builder. Others write a fixed value into it, flip a Boolean, or call a Function0 stored in
 * it. ToolbarComposables remembers instances of kinds 0 and 1 in composition slots, so one
 * instance and its state last across recompositions.
 */
package app.dispatch2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui2.ValueHolder;
import app.lazylist.LazyListBuilder;
import app.layout.StyleBuilder;
import app.lambdas2.LambdaResult;
import app.sound.SoundState;
import ui.layout.lazy.LazyBuilderScope;

import measure.LayoutCoordinates;

import diagnostics.Diagnostics;

import errors.ScalarValue;

import runtime.ComposeState;
import runtime.MutableState2;

/**
 * The kind is fixed when the object is built, and each call to invoke runs the same branch again.
 */
public final class StateAction implements Function0 {
    /**
     * Any value outside 0 to 27 falls to the default branch, which reads the state as a Boolean.
     */
    public final int kind;
    /**
     * Every branch reads or writes this one state. Its value type depends on kind
     * (LayoutCoordinates, Boolean, Function1, Pair and others), and a mismatch fails with
     * ClassCastException at the cast.
     */
    public final MutableState2 state;

    public StateAction(MutableState2 mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 behave the same way. They return the coordinates when set;
                // otherwise they report through Diagnostics and throw, so these kinds never return
                // null.
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) this.state.getValue();
                if (layoutCoordinates != null) {
                    return layoutCoordinates;
                }
                Diagnostics.error("Required value was null.");
                throw new ScalarValue(0);
            case 1:
                LayoutCoordinates coordinates = (LayoutCoordinates) this.state.getValue();
                if (coordinates != null) {
                    return coordinates;
                }
                Diagnostics.error("Required value was null.");
                throw new ScalarValue(0);
            case 2:
                LayoutCoordinates requiredCoordinates = (LayoutCoordinates) this.state.getValue();
                if (requiredCoordinates != null) {
                    return requiredCoordinates;
                }
                Diagnostics.error("Required value was null.");
                throw new ScalarValue(0);
            case 3:
                // Kinds 3 to 9, 18, 25 and 26 only store a fixed Boolean and return Unit. For
                // example, 3, 8 and 26 store true, and the rest store false.
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 10:
                MutableState2 toggled = this.state;
                // Reads the current Boolean and writes its negation. A null value fails at the
                // unboxing call.
                toggled.setValue(Boolean.valueOf(!((Boolean) toggled.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 11:
                MutableState2 unitState = this.state;
                Unit unit = Unit.INSTANCE;
                // The stored value and the returned value are the same Unit singleton.
                unitState.setValue(unit);
                return unit;
            case 12:
                MutableState2 holderState = this.state;
                ((ValueHolder) holderState.getValue()).getClass();
                holderState.setValue(new ValueHolder());
                return Unit.INSTANCE;
            case 13:
                // Unlike kinds 0 to 2, this returns the coordinates as they are, including null.
                return (LayoutCoordinates) this.state.getValue();
            case 14:
                // Kinds 14, 17 and 23 wrap the stored Function1 in a new builder object on every
                // call.
                return new LazyListBuilder((Function1) this.state.getValue());
            case 15:
                Pair pair = new Pair(Boolean.FALSE, "0");
                this.state.setValue(pair);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                return new LazyBuilderScope((Function1) this.state.getValue());
            case 18:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 19:
                // Unboxes and reboxes the stored Boolean, as the default branch also does; a null
                // value throws here.
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 20:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 21:
                // Calls the stored Function0 at the moment this action runs, so the result
                // reflects that call, not construction time.
                return (LambdaResult) ((Function0) this.state.getValue()).invoke();
            case 22:
                return ((SoundState) this.state.getValue()).kind;
            case 23:
                return new StyleBuilder((Function1) this.state.getValue());
            case 24:
                MutableState2 flag = this.state;
                flag.setValue(Boolean.valueOf(!((Boolean) flag.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 27:
                ComposeState composeState = (ComposeState) this.state;
                // The cast keeps null, so a null state yields null here instead of throwing.
                if (composeState != null) {
                    return (List) composeState.getValue();
                }
                return null;
            default:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
        }
    }
}
