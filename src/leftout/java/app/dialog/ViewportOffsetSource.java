/*
 * Computes a packed long offset from bounds, two longs and a direction.
 */
package app.dialog;

import app.density.k_2;
import app.density.m_2;

public interface ViewportOffsetSource {
    public abstract long resolveOffset(k_2 bounds, long j, m_2 direction, long j2);
}
