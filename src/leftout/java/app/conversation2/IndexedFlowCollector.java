/*
 * Adapts an upstream Flow so that each collect wraps the downstream collector in a fresh
 * ProductCacheEntry and lets the upstream drive that wrapper. The wrapper's mode comes from index.
 * Index is fixed at construction, so every collect on one instance uses the same mode, and
 * separate collections never share a wrapper.
 */
package app.conversation2;

import app.bridge.ProductCacheEntry;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/* Flow that collects the upstream through a ProductCacheEntry wrapping the downstream collector;
   the index picks the mode the ProductCacheEntry is built with. Returns Unit.INSTANCE unless the
   upstream suspends. */
public final class IndexedFlowCollector implements Flow {
    /**
     * Read only in collect, where the switch turns it into a ProductCacheEntry mode number.
     */
    public final int index;
    public final Flow upstream;

    public IndexedFlowCollector(Flow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation parentContinuation) {
        // Indexes 0 to 6 map to modes 2, 3, 6, 11, 13, 22 and 23. Any other index, negative ones
        // included, falls to 26. For example, index 3 yields a ProductCacheEntry built with 11.
        switch (index) {
            case 0: {
                // A new wrapper per call keeps concurrent or repeated collections from sharing one
                // ProductCacheEntry.
                ProductCacheEntry cache = new ProductCacheEntry(collector, 2);
                Object result = upstream.collect(cache, parentContinuation);
                // A suspension marker is passed straight up so the caller suspends too and
                // collection later finishes through parentContinuation. Any other value from
                // upstream is discarded.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 3);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 6);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 3: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 11);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 13);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 22);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 6: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 23);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                ProductCacheEntry cache = new ProductCacheEntry(collector, 26);
                Object result = upstream.collect(cache, parentContinuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
