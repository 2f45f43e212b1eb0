/*
 * Wraps one packed int color as a value object whose equality, hash and text form depend only on
 * that int.
 */
package paywall;


public final class Color2 extends com.google.android.gms.internal.auth.n {
    public final int color;

    public Color2(int color) {
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal exactly when the color ints match, so hashing that int alone keeps equals and
        // hashCode consistent.
        return this == obj || ((obj instanceof Color2) && this.color == ((Color2) obj).color);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "Color(color=" + this.color + ')';
    }
}
