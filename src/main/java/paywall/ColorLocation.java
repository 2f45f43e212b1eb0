/*
 * Holds one gradient stop as a packed int color and a double position, with value equality,
 * hashing and a readable text form.
 */
package paywall;

public final class ColorLocation {
    public final int colorInt;
    public final double location;

    public ColorLocation(int colorInt, double location) {
        this.colorInt = colorInt;
        this.location = location;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorLocation)) return false;
        ColorLocation other = (ColorLocation) o;
        if (this.colorInt != other.colorInt) return false;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Double.hashCode, so equal stops always hash alike.
        return Double.compare(this.location, other.location) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.colorInt);
        // Combines fields as 31 * hash(colorInt) + hash(location); for example, colorInt 2 and
        // location 0.0 give 31 * 2 + 0 = 62.
        result = 31 * result + Double.hashCode(this.location);
        return result;
    }

    @Override
    public final String toString() {
        return "ColorLocation(colorInt=" + this.colorInt + ", location=" + this.location + ")";
    }
}
