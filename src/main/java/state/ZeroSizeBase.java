/*
 * SizedBase whose size() always returns 0 and, being final, cannot be overridden by ZeroKindA or
 * ZeroKindB.
 */
package state;

public abstract class ZeroSizeBase extends SizedBase {
    @Override
    public final int size() {
        return 0;
    }
}
