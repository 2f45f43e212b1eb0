/*
 * Builds integer tables once, at class initialisation, indexed by position in BaseType, ExtraType
 * and BaseState. Slot k holds k + 1, and any slot that is never written stays 0.
 */
package app.mapping;

import app.base.BaseState;
import app.base.BaseType;
import app.extra.ExtraType;

public abstract class SwitchMaps {

    public static final int[] $SwitchMap$be$c_2;

    // Ordinal lookup tables for enum switches; only one of them is published.
    static {
        // The array length follows BaseType.values(), so BaseType needs at least three constants.
        // A shorter enum throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // handlers do not catch.
        int[] baseTypeMap = new int[BaseType.values().length];
        try {
            baseTypeMap[0] = 1;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseTypeMap[1] = 2;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseTypeMap[2] = 3;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        // For example, with two ExtraType constants this table ends up as {1, 0}.
        int[] extraTypeMap = new int[ExtraType.values().length];
        try {
            extraTypeMap[0] = 1;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        $SwitchMap$be$c_2 = extraTypeMap;
        // BaseState needs at least five constants for the writes below to stay in range.
        int[] baseStateMap = new int[BaseState.values().length];
        try {
            baseStateMap[0] = 1;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseStateMap[1] = 2;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseStateMap[2] = 3;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseStateMap[3] = 4;
        } catch (java.lang.NoSuchFieldError missing) {
        }
        try {
            baseStateMap[4] = 5;
        } catch (java.lang.NoSuchFieldError missing) {
        }
    }
}
