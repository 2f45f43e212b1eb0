/*
 * Clickable layout node whose semantics report a selected flag. Every constructor argument goes to
 * LayoutNodeState, and applySemantics writes checked as the selected state.
 */
package app.ui.toggle;

import app.background.jobs.IndicationSource;
import app.background.jobs.LayoutNodeState;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function0;

import semantics.ContentBuilder;
import semantics.SemanticRole;
import semantics.SemanticsUtils;

public final class BooleanSemanticsNode extends LayoutNodeState {
    /**
     * Not set by the constructor, so it reads false until something assigns it.
     */
    public boolean checked;

    public BooleanSemanticsNode(SuspendSink interactionSource, IndicationSource indication, boolean defaultIndication, boolean enabled, String label, SemanticRole role, Function0 onClick) {
        super(interactionSource, indication, defaultIndication, enabled, label, role, onClick);
    }

    @Override
    public final void applySemantics(ContentBuilder contentBuilder) {
        SemanticsUtils.setSelected(contentBuilder, checked);
    }
}
