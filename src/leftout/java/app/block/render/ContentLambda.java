/*
 * Composable body that lays out a full-width row with line numbers beside scrollable text. It
 * skips when the composer reports nothing to do. Otherwise it opens a reusable layout node, sets
 * its measure policy, locals, key hash and modifier, and emits CodeBlockUi.drawLineNumbers and
 * InlineTextRenderer.renderText as children before closing the node.
 */
package app.block.render;

import app.background.jobs.ScrollModifiers;
import app.bridge4.AnnotatedText;
import app.bridge4.TextStyle;
import app.dispatch8.Arrangement;
import app.dispatch8.PaddingKt;
import app.dispatch8.PaddingModifiers;
import app.dispatch8.RowLayout;
import app.dispatch8.RowMeasurePolicy;
import app.nodes.ComposeNodeFns;
import app.nodes.ComposeUiApplier;
import app.runtime.Composer2;
import app.runtime.ComposerImpl;
import app.runtime.ComposerKt;
import app.runtime.CompositionLocalMap;
import app.ui2.InlineTextRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.Alignment;
import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class ContentLambda implements Function2 {
    public final int pageCount;
    public final TextStyle state;
    public final long fontSize;
    public final AnnotatedText textStyle;
    public final long color;

    public ContentLambda(int pageCount, TextStyle state, long fontSize, AnnotatedText textStyle, long color) {
        this.pageCount = pageCount;
        this.state = state;
        this.fontSize = fontSize;
        this.textStyle = textStyle;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer2 composer = (Composer2)p1;
        // When bits 0–1 of p2 equal 2 and the composer is skipping, the group is reused as is: it
        // jumps to the group end and emits nothing.
        if((((Number)p2).intValue() & 3) == 2) {
            ComposerImpl skipping = (ComposerImpl)composer;
            if(skipping.getSkipping()) {
                skipping.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        ColumnLayoutPolicy companion = ColumnLayoutPolicy.instance;
        Modifier3 fullWidth = PaddingModifiers.fillMaxWidth(companion, 1.0F);
        int padding = 12;
        Modifier3 padded = PaddingKt.paddingSymmetric(fullWidth, 0.0F, (float)padding, 1);
        RowMeasurePolicy measurePolicy = RowLayout.measurePolicy(Arrangement.start, Alignment.top, composer, 0);
        ComposerImpl composerImpl = (ComposerImpl)composer;
        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
        CompositionLocalMap localMap = composerImpl.currentLocalMap();
        Modifier3 materialized = BoxKt.materialize(padded, composer);
        ComposeUiApplier factory = ComposeNodeFns.nodeFactory;
        // The node opened here must be closed by end(true) below. When inserting, a new node is
        // built from the factory; otherwise the existing node is reused.
        composerImpl.startReusableNode();
        if(composerImpl.inserting) {
            composerImpl.createNode(factory);
        } else {
            composerImpl.useNode();
        }

        // Node properties can only be set once the node exists. applyCompositeKeyHash runs right
        // after the key hash is set and before the modifier is assigned.
        ComposerKt.updateNode(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer);
        ComposerKt.updateNode(localMap, ComposeNodeFns.setLocalMap, composer);
        ComposerKt.updateNode(keyHash, ComposeNodeFns.setCompositeKeyHash, composer);
        ComposerKt.applyNodeUpdate(composer, ComposeNodeFns.applyCompositeKeyHash);
        ComposerKt.updateNode(materialized, ComposeNodeFns.setModifier, composer);
        // The line-number column reuses the padding value 12 together with
        // CodeBlockUi.defaultSpacing, and pageCount, state and fontSize are forwarded unchanged.
        Modifier3 lineNumbersModifier = PaddingKt.paddingSides(companion, (float)padding, 0.0F, CodeBlockUi.defaultSpacing, 0.0F, 10);
        CodeBlockUi.drawLineNumbers(this.pageCount, this.state, this.fontSize, lineNumbersModifier, composer, 3072);
        // Only the text carries the scroll modifier. The line numbers sit outside it, so they do
        // not move when the text scrolls, and the text gets a further padding of 16.
        Modifier3 scrolled = ScrollModifiers.scroll(companion, ScrollModifiers.rememberScrollState(composer), true, false);
        Modifier3 textModifier = PaddingKt.paddingSides(scrolled, 0.0F, 0.0F, 16, 0.0F, 11);
        InlineTextRenderer.renderText(this.textStyle, textModifier, this.color, 0L, null, 0L, null, 0L, 3, false, 0, 0, null, null, this.state, composer, 0, 3456, 249848);
        composerImpl.end(true);
        return Unit.INSTANCE;
    }
}
