/*
 * Function0 that resolves a MetricKey's from or to value through MetricNames.rootPackage.a,
 * depending on kind.
 */
package app.lazy.metrics;

import kotlin.jvm.functions.Function0;

public final class LazyNameSupplier implements Function0 {
    public final int kind;
    public final MetricKey owner;

    public LazyNameSupplier(MetricKey key, int kind) {
        this.kind = kind;
        this.owner = key;
    }

    private Object fromName() {
        return MetricNames.rootPackage.a(this.owner.from);
    }

    private Object toName() {
        return MetricNames.rootPackage.a(this.owner.to);
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Only kind 0 reads from; any other value, such as 1 or -1, reads to.
        if (i == 0) {
            return fromName();
        }

        return toName();
    }
}
