/*
 * With mode 0, turns a positive v into 0 when clampMax exceeds offset plus length; in every other
 * case it returns v unchanged.
 */
package app.math;

public final class Clamp {
    public final int mode;

    public Clamp(int mode) {
        this.mode = mode;
    }

    public final int clamp(int v, int clampMax, int offset, int length) {
        return this.mode != 0 ? v : (clampMax <= offset + length || v <= 0) ? v : 0;
    }
}
