/*
 * Pairs a position o with a rounding type r as a value, with equality on o done through
 * Timestamp.areEqual.
 */
package app.ui2

import rounding.RoundingType
import units.Timestamp

class PointNRound(val o: Long, val r: RoundingType) {
    /**
     * Uses the default rounding type.
     */
    constructor(position: Long) : this(position, RoundingType.DEFAULT)

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is PointNRound || !Timestamp.areEqual(this.o, other.o) || this.r != other.r) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return this.r.hashCode() + this.o.hashCode() * 31
    }

    override fun toString(): String {
        return "PointNRound(o=" + Timestamp.asString(this.o) + ", r=" + this.r + ")"
    }
}
