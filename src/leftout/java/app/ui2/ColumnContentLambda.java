/*
 * Emits one horizontal row node with three children: a leading slot, a weighted middle row, and a
 * last slot. The row's height follows its children's maximum intrinsic height, is limited by the
 * height field and is padded by the insets field. Every node is emitted through the same sequence:
 * start the node, create it when inserting or reuse it otherwise, then set the measure policy, the
 * current locals, the compound key hash and the materialized modifier. A null slot lambda leaves a
 * zero-width spacer in its place.
 */
package app.ui2;

import checks.Requirements;
import composition.NodeKeys;
import foundation.Arrangements;
import foundation.BoxMeasure;
import foundation.HorizontalArrangement;
import foundation.Insets;
import foundation.IntrinsicSizing;
import foundation.LayoutModifiers;
import foundation.RowMeasure;
import foundation.RowPolicy;
import foundation.SizeModifiers;
import foundation.WeightModifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableBlock;
import layout.MeasureRules;
import node.ComposeNodeInfo;
import node.KeyHashSetter;
import node.NodeApplier;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;
import runtime.ComposeUpdates;
import runtime.ComposerEngine;
import runtime.ComposerHandle;
import runtime.LocalsMap;
import ui.AlignmentSpec;
import ui.Alignments;
import ui.EmptyModifier;
import ui.ModifierMaterializer;
import ui.UiModifier;
import ui.VerticalAlignment;

public final class ColumnContentLambda implements Function2 {
    public final float height;
    public final Insets arrangement;
    public final HorizontalArrangement alignment;
    public final Function2 titleContent;
    public final Function2 subtitleContent;
    public final long textColor;
    public final ComposableBlock trailingContent;
    public final long containerColor;

    public ColumnContentLambda(float height, Insets arrangement, HorizontalArrangement alignment, Function2 titleContent, Function2 subtitleContent, long textColor, ComposableBlock trailingContent, long containerColor) {
        this.height = height;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.titleContent = titleContent;
        this.subtitleContent = subtitleContent;
        this.textColor = textColor;
        this.trailingContent = trailingContent;
        this.containerColor = containerColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        int intValue = (Integer) obj2;
        AlignmentSpec alignmentLeft = Alignments.centerStart;
        Integer zero = 0;
        // The low two bits of the changed flags and the lowest bit go to shouldExecute, which
        // decides whether the body runs or the whole group is skipped.
        boolean z = (intValue & 3) != 2;
        int i1 = intValue & 1;
        ComposerEngine composerImpl = (ComposerEngine) composer;
        NodeApplier applier = composerImpl.applier;
        if (composerImpl.shouldExecute(i1, z)) {
            IntrinsicSizing max = IntrinsicSizing.Max;
            EmptyModifier columnPolicy = EmptyModifier.instance;
            // Modifiers are chained in this order: maximum intrinsic height, a height limit from 0
            // up to the height field, then padding from the insets field.
            UiModifier modifier = LayoutModifiers.padding(SizeModifiers.heightIn(LayoutModifiers.intrinsicHeight(columnPolicy, max), 0.0F, this.height, 1), this.arrangement);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = RowMeasure.policy(this.alignment, centerVertically, composer, 48);
            // The hash is read before startNode, so it describes the group position where this
            // node is emitted.
            int i = Long.hashCode(composerImpl.compoundKeyHash);
            LocalsMap l = composerImpl.currentLocals();
            UiModifier modifier2 = ModifierMaterializer.materialize(modifier, composer);
            ComposeNodeInfo.companion.getClass();
            NodeFactory composeUiApplier = NodeSetters.constructor;
            composerImpl.startNode();
            // While inserting, a fresh node is built with the shared constructor; otherwise the
            // node already at this position is reused, and the setters below update it.
            if (composerImpl.inserting) {
                composerImpl.createNode(composeUiApplier);
            } else {
                composerImpl.useNode();
            }
            NodeSetter kmpFactory = NodeSetters.setMeasurePolicy;
            ComposeUpdates.set(rowPolicy, kmpFactory, composer);
            NodeSetter intrinsicSetter = NodeSetters.setLocals;
            ComposeUpdates.set(l, intrinsicSetter, composer);
            Integer hash = i;
            NodeSetter composeSetter = NodeSetters.setKeyHash;
            ComposeUpdates.set(hash, composeSetter, composer);
            KeyHashSetter keyHashSetter = NodeSetters.applyKeyHash;
            ComposeUpdates.applyKeyHash(composer, keyHashSetter);
            NodeSetter composeSetterD = NodeSetters.setModifier;
            ComposeUpdates.set(modifier2, composeSetterD, composer);
            Function2 function22 = this.titleContent;
            if (function22 != null) {
                // Distinct group keys for the present and absent branches keep them apart.
                // Toggling the slot between null and non-null then replaces the group instead of
                // matching it against the other branch's contents.
                composerImpl.startReplaceGroup(1939929592);
                MeasureRules measurePolicyD = BoxMeasure.policy(alignmentLeft, false);
                int i2 = Long.hashCode(composerImpl.compoundKeyHash);
                LocalsMap l2 = composerImpl.currentLocals();
                UiModifier modifier3 = ModifierMaterializer.materialize(columnPolicy, composer);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeUiApplier);
                } else {
                    composerImpl.useNode();
                }
                ComposeUpdates.set(measurePolicyD, kmpFactory, composer);
                ComposeUpdates.set(l2, intrinsicSetter, composer);
                NodeKeys.setKeyHash(i2, composer, composeSetter, composer, keyHashSetter);
                ComposeUpdates.set(modifier3, composeSetterD, composer);
                // The slot lambda is wrapped so its content uses textColor. A null result still
                // opens and closes a group, with its own key, so both outcomes leave a group here.
                Function2 function2D = ContentDecorations.withTextStyle(null, function22, this.textColor, composer);
                if (function2D != null) {
                    composerImpl.startReplaceGroup(1511530583);
                    function2D.invoke(composer, zero);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(1511607463);
                    composerImpl.end(false);
                }
                // end(true) closes the box node opened above and end(false) closes the replace
                // group; the ends must mirror the starts in reverse order.
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1940381975);
                // A zero-width spacer keeps the row at three children when the leading slot is
                // absent.
                LayoutModifiers.spacer(SizeModifiers.width(columnPolicy, 0), composer);
                composerImpl.end(false);
            }
            if (!(1.0F > 0.0)) {
                Requirements.illegalArgument("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill set makes this inner row take the width left after the leading
            // and last slots are measured.
            WeightModifier weightModifier = new WeightModifier(true, 1.0F);
            // The inner row packs its children at the start and centers them vertically.
            RowPolicy a2 = RowMeasure.policy(Arrangements.start, centerVertically, composer, 54);
            int i3 = Long.hashCode(composerImpl.compoundKeyHash);
            LocalsMap l3 = composerImpl.currentLocals();
            UiModifier modifier4 = ModifierMaterializer.materialize(weightModifier, composer);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(composeUiApplier);
            } else {
                composerImpl.useNode();
            }
            ComposeUpdates.set(a2, kmpFactory, composer);
            ComposeUpdates.set(l3, intrinsicSetter, composer);
            NodeKeys.setKeyHash(i3, composer, composeSetter, composer, keyHashSetter);
            ComposeUpdates.set(modifier4, composeSetterD, composer);
            // trailingContent is invoked here, in the weighted middle row, not in the last slot.
            // It is called without a null check, so it must be non-null.
            this.trailingContent.invoke(composer, zero);
            // This closes the weighted inner row node. No replace group wraps it, because it is
            // emitted on every run.
            composerImpl.end(true);
            Function2 function23 = this.subtitleContent;
            if (function23 != null) {
                composerImpl.startReplaceGroup(1940776698);
                MeasureRules measurePolicyD2 = BoxMeasure.policy(alignmentLeft, false);
                int i4 = Long.hashCode(composerImpl.compoundKeyHash);
                LocalsMap l4 = composerImpl.currentLocals();
                UiModifier modifier5 = ModifierMaterializer.materialize(columnPolicy, composer);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeUiApplier);
                } else {
                    composerImpl.useNode();
                }
                ComposeUpdates.set(measurePolicyD2, kmpFactory, composer);
                ComposeUpdates.set(l4, intrinsicSetter, composer);
                NodeKeys.setKeyHash(i4, composer, composeSetter, composer, keyHashSetter);
                ComposeUpdates.set(modifier5, composeSetterD, composer);
                // The last slot gets containerColor as its content color through withContentColor,
                // just as the leading slot gets textColor.
                ComposableBlock composableLambdaK = ContentDecorations.withContentColor(function23, this.containerColor, composer);
                if (composableLambdaK != null) {
                    composerImpl.startReplaceGroup(-1684490611);
                    composableLambdaK.invoke(composer, zero);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(-1684412770);
                    composerImpl.end(false);
                }
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1941196407);
                LayoutModifiers.spacer(SizeModifiers.width(columnPolicy, 0), composer);
                composerImpl.end(false);
            }
            // Closes the outer row node opened at the top.
            composerImpl.end(true);
        } else {
            // When shouldExecute declines, skipToGroupEnd moves past this group without running
            // the body.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
