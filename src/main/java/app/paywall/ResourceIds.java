/*
 * Holds a fixed table of five int identifiers in ascending order, shared statically.
 */
package app.paywall;

public abstract class ResourceIds {
    public static final int[] ids = {
            2130969880,
            2130969884,
            2130969886,
            2130969890,
            2130969902
    };
}
