/*
 * Builds, once at class load, a static int table sized to UpdateState's constant count, so switch
 * code can look up a small case number by index.
 */
package updates.flow;

import updates.model.UpdateState;

/* Lookup table used by switches over UpdateState. */
public abstract class ReadyStateSwitchMap {
    public static final int[] $SwitchMap$updates$model$UpdateState;

    static {
        // Slots not written below stay zero, and the length follows values().
        int[] table = new int[UpdateState.values().length];
        // Each write sits in its own try, so a NoSuchFieldError skips only that slot.
        try {
            UpdateState state = UpdateState.READY;
            table[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            UpdateState state = UpdateState.READY;
            table[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            UpdateState state = UpdateState.READY;
            table[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            UpdateState state = UpdateState.READY;
            table[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$updates$model$UpdateState = table;
    }
}
