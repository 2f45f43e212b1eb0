/*
 * Layout node for a two-state switch with a Function1 change callback. The constructor wraps
 * onCheckedChange and the initial checked value in a KeyboardActions object, which becomes the
 * base click action. applySemantics publishes the current checked value as On or Off, along with a
 * TOGGLE content type, a matching autofill toggle value and a fill action.
 */
package app.ui.toggle;

import android.view.autofill.AutofillValue;

import app.background.jobs.IndicationSource;
import app.background.jobs.LayoutNodeState;

import app.dispatch9.DispatchCallable;

import app.nav.Ref;

import app.platform2.AutofillValueHolder;
import app.platform2.BillingClientManager;

import app.ui2.KeyboardActions;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function1;

import semantics.ContentBuilder;
import semantics.SemanticRole;
import semantics.SemanticsUtils;

import state.ToggleState;

public final class SwitchSemanticsNode extends LayoutNodeState {
    public boolean checked;
    public Function1 onCheckedChange;

    public final DispatchCallable animation;

    public SwitchSemanticsNode(boolean checked, SuspendSink interactionSource, IndicationSource indication, boolean defaultIndication, boolean enabled, SemanticRole role, Function1 onCheckedChange) {
        // The click action is built from the checked argument, before the checked field below is
        // assigned.
        super(interactionSource, indication, defaultIndication, enabled, null, role, new KeyboardActions(onCheckedChange, checked, 1));

        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.animation = new DispatchCallable(3, this);
    }

    @Override
    public final void applySemantics(ContentBuilder contentBuilder) {
        SemanticsUtils.setToggleableState(contentBuilder, this.checked ? ToggleState.On : ToggleState.Off);
        SemanticsUtils.setContentType(contentBuilder, BillingClientManager.TOGGLE);
        // The autofill value carries the same boolean as the toggle state, so the two agree:
        // checked true gives On and forToggle(true).
        SemanticsUtils.setAutofillValue(contentBuilder, new AutofillValueHolder(AutofillValue.forToggle(this.checked)));
        SemanticsUtils.setFillAction(contentBuilder, new Ref(contentBuilder, 1));
    }
}
