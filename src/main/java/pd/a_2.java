/*
 * Exposes one static ConcurrentHashMap that all code reading field a shares.
 */
package pd;

import java.util.concurrent.ConcurrentHashMap;

public abstract class a_2 {
    public static final ConcurrentHashMap a = new ConcurrentHashMap<>();
}
