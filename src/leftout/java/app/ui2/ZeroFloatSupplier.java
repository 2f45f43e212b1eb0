/*
 * Supplier whose invoke returns 0.0f on every call, whatever owner it holds.
 */
package app.ui2;

import nav.FloatSupplier;

/** Float supplier that always returns zero. */
public final class ZeroFloatSupplier implements FloatSupplier {

    public final Owner owner;

    public ZeroFloatSupplier(Owner owner) {
        this.owner = owner;
    }

    @Override
    public float invoke() {
        return 0.0f;
    }
}
