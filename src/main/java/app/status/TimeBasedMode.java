/*
 * Four mode constants with ordinals 0 to 3, starting with DISABLED.
 */
package app.status;

public enum TimeBasedMode {
    DISABLED,
    TIME_BASED_DEFAULT,
    TIME_BASED_CUSTOM,
    CUSTOM
}
