/*
 * Composes a single box-measured layout node whose child is a wrapper built from the stored
 * content function and key. The wrapper is kept in remembered state, so later passes swap the
 * content without rebuilding the node. The first callback argument is cast to an animated scope
 * but is otherwise unused, and the integer argument is only type-checked.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatefulContent implements lambdas.ComposableFunction3 {
    public final Function2 content;
    public final long key;

    public StatefulContent(Function2 content, long key) {
        this.content = content;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        runtime.Composer2 composer;
        animation.AnimatedScope animatedScope = (animation.AnimatedScope) obj;
        composer = (runtime.Composer2) obj2;
        ((Integer) obj3).getClass();
        // A fresh wrapper is built on every pass; it supplies both the initial state value and
        // each later update.
        app.dispatch3.ComposableLambda composableLambda = TextFieldState2.wrapContent(this.content, this.key, composer);
        runtime.ComposerImpl composerImpl = (runtime.ComposerImpl) composer;
        // Remember a state holding the latest content and refresh it on every pass.
        Object remembered = composerImpl.rememberedValue();
        if (remembered == runtime.ComposerConstants.empty) {
            remembered = runtime.ComposerKt.mutableStateOf(composableLambda);
            composerImpl.updateRememberedValue(remembered);
        }
        runtime.MutableState2 mutableState = (runtime.MutableState2) remembered;
        // A null wrapper leaves the previously stored content untouched, although the first pass
        // may still store null through mutableStateOf.
        if (composableLambda != null) {
            mutableState.setValue(composableLambda);
        }
        layout.MeasurePolicy measurePolicy = ui.compose2.BoxKt.measurePolicy(ui.compose2.Alignment.boxAlignment, false);
        // Long.hashCode folds the 64-bit compound key into an int by xoring its upper and lower
        // halves.
        int keyHash = Long.hashCode(composerImpl.compoundKey);
        runtime.CompositionLocalMap localMap = composerImpl.currentLocalMap();
        ui.compose2.Modifier3 modifier = ui.compose2.ModifierFactory.materialize(ui.compose2.ColumnLayoutPolicy.base, composer);
        node.ApplierRegistry.instance.getClass();
        node.NodeFactory nodeFactory = node.ComposeNodeFns.factory;
        composerImpl.startNode();
        // While inserting, a new node is made from the factory. On later passes the existing node
        // is reused, and only the updates below are applied to it.
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory);
        } else {
            composerImpl.useNode();
        }
        runtime.ComposerKt.update(measurePolicy, node.ComposeNodeFns.setMeasurePolicy, composer);
        runtime.ComposerKt.update(localMap, node.ComposeNodeFns.setLocalMap, composer);
        runtime.ComposerKt.update(keyHash, node.ComposeNodeFns.setKeyHash, composer);
        runtime.ComposerKt.initialize(composer, node.ComposeNodeFns.onInit);
        runtime.ComposerKt.update(modifier, node.ComposeNodeFns.setModifier, composer);
        Function2 current = (Function2) mutableState.getValue();
        // The two branches open groups with different keys, so an absent content and a present one
        // never share a group.
        if (current == null) {
            composerImpl.startGroup(-1624120968);
        } else {
            composerImpl.startGroup(-52390999);
            current.invoke(composer, 0);
        }
        // The first endGroup closes the branch group; the second, with true, balances the earlier
        // startNode.
        composerImpl.endGroup(false);
        composerImpl.endGroup(true);
        return Unit.INSTANCE;
    }
}
