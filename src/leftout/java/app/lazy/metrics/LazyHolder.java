/*
 * Exposes one shared instance and a value made by pg0.m_2.a in PUBLICATION mode.
 */
package app.lazy.metrics;

public final class LazyHolder {
    public static final LazyHolder instance = new LazyHolder();
    public static final Object lazyValue = pg0.m_2.a(pg0.n.PUBLICATION, LazyDefaults.holderInitializer);
}
