/*
 * Tests whether a long or an int lies within optional bounds. A null bound leaves that side open,
 * and both ends are inclusive.
 */
package app.ui.bridge;

import app.ui2.DateFormatter;

public final class RangeFilter implements DateFormatter {
    public final Long minLong;
    public final Long maxLong;
    public final Integer minInt;
    public final Integer maxInt;
    public RangeFilter(Long minLong, Long maxLong, Integer minInt, Integer maxInt) {
        this.minLong = minLong;
        this.maxLong = maxLong;
        this.minInt = minInt;
        this.maxInt = maxInt;
    }

    @Override
    public final boolean isInLongRange(long value) {
        Long min = this.minLong;
        // With minLong 10 and maxLong null, 5 fails here, while 10 and any larger value pass.
        if (min != null && value < min.longValue()) return false;
        Long max = this.maxLong;
        if (max == null) return true;
        return value <= max.longValue();
    }

    @Override
    public final boolean isInIntRange(int value) {
        // Same rule for ints, using bounds kept apart from the long ones.
        Integer min = this.minInt;
        if (min != null && value < min.intValue()) return false;
        Integer max = this.maxInt;
        if (max == null) return true;
        return value <= max.intValue();
    }
}
