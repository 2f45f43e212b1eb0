/*
 * Deferred constructor for saveable scroll state: invoke builds a LazyListState when kind is 0 and a
 * LazyGridState for any other kind, each from capacity with 0 as the second argument.
 */
package app.lazylist;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import kotlin.jvm.functions.Function0;

public final class CacheFactory implements Function0 {
    public final int capacity;
    public final int kind;

    public CacheFactory(int capacity, int kind) {
        this.kind = kind;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LazyListState(this.capacity, 0);
            default:
                return new LazyGridState(this.capacity, 0);
        }
    }
}
