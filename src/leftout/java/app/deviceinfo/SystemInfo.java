/*
 * Immutable snapshot of battery level and power flags, with value equality over all four fields.
 * The no-argument constructor gives a placeholder with level -1 and every flag false. copy builds
 * a new snapshot that mixes caller values with kept fields under a bit mask.
 */
package app.deviceinfo;

import app.hash.HashUtils;

public final class SystemInfo {

    public final int batteryLevel;
    public final boolean powerSaveMode;
    public final boolean onExternalPowerSource;
    public final boolean batteryFullOrCharging;

    /**
     * Parameter order here is level, fullOrCharging, powerSave, externalPower, unlike copy, which
     * takes fullOrCharging before level. Swapping the int and a boolean would not compile, but the
     * three booleans must keep their order.
     */
    public SystemInfo(
            int batteryLevel,
            boolean batteryFullOrCharging,
            boolean powerSaveMode,
            boolean onExternalPowerSource) {
        this.batteryFullOrCharging = batteryFullOrCharging;
        this.batteryLevel = batteryLevel;
        this.powerSaveMode = powerSaveMode;
        this.onExternalPowerSource = onExternalPowerSource;
    }

    public SystemInfo() {
        this(-1, false, false, false);
    }

    // Each set bit in mask keeps the value of the given instance instead of the argument.
    public static SystemInfo copy(SystemInfo info, boolean batteryFullOrCharging, int batteryLevel, boolean powerSaveMode, boolean onExternalPowerSource, int mask) {
        // Mask bits map 1 to fullOrCharging, 2 to level, 4 to powerSave and 8 to externalPower.
        // For example, mask 6 keeps the instance's level and powerSave and takes the other two
        // from the arguments; mask 0 uses only the arguments.
        boolean newFullOrCharging = (mask & 1) != 0 ? info.batteryFullOrCharging : batteryFullOrCharging;
        int newBatteryLevel = (mask & 2) != 0 ? info.batteryLevel : batteryLevel;
        boolean newPowerSaveMode = (mask & 4) != 0 ? info.powerSaveMode : powerSaveMode;
        boolean newOnExternalPowerSource = (mask & 8) != 0 ? info.onExternalPowerSource : onExternalPowerSource;
        return new SystemInfo(newBatteryLevel, newFullOrCharging, newPowerSaveMode, newOnExternalPowerSource);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SystemInfo)) {
            return false;
        }
        SystemInfo other = (SystemInfo) o;
        if (batteryFullOrCharging != other.batteryFullOrCharging) {
            return false;
        }
        if (batteryLevel != other.batteryLevel) {
            return false;
        }
        if (powerSaveMode != other.powerSaveMode) {
            return false;
        }
        return onExternalPowerSource == other.onExternalPowerSource;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(batteryFullOrCharging) * 31;
        int combined = HashUtils.hashBoolean(HashUtils.hashInt(batteryLevel, result, 31), 31, powerSaveMode);
        return Boolean.hashCode(onExternalPowerSource) + combined;
    }

    @Override
    public final String toString() {
        return "SystemInfo(batteryFullOrCharging=" + batteryFullOrCharging + ", batteryLevel=" + batteryLevel + ", powerSaveMode=" + powerSaveMode
                + ", onExternalPowerSource=" + onExternalPowerSource + ")";
    }

}
