/*
 * Holds an immutable x and y pair of doubles with value equality, hashing and a readable text
 * form.
 */
package paywall;

public final class UiBackgroundPoint {
    public final double x;
    public final double y;

    public UiBackgroundPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UiBackgroundPoint)) return false;
        UiBackgroundPoint other = (UiBackgroundPoint) o;
        // Compares with Double.compare, so NaN coordinates are equal and 0.0 differs from -0.0,
        // which stays consistent with Double.hashCode.
        if (Double.compare(this.x, other.x) != 0) return false;
        return Double.compare(this.y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.x);
        // Computes 31 * hash(x) + hash(y); for example, x = 0.0 and y = 0.0 both hash to 0, giving
        // 0.
        return Double.hashCode(this.y) + result * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UiBackgroundPoint(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(")");
        return sb.toString();
    }
}
