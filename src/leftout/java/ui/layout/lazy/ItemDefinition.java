/*
 * ItemSpec that stores a content lambda, a type function and a b2.i_2 key object. getType returns
 * the stored type function, while getKey returns null regardless of the stored key object.
 */
package ui.layout.lazy;

import app.lambdas2.ItemSpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemDefinition implements ItemSpec {

    public final Function1 typeProvider;
    public final Function2 content;
    public final b2.i_2 keyProvider;

    public ItemDefinition(Function2 content, Function1 type, b2.i_2 key) {
        this.content = content;
        this.typeProvider = type;
        this.keyProvider = key;
    }

    @Override
    public final Function1 getType() {
        return this.typeProvider;
    }

    @Override
    public final Function1 getKey() {
        return null;
    }
}
