/*
 * Lists battery charging states, with UNKNOWN at ordinal 0.
 */
package app.deviceinfo;

public enum BatteryState {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    NOT_CHARGING,
    FULL
}
