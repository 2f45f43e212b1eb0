/*
 * Creates its own item pool, wraps it in a TelemetryHolder, and then runs the given configuration
 * block on itself.
 */
package app.layout;

import analytics.core.TelemetryHolder;

import app.collection.ItemPool;
import app.lambdas2.BlockStyleNone;

import kotlin.jvm.functions.Function1;

public final class StyleBuilder extends BlockStyleNone {
    public final TelemetryHolder scope;
    public final ItemPool pool = new ItemPool((byte) 0, 16);

    public StyleBuilder(Function1 function1) {
        this.scope = new TelemetryHolder(this.pool);
        // Runs last, so the block already sees scope and pool set.
        function1.invoke(this);
    }

    @Override
    public final ItemPool getItemPool() {
        return this.pool;
    }
}
