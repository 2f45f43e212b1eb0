/*
 * Produces one of two values on invoke, chosen by the kind set at construction: a fixed list of
 * four package lookups, or a MappedPair that links each MetricKey's source and target types. Both
 * paths read through the owning MetricsScope, so its getFactory and findType must work before
 * invoke is called.
 */
package app.lazy.metrics;

import java.util.Arrays;
import java.util.EnumMap;

import kotlin.jvm.functions.Function0;

import oj0.e0_2;

import th0.j0_2;

public final class LazyMapFactory implements Function0 {
    public final int kind;
    public final MetricsScope owner;

    public LazyMapFactory(MetricsScope metrics, int i) {
        this.kind = i;
        this.owner = metrics;
    }

    /**
     * Calls getFactory().Z once per name, in the order rootPackage, secondPackage, thirdPackage,
     * fourthPackage, and returns a fixed-size list.
     */
    private Object resolveDefaultPackages() {
        MetricsScope metrics = this.owner;
        return Arrays.asList(new j0_2[]{
                metrics.getFactory().Z(MetricNames.rootPackage),
                metrics.getFactory().Z(MetricNames.secondPackage),
                metrics.getFactory().Z(MetricNames.thirdPackage),
                metrics.getFactory().Z(MetricNames.fourthPackage)
        });
    }

    // Maps each key to its target type, plus source-to-target and target-to-source lookups.
    private Object buildTypeMaps() {
        EnumMap enumMap = new EnumMap(MetricKey.class);
        java.util.HashMap forward = new java.util.HashMap();
        java.util.HashMap reverse = new java.util.HashMap();

        MetricsScope metrics = this.owner;
        // Keys are visited in declaration order. If two keys share a target, reverse keeps the
        // source of the later key.
        for (MetricKey key : MetricKey.values()) {
            String nameStr = key.from.b();
            if (nameStr == null) {
                // A missing name or type stops the whole build through fail(47) or fail(48), and
                // throw null ensures an exception even if fail returns. No partial MappedPair is
                // ever returned.
                MetricsScope.fail(47);
                throw null;
            }

            e0_2 tempType = metrics.findType(nameStr).s();
            if (tempType == null) {
                MetricsScope.fail(48);
                throw null;
            }

            String nameStr2 = key.to.b();
            if (nameStr2 == null) {
                MetricsScope.fail(47);
                throw null;
            }

            e0_2 tempType2 = metrics.findType(nameStr2).s();
            if (tempType2 == null) {
                MetricsScope.fail(48);
                throw null;
            }

            enumMap.put(key, tempType2);
            forward.put(tempType, tempType2);
            reverse.put(tempType2, tempType);
        }

        return new MappedPair(enumMap, forward, reverse);
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Only 0 selects the package list; every other kind, including negative values, builds the
        // type maps.
        if (kind == 0) {
            return resolveDefaultPackages();
        }

        return buildTypeMaps();
    }
}
