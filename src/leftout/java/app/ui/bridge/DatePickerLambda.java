/*
 * Replays a picker composable for a composer and change mask, picking the composable by variant: 0
 * calls DatePickerContent and any other value calls TimePickerContent. Both get the same captured
 * state, props, onChange and flags.
 */
package app.ui.bridge;

import expo.modules.ui.DateTimePickerProps;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.media.ListComposables;

public final class DatePickerLambda implements Function2 {
    public final h2.s_2 state;
    public final DateTimePickerProps props;
    public final Function1 onChange;
    public final int changedFlags;
    public final int variant;

    public DatePickerLambda(h2.s_2 state, DateTimePickerProps props, Function1 onChange, int changedFlags, int variant) {
        this.variant = variant;
        this.state = state;
        this.props = props;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    // Re-runs the picker composable when its scope is recomposed
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        r1.m_2 composer2 = (r1.m_2) composer;
        switch (variant) {
            case 0: {
                ((Integer)changed).getClass();
                
                // The incoming changed argument is only unboxed-checked as an Integer and
                // otherwise ignored, so the flags always come from construction, with bit 1 set
                // before they go through r1.g_2.H.
                int updatedChangedFlags = r1.g_2.H(changedFlags | 1);
                ListComposables.DatePickerContent(state, this.props, onChange, composer2, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer)changed).getClass();
                
                int updatedChangedFlags = r1.g_2.H(changedFlags | 1);
                // Same flag handling as the date branch; only the target composable differs.
                ListComposables.TimePickerContent(state, this.props, onChange, composer2, updatedChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
