/*
 * The constructor filters the map it is given in place, and entries then refers to that same map
 * object. normalize() goes through the BoundedCache's getOrCompute, passing the path and a
 * DelegateHolder built around this instance.
 */
package path;

import cache.BoundedCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core3.DelegateHolder;

import normalizer.Normalizer;

// Keeps only the wildcard entries of the given map; normalized results are cached.
public final class ExcludeCache extends Normalizer {
    public final BoundedCache cache = new BoundedCache(512, 5);
    public final DelegateHolder loader;
    public final Map entries;

    public ExcludeCache(LinkedHashMap patterns) {
        this.loader = new DelegateHolder(this);
        this.entries = patterns;
        // A key counts as a pattern when it contains '*' (42) or '?' (63). Plain keys are
        // collected first and removed after the scan, because removing them while iterating keySet
        // would break that iteration.
        List plainKeys = new ArrayList(patterns.keySet().size());
        for (Object key : patterns.keySet()) {
            String str = (String) key;
            if (str.indexOf(42) == -1 && str.indexOf(63) == -1) {
                plainKeys.add(key);
            }
        }
        Iterator it = plainKeys.iterator();
        while (it.hasNext()) {
            this.entries.remove((String) it.next());
        }
    }

    public final String normalize(String path) {
        return (String) this.cache.getOrCompute(path, this.loader);
    }
}
