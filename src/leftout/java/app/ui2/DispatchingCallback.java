/*
 * Routes one value from a date picker event into the owner's state. Dispatch 0 handles a chosen
 * year, 1 a selected day given as Long millis or null, and any other value a time in millis. Every
 * branch returns Unit.INSTANCE.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nav.CalendarDay;
import runtime.MutableState;

/**
 * A [Function1] that forwards its argument to a captured [DatePickerState]; {@code dispatch} selects
 * which handler runs.
 */
public final class DispatchingCallback implements Function1 {

    public final int dispatch;   // selects which handler runs
    public final DatePickerState owner;

    public DispatchingCallback(DatePickerState owner, int dispatch) {
        this.dispatch = dispatch;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object it21) {
        switch (dispatch) {
            // If a day is already selected, the displayed month moves to that day's month before
            // the year state changes.
            case 0: {
                int year = ((YearValue) it21).year;
                Number number = owner.selectedValue();
                if (number != null) {
                    long millis = number.longValue();
                    owner.updateDisplayed(owner.calendar.monthOf(millis).epochMillis);
                }
                owner.yearState.setValue(new YearValue(year));
                return Unit.INSTANCE;
            }
            case 1: {
                Long it2 = (Long) it21;
                MutableState state = owner.selectedDay;
                // A null argument clears the selection. Otherwise the day is kept only if
                // validator.isValid accepts its millis; if not, the selection becomes null.
                if (it2 != null) {
                    long millis = it2.longValue();
                    CalendarDay candidate = owner.calendar.dayOf(millis);
                    state.setValue(owner.validator.isValid(candidate.millis) ? candidate : null);
                } else {
                    state.setValue(null);
                }
                return Unit.INSTANCE;
            }
            // Owner must be a LayoutNodeState at runtime; otherwise the cast throws
            // ClassCastException.
            default: {
                long millis = ((Long) it21).longValue();
                ((LayoutNodeState) owner).onTimeChanged(millis);
                return Unit.INSTANCE;
            }
        }
    }
}
