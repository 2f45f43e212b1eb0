/*
 * A measurable item whose type function is the HelpItem and whose key function is always null; the
 * ComposableLambda is kept in modifier.
 */
package app.layout;

import app.conversation5.HelpItem;
import app.dispatch3.ComposableLambda;
import app.lambdas2.Measurement;

import kotlin.jvm.functions.Function1;

public final class TypedKeyItem implements Measurement {
    public final HelpItem item;
    public final ComposableLambda modifier;

    public TypedKeyItem(HelpItem listItemFactory, ComposableLambda composableLambda) {
        this.item = listItemFactory;
        this.modifier = composableLambda;
    }

    @Override
    public final Function1 getKey() {
        return null;
    }

    /**
     * Returns the HelpItem itself, which serves as the type Function1.
     */
    @Override
    public final Function1 getType() {
        return this.item;
    }
}
