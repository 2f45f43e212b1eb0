/*
 * Composable lambda that calls one of three composables again with its captured arguments, chosen
 * by variant. Variant 0 calls Patterns.basicTextField, 1 calls AudioUtils.textField, and any other
 * value calls e4_2.g. The generic Object fields are read as different types for each variant, so
 * the constructor used must match the variant. The second constructor always sets variant 2 and
 * puts its own argument types into the same slots. Each call ignores the incoming changed value
 * and instead passes the captured changed value with bit 0 set, through r1.g_2.H, together with
 * the given composer.
 */
package app.textfield.colors;

import app.state.StateHolder;
import app.input.TextFieldOptions;

import expo.modules.ui.textfield.BasicTextFieldProps;
import expo.modules.ui.textfield.TextFieldProps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import app.ui2.dd_2;
import app.ui2.e4_2;
import app.ui2.p2_2;
import app.ui2.x2_2;

import app.lazylist.u_2;

import app.nav.g0_2;

import app.actions.ContentScope;

import app.util4.AudioUtils;

public final class TextFieldLambda implements Function2 {
    public final int variant;
    /**
     * Variants 0 and 1 keep StateHolder objects in the state slots and TextFieldOptions in
     * options. Variant 2 keeps a g0_2, an IntRange, an x2_2 and a dd_2 there, with a p2_2 in
     * options.
     */
    public final Object scope, props, primaryState, secondaryState, tertiaryState, quaternaryState, options;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final kotlin.Function thirdCallback;
    public final Object trailingArgument;
    public final int changed;

    /**
     * Used for variants 0 and 1, which are passed in explicitly. Here trailingArgument holds a
     * fourth Function1 callback.
     */
    public TextFieldLambda(ContentScope scope, Object props, StateHolder primaryState, TextFieldOptions options, StateHolder secondaryState, StateHolder tertiaryState, StateHolder quaternaryState, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 trailingArgument, int changed, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.props = props;
        this.primaryState = primaryState;
        this.options = options;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        this.quaternaryState = quaternaryState;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.trailingArgument = trailingArgument;
        this.changed = changed;
    }

    /**
     * Fixes variant at 2. Here props holds a Long value and trailingArgument holds an m2.n.
     */
    public TextFieldLambda(u_2 scope, Long props, Function1 firstCallback, Function1 secondCallback, g0_2 primaryState, IntRange secondaryState, x2_2 tertiaryState, dd_2 quaternaryState, p2_2 options, Function0 thirdCallback, m2.n trailingArgument, int changed) {
        this.variant = 2;
        this.scope = scope;
        this.props = props;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        this.quaternaryState = quaternaryState;
        this.options = options;
        this.thirdCallback = thirdCallback;
        this.trailingArgument = trailingArgument;
        this.changed = changed;
    }

    /**
     * Unpacks the slots according to variant and forwards them. A variant that does not match the
     * constructor used throws ClassCastException at the first cast that fails.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                ContentScope scope = (ContentScope) this.scope;
                BasicTextFieldProps props = (BasicTextFieldProps) this.props;
                StateHolder primaryState = (StateHolder) this.primaryState;
                TextFieldOptions options = (TextFieldOptions) this.options;
                StateHolder secondaryState = (StateHolder) this.secondaryState;
                StateHolder tertiaryState = (StateHolder) this.tertiaryState;
                StateHolder quaternaryState = (StateHolder) this.quaternaryState;
                Function1 thirdCallback = (Function1) this.thirdCallback;
                Function1 fourthCallback = (Function1) this.trailingArgument;
                r1.m_2 composer = (r1.m_2) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changedArg is unboxed but not used. For example, a captured changed
                // of 6 is passed on as 6 | 1 = 7.
                int changed = r1.g_2.H(this.changed | 1);
                // The arguments follow basicTextField's parameter order. Swapping the state slots
                // would hand each state to the wrong parameter, since all four are StateHolder and
                // would still compile.
                Patterns.basicTextField(scope, props, primaryState, options, secondaryState, tertiaryState, quaternaryState, this.firstCallback, this.secondCallback, thirdCallback, fourthCallback, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                ContentScope scope = (ContentScope) this.scope;
                TextFieldProps props = (TextFieldProps) this.props;
                StateHolder primaryState = (StateHolder) this.primaryState;
                TextFieldOptions options = (TextFieldOptions) this.options;
                StateHolder secondaryState = (StateHolder) this.secondaryState;
                StateHolder tertiaryState = (StateHolder) this.tertiaryState;
                StateHolder quaternaryState = (StateHolder) this.quaternaryState;
                Function1 thirdCallback = (Function1) this.thirdCallback;
                Function1 fourthCallback = (Function1) this.trailingArgument;
                r1.m_2 composer = (r1.m_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = r1.g_2.H(this.changed | 1);
                // Same argument list as variant 0, except that props is a TextFieldProps here.
                AudioUtils.textField(scope, props, primaryState, options, secondaryState, tertiaryState, quaternaryState, this.firstCallback, this.secondCallback, thirdCallback, fourthCallback, composer, changed);
                return Unit.INSTANCE;
            }
            // Covers variant 2 and any other value the first constructor might be given.
            default: {
                u_2 scope = (u_2) this.scope;
                Long value = (Long) this.props;
                g0_2 primaryState = (g0_2) this.primaryState;
                IntRange range = (IntRange) this.secondaryState;
                x2_2 tertiaryState = (x2_2) this.tertiaryState;
                dd_2 quaternaryState = (dd_2) this.quaternaryState;
                p2_2 options = (p2_2) this.options;
                Function0 thirdCallback = (Function0) this.thirdCallback;
                m2.n trailingArgument = (m2.n) this.trailingArgument;
                r1.m_2 composer = (r1.m_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = r1.g_2.H(this.changed | 1);
                // In this call the two Function1 callbacks come before the states, unlike the
                // text-field variants.
                e4_2.g(scope, value, this.firstCallback, this.secondCallback, primaryState, range, tertiaryState, quaternaryState, options, thirdCallback, trailingArgument, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
