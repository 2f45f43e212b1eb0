/*
 * Deferred modifier factory that runs inside composition when a toggle needs an interaction source
 * of its own. Each call opens a composer group and takes the SuspendSink stored in the next slot,
 * or builds one through FormatHelpers.buildWith when the slot is EMPTY. It applies the stored
 * indication to that sink, chains a toggle node that shares the sink after it, then closes the
 * group. The mode decides both which node is built and how onToggle is cast, so it must match the
 * callback's real type.
 */
package app.ui.toggle;

import app.background.jobs.IndicationModifiers;
import app.background.jobs.IndicationSource;

import app.core.FormatHelpers;

import base.ItemProvider;

import functions.ComposableFunction3;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;

import semantics.SemanticRole;

import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class ToggleLambda implements ComposableFunction3 {

    /**
     * Mode 0 casts onToggle to Function0 and builds a ToggleModifierNode; any other value casts it
     * to Function1 and builds a ToggleModifierFnNode. ToggleModifiers passes 0 from applyToggle
     * and 1 from applyToggleFn.
     */
    public final int mode;

    public final IndicationSource source;

    public final boolean checked;

    public final boolean enabled;

    public final SemanticRole semantics;

    /**
     * Kept as ItemProvider and cast only in invoke, so a callback whose type does not match mode
     * fails there with ClassCastException, not in the constructor.
     */
    public final ItemProvider onToggle;

    public ToggleLambda(IndicationSource indication, boolean checked, boolean enabled, SemanticRole role, ItemProvider onToggle, int mode) {
        this.mode = mode;
        this.source = indication;
        this.checked = checked;
        this.enabled = enabled;
        this.semantics = role;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObj, Object changed) {
        switch (mode) {
            case 0:
                Modifier3 modifier = (Modifier3) receiver;
                Composer2 composer = (Composer2) composerObj;
                ((Number) changed).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // This group must be closed by the endGroup call before each return. Both branches
                // use the same key.
                composerImpl.startGroup(-1525724089);
                Object cachedNode = composerImpl.nextSlot();
                SuspendSink suspendSink = (SuspendSink) (cachedNode == ComposerConstants.EMPTY ? FormatHelpers.buildWith(composerImpl) : cachedNode);
                Modifier3 computed = IndicationModifiers.indication(ColumnLayoutPolicy.INSTANCE, suspendSink, source);
                Function0 onClick = (Function0) onToggle;
                boolean isChecked = checked;
                boolean isEnabled = enabled;
                SemanticRole role = semantics;
                // The node gets the same sink the indication observes and a null indication,
                // because the indication is already part of computed.
                Modifier3 result = new ToggleModifierNode(isChecked, suspendSink, null, false, isEnabled, role, onClick);
                // computed comes first in the chain, so the indication modifier sits outside the
                // toggle node.
                Modifier3 outerResult = computed.then(result);
                composerImpl.endGroup(false);
                return outerResult;
            default:
                Modifier3 modifier2 = (Modifier3) receiver;
                Composer2 composer2 = (Composer2) composerObj;
                ((Number) changed).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startGroup(-1525724089);
                Object cachedNode2 = composerImpl2.nextSlot();
                SuspendSink suspendSink2 = (SuspendSink) (cachedNode2 == ComposerConstants.EMPTY ? FormatHelpers.buildWith(composerImpl2) : cachedNode2);
                Modifier3 computed2 = IndicationModifiers.indication(ColumnLayoutPolicy.INSTANCE, suspendSink2, source);
                Function1 onValueChange = (Function1) onToggle;
                boolean isChecked2 = checked;
                boolean isEnabled2 = enabled;
                SemanticRole role2 = semantics;
                Modifier3 result2 = new ToggleModifierFnNode(isChecked2, suspendSink2, null, false, isEnabled2, role2, onValueChange);
                Modifier3 outerResult2 = computed2.then(result2);
                composerImpl2.endGroup(false);
                return outerResult2;
        }
    }
}
