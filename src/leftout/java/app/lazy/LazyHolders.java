/*
 * Exposes three static lazy values, each created in PUBLICATION mode and backed by a
 * SystemDefaultsProvider built with argument 10, 11 or 12.
 */
package app.lazy;

import app.ui2.SystemDefaultsProvider;

import lazyinit.LazyInit;
import lazyinit.LazyMode;

public abstract class LazyHolders {

    public static final Object lazyTen = LazyInit.create(LazyMode.PUBLICATION, new SystemDefaultsProvider(10));
    public static final Object lazyEleven = LazyInit.create(LazyMode.PUBLICATION, new SystemDefaultsProvider(11));
    public static final Object lazyTwelve = LazyInit.create(LazyMode.PUBLICATION, new SystemDefaultsProvider(12));

}
