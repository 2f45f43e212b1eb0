/*
 * Layout node that publishes a ToggleState in its semantics, together with a TOGGLE content type,
 * an autofill toggle value and a fill action. The constructor does not set state, so it is null
 * until assigned.
 */
package app.ui.toggle;

import android.view.autofill.AutofillValue;

import app.background.jobs.IndicationSource;
import app.background.jobs.LayoutNodeState;

import app.nav.Ref;

import app.platform2.AutofillValueHolder;
import app.platform2.BillingClientManager;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function0;

import semantics.ContentBuilder;
import semantics.SemanticRole;
import semantics.SemanticsUtils;

import state.ToggleState;

public final class TriStateSemanticsNode extends LayoutNodeState {
    public ToggleState state;

    public TriStateSemanticsNode(SuspendSink interactionSource, IndicationSource indication, boolean defaultIndication, boolean enabled, String label, SemanticRole role, Function0 onClick) {
        super(interactionSource, indication, defaultIndication, enabled, label, role, onClick);
    }

    @Override
    public final void applySemantics(ContentBuilder contentBuilder) {
        SemanticsUtils.setToggleableState(contentBuilder, this.state);
        SemanticsUtils.setContentType(contentBuilder, BillingClientManager.TOGGLE);
        // Autofill gets true only for On. Off and Indeterminate both give
        // forToggle(false), and a still-null state also gives false.
        SemanticsUtils.setAutofillValue(contentBuilder, new AutofillValueHolder(AutofillValue.forToggle(this.state == ToggleState.On)));
        SemanticsUtils.setFillAction(contentBuilder, new Ref(contentBuilder, 2));
    }
}
