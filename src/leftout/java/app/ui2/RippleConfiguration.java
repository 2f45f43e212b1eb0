/*
 * A value holder for one color, always set to o2.t_2.j at construction. Equality compares that
 * color through o2.t_2.d.
 */
package app.ui2;

public final class RippleConfiguration {
    public final long color;

    public RippleConfiguration() {
        color = o2.t_2.j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleConfiguration)) {
            return false;
        }
        return o2.t_2.d(this.color, ((RippleConfiguration) obj).color);
    }

    @Override
    public final int hashCode() {
        int i = o2.t_2.k;
        pg0.f0_2 alpha = pg0.g0_2.e;
        // Only color feeds the hash, just as only color feeds equals.
        return Long.hashCode(this.color) * 31;
    }

    @Override
    public final String toString() {
        // rippleAlpha is always printed as null because no such field is stored.
        return "RippleConfiguration(color=" + o2.t_2.j(this.color) + ", rippleAlpha=null)";
    }
}
