/*
 * The table is indexed by event ordinal. ON_START maps to 1, ON_STOP to 2, ON_DESTROY to 3, and
 * every other event keeps the array default of 0.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

/** Switch indices for lifecycle events. */
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // Each entry is guarded separately, so if an event constant is absent at run time its slot
        // stays 0 and the other mappings still load.
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
