/*
 * Deferred modifier factory for tri-state toggles, the counterpart of ToggleLambda built on a
 * ToggleState and a TriStateToggleNode. Inside a composer group it reuses or creates the
 * SuspendSink held in the next slot. It then applies the stored indication to that sink and chains
 * a TriStateToggleNode that shares it.
 */
package app.ui.toggle;

import app.background.jobs.IndicationModifiers;
import app.background.jobs.IndicationSource;

import app.core.FormatHelpers;

import functions.ComposableFunction3;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function0;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;

import semantics.SemanticRole;

import state.ToggleState;

import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class ToggleSemanticsLambda implements ComposableFunction3 {
    /**
     * Despite its name, this holds the indication. It is passed as the indication argument, never
     * used as a sink.
     */
    public final IndicationSource interactionSource;
    public final ToggleState state;
    public final boolean enabled;
    public final SemanticRole semantics;
    public final Function0 onClick;

    public ToggleSemanticsLambda(IndicationSource indication, ToggleState toggleState, boolean enabled, SemanticRole role, Function0 onClick) {
        this.interactionSource = indication;
        this.state = toggleState;
        this.enabled = enabled;
        this.semantics = role;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObj, Object changed) {
        Modifier3 modifier3 = (Modifier3) receiver;
        Composer2 composer2 = (Composer2) composerObj;
        ((Number) changed).intValue();
        ComposerImpl composer = (ComposerImpl) composer2;
        composer.startGroup(-1525724089);
        Object cached = composer.nextSlot();
        // An EMPTY slot means nothing is stored yet, so a new sink is built through
        // FormatHelpers.buildWith; otherwise the stored sink is reused.
        if (cached == ComposerConstants.EMPTY) {
            cached = FormatHelpers.buildWith(composer);
        }

        SuspendSink source = (SuspendSink) cached;
        Modifier3 indicated = IndicationModifiers.indication(ColumnLayoutPolicy.INSTANCE, source, this.interactionSource);
        Modifier3 modifier3A = indicated.then(new TriStateToggleNode(this.state, source, null, this.enabled, this.semantics, this.onClick));
        // Closes the group opened above and must run before the return.
        composer.endGroup(false);
        return modifier3A;
    }
}
