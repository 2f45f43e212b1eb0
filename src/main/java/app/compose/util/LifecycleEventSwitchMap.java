/*
 * Builds a table once, when the class loads, that maps a Lifecycle.Event ordinal to a small index,
 * so that a switch can branch on ON_RESUME and ON_PAUSE.
 */
package app.compose.util;

import androidx.lifecycle.Lifecycle;

/** Switch indexes for the lifecycle events that are handled. */
public abstract class LifecycleEventSwitchMap {

    /**
     * ON_RESUME maps to 1, ON_PAUSE maps to 2, and every other event keeps 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // A NoSuchFieldError is caught for each entry separately, so a missing constant leaves its
        // slot at 0 instead of stopping class initialization.
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
