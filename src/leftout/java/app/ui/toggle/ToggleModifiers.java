/*
 * Entry points that attach toggle behavior to a Modifier3. applyToggle and applyToggleFn chain a
 * node onto the caller's modifier, one taking a Function0 click handler and the other a Function1
 * change handler. toggleModifier and toggleModifierFn return a bare node that is always enabled,
 * has no interaction source or indication, and has its fourth flag set to true. triStateToggle
 * builds a node from a ToggleState and returns it without chaining.
 */
package app.ui.toggle;

import app.background.jobs.IndicationModifiers;

import app.ui2.IndicationFactory;

import interaction.SuspendSink;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import semantics.SemanticRole;

import state.ToggleState;

import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public abstract class ToggleModifiers {

    public static final Modifier3 applyToggle(Modifier3 modifier, boolean value, SuspendSink interactionSource, IndicationFactory indication, boolean enabled, SemanticRole role, Function0 handleClick) {
        Modifier3 toggleModifierNode;
        // A non-null indication is handed to the node together with the caller's
        // interactionSource; otherwise the node gets a null indication. In both cases the fourth
        // argument is false.
        if (indication != null) {
            toggleModifierNode = new ToggleModifierNode(value, interactionSource, indication, false, enabled, role, handleClick);
        } else if (indication == null) {
            toggleModifierNode = new ToggleModifierNode(value, interactionSource, null, false, enabled, role, handleClick);
        } else {
            ColumnLayoutPolicy root = ColumnLayoutPolicy.INSTANCE;
            toggleModifierNode = interactionSource != null
                    ? IndicationModifiers.indication(root, interactionSource,
                            indication).then(new ToggleModifierNode(value, interactionSource, null, false, enabled, role, handleClick)) : BoxKt.composed(root, new ToggleLambda(indication, value, enabled,
                            role, handleClick, 0));
        }
        // The toggle node is appended after modifier, so anything already on modifier stays
        // outside it.
        return modifier.then(toggleModifierNode);
    }

    /**
     * Takes no receiver modifier: the result is the node itself, with enabled fixed to true and a
     * null interaction source and indication.
     */
    public static Modifier3 toggleModifier(boolean value, SemanticRole role, Function0 handleClick) {
        Modifier3 node = new ToggleModifierNode(value, null, null, true, true, role, handleClick);
        return node;
    }

    public static final Modifier3 applyToggleFn(Modifier3 modifier, boolean value, SuspendSink interactionSource, IndicationFactory indication, boolean enabled, SemanticRole role, Function1 handleClick) {
        Modifier3 toggleModifierFnNode;
        // Same branching as applyToggle, except that handleClick is passed on as a Function1 and
        // the node type is ToggleModifierFnNode.
        if (indication != null) {
            toggleModifierFnNode = new ToggleModifierFnNode(value, interactionSource, indication, false, enabled, role, handleClick);
        } else if (indication == null) {
            toggleModifierFnNode = new ToggleModifierFnNode(value, interactionSource, null, false, enabled, role, handleClick);
        } else {
            ColumnLayoutPolicy root = ColumnLayoutPolicy.INSTANCE;
            toggleModifierFnNode = interactionSource != null
                    ? IndicationModifiers.indication(root, interactionSource,
                            indication).then(new ToggleModifierFnNode(value, interactionSource, null, false, enabled, role, handleClick)) : BoxKt.composed(root, new ToggleLambda(indication, value, enabled,
                            role, handleClick, 1));
        }
        return modifier.then(toggleModifierFnNode);
    }

    public static Modifier3 toggleModifierFn(boolean value, SemanticRole role, Function1 handleClick) {
        Modifier3 toggleModifierFn = new ToggleModifierFnNode(value, null, null, true, true, role, handleClick);
        return toggleModifierFn;
    }

    /**
     * The node is built with a null interaction source. Because no modifier is taken, the caller
     * must chain the returned node itself.
     */
    public static final Modifier3 triStateToggle(ToggleState toggleState, IndicationFactory indication, boolean enabled, SemanticRole role, Function0 onClick) {
        Modifier3 triStateToggleNode;
        if (indication != null) {
            triStateToggleNode = new TriStateToggleNode(toggleState, null, indication, enabled, role, onClick);
        } else if (indication == null) {
            triStateToggleNode = new TriStateToggleNode(toggleState, null, null, enabled, role, onClick);
        } else {
            ToggleSemanticsLambda toggleSemanticsLambda = new ToggleSemanticsLambda(indication, toggleState, enabled, role, onClick);
            triStateToggleNode = BoxKt.composed(ColumnLayoutPolicy.INSTANCE, toggleSemanticsLambda);
        }

        return triStateToggleNode;
    }
}
