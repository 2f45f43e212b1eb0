/*
 * Singleton ZeroSizeBase whose size() is fixed at 0 by the final override it inherits.
 */
package state;

public final class ZeroKindA extends ZeroSizeBase {
    public static final ZeroKindA INSTANCE = new ZeroKindA();
}
