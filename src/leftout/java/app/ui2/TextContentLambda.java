/*
 * A single lambda class with three behaviors, picked by mode. Modes 0 and 1 show a string in the
 * stored color through TextComponent.text. Mode 2 shows an indicator, either inside a box sized
 * from a packed value or directly under the caller's modifier. Every branch runs its body only
 * when shouldExecute agrees and otherwise skips to the group end.
 */
package app.ui2;

import density.DpPair;
import foundation.BoxMeasure;
import foundation.SizeModifiers;
import indicators.IndicatorContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.MeasureRules;
import node.ComposeNodeInfo;
import node.NodeFactory;
import node.NodeSetters;
import runtime.ComposeUpdates;
import runtime.ComposerEngine;
import runtime.ComposerHandle;
import runtime.LocalsMap;
import ui.Alignments;
import ui.ModifierMaterializer;
import ui.UiModifier;

public final class TextContentLambda implements Function2 {
    public final int mode;
    public final long color;
    public final Object text;

    /**
     * This constructor always selects mode 2 and stores a modifier. The color argument is then
     * read as a packed width and height pair rather than a color.
     */
    public TextContentLambda(long color, UiModifier modifier) {
        this.mode = 2;
        this.color = color;
        this.text = modifier;
    }

    /**
     * The caller chooses the mode, and only 0 or 1 suit a String. Any other value reaches the
     * default branch, which casts text to UiModifier and throws ClassCastException for a String.
     */
    public TextContentLambda(long color, String text, int i) {
        this.mode = i;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                {
                    String text = (String) this.text;
                    ComposerHandle composer = (ComposerHandle) obj;
                    int intValue = (Integer) obj2;
                    // The skip test is the same in every branch: the low flag bits decide through
                    // shouldExecute whether to compose or skip.
                    boolean z = (intValue & 3) != 2;
                    int i = intValue & 1;
                    ComposerEngine scopeHandle = (ComposerEngine) composer;
                    if (scopeHandle.shouldExecute(i, z)) {
                        TextComponent.text(text, null, this.color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    } else {
                        scopeHandle.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String text2 = (String) this.text;
                    ComposerHandle composer2 = (ComposerHandle) obj;
                    int intValue2 = (Integer) obj2;
                    boolean z2 = (intValue2 & 3) != 2;
                    int i = intValue2 & 1;
                    ComposerEngine scopeHandle2 = (ComposerEngine) composer2;
                    if (scopeHandle2.shouldExecute(i, z2)) {
                        // This branch is identical to mode 0; the two modes differ only in which
                        // value the caller passed.
                        TextComponent.text(text2, null, this.color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262138);
                    } else {
                        scopeHandle2.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    UiModifier modifier = (UiModifier) this.text;
                    ComposerHandle composer3 = (ComposerHandle) obj;
                    int intValue3 = (Integer) obj2;
                    boolean z3 = (intValue3 & 3) != 2;
                    int i = intValue3 & 1;
                    ComposerEngine composerImpl = (ComposerEngine) composer3;
                    if (composerImpl.shouldExecute(i, z3)) {
                        long j3 = this.color;
                        // This packed value marks an unspecified size.
                        if (j3 != 9205357640488583168L) {
                            composerImpl.startReplaceGroup(-1244013944);
                            // Width and height unpacked from the color field become the first two
                            // size limits on the caller's modifier.
                            UiModifier modifier3C = SizeModifiers.sizeIn(modifier, DpPair.width(j3), DpPair.height(j3), 0.0F, 0.0F, 12);
                            // The indicator is centered inside a box built on that sized modifier.
                            // Because the box already uses the caller's modifier, the indicator
                            // itself is given null.
                            MeasureRules measurePolicyD = BoxMeasure.policy(Alignments.center, false);
                            int iHashCode = Long.hashCode(composerImpl.compoundKeyHash);
                            LocalsMap compositionLocalMapL = composerImpl.currentLocals();
                            UiModifier modifier3C2 = ModifierMaterializer.materialize(modifier3C, composer3);
                            ComposeNodeInfo.companion.getClass();
                            NodeFactory composeUiApplierA = NodeSetters.constructor;
                            composerImpl.startNode();
                            if (composerImpl.inserting) {
                                composerImpl.createNode(composeUiApplierA);
                            } else {
                                composerImpl.useNode();
                            }
                            ComposeUpdates.set(measurePolicyD, NodeSetters.setMeasurePolicy, composer3);
                            ComposeUpdates.set(compositionLocalMapL, NodeSetters.setLocals, composer3);
                            ComposeUpdates.set(iHashCode, NodeSetters.setKeyHash, composer3);
                            ComposeUpdates.applyKeyHash(composer3, NodeSetters.applyKeyHash);
                            ComposeUpdates.set(modifier3C2, NodeSetters.setModifier, composer3);
                            IndicatorContent.show(0, 1, null, composer3);
                            // end(true) closes the box node and end(false) closes the replace
                            // group started for this branch.
                            composerImpl.end(true);
                            composerImpl.end(false);
                        } else {
                            // With the unspecified-size value, no box is emitted and the caller's
                            // modifier goes straight to the indicator, under its own group key.
                            composerImpl.startReplaceGroup(-1243644858);
                            IndicatorContent.show(0, 0, modifier, composer3);
                            composerImpl.end(false);
                        }
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
