/*
 * Singleton ZeroSizeBase; its size() always returns 0 because the inherited override is final.
 */
package state;

public final class ZeroKindB extends ZeroSizeBase {
    public static final ZeroKindB INSTANCE = new ZeroKindB();
}
