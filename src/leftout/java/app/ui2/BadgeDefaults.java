/*
 * Emits badge UI into a composition. BadgeContent reads per-parameter change bits to decide
 * whether its body must run, fills in omitted arguments, and picks shape and padding by whether
 * content is given. It then emits one row-policy node and composes an inner text surface only for
 * non-null content. BadgeLayout emits an outer node holding two child boxes tagged "anchor" and
 * "badge", and composes the matching lambda into each. Both register a restart scope last, so the
 * call can be repeated with the same arguments.
 */
package app.ui2;

import app.compose.ComposeLambda;
import app.dispatch2.DispatchingFunction;
import foundation.Background;
import functions.ComposableFunction3;
import graphics.PainterModifier;
import app.dispatch3.ComposableLambda;
import app.dispatch3.ComposableLambdas;
import app.dispatch8.AnimatedVisibilityHelper;
import app.dispatch8.AnimatedVisibilityScope;
import app.dispatch8.Arrangement;
import app.dispatch8.PaddingKt;
import app.dispatch8.PaddingModifiers;
import layout.RowLayoutKt;
import layout.RowMeasurePolicy;
import measure.DpValue;
import measure.LayoutFactory;
import measure.MeasurePolicy;
import nav.NavSurface;
import node.ComposeNodeFns;
import node.ComposeUiApplier;
import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.PersistentCompositionLocalMap;
import runtime.ScopeUpdateScope;
import tokens.BadgeTokens;
import ui.compose2.Alignment;
import ui.compose2.Alignment2;
import ui.AlignmentValue;
import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

/**
 * Composable badge content ({@link #BadgeContent}) and a layout that places a badge over an anchor
 * ({@link #BadgeLayout}).
 */
public abstract class BadgeDefaults {

    /**
     * smallSize (4) is the value passed to paddingOf when badge content is present.
     */
    public static final float smallSize   = 4;
    public static final float mediumSize  = 12;
    public static final float largeSize   = 14;
    public static final float paddingSize = 6;

    public static final DpValue smallRadius = new DpValue(0, null);
    public static final DpValue largeRadius = new DpValue(1, null);

    /**
     * $dirty gives each argument a three-bit slot after force bit 0: modifier bits 1-3,
     * containerColor 4-6, contentColor 7-9, content 10-12. Within a slot, the lower bit means
     * unchanged and the upper bit means changed. The defaults mask marks omitted arguments: bit 0
     * modifier, 1 containerColor, 2 contentColor, 3 content.
     */
    public static void BadgeContent(
            Modifier3 modifier, long containerColor, long contentColor,
            ComposableFunction3 content, Composer2 composer, int changed, int defaults) {

        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(1428256508);

        int modifierDefault = defaults & 0b0001;
        int $dirty;
        // An omitted modifier sets both slot bits (0b110) without querying the composer. A
        // caller-supplied nonzero slot is kept as given.
        if (modifierDefault != 0) {
            $dirty = changed | 0b0110;
        } else if ((changed & 0b0110) == 0) {
            $dirty = ($composer.changed(modifier) ? 0b0100 : 0b0010) | changed;
        } else {
            $dirty = changed;
        }
        // The color slots follow the same rule, but an omitted color is recorded as unchanged
        // (0x10 or 0x80). Because && short-circuits, the composer is never asked about an omitted
        // color.
        if ((changed & 0b0000_0000_0011_0000) == 0) {
            $dirty |= (defaults & 0b0010) == 0 && $composer.changed(containerColor) ? 0b0010_0000 : 0b0001_0000;
        }
        if ((changed & 0b0000_0000_0001_1000_0000) == 0) {
            $dirty |= (defaults & 0b0100) == 0 && $composer.changed(contentColor) ? 0b1_0000_0000 : 0b0_1000_0000;
        }
        int contentDefault = defaults & 0b1000;
        if (contentDefault != 0) {
            $dirty |= 0b1100_0000_0000;
        } else if ((changed & 0b0000_1100_0000_0000) == 0) {
            $dirty |= $composer.changedInstance(content) ? 0b0000_1000_0000_0000 : 0b0000_0100_0000_0000;
        }

        // The mask picks bit 0 and the lower bit of every slot. The second argument is false only
        // when all four lower bits are set and bit 0 is clear, e.g. 0b0100_1001_0010. A single
        // change, such as contentColor giving 0x100 instead of 0x80, makes it true.
        if ($composer.shouldExecute($dirty & 0b0001, ($dirty & 0b0100_1001_0011) != 0b0100_1001_0010)) {

            $composer.startDefaults();

            Modifier3 companion = ColumnLayoutPolicy.companion;
            // When bit 0 of changed is set and the composer is not skipping, the defaults group is
            // skipped rather than recomputed. Only the slot bits of omitted colors are cleared:
            // 0x70 and 0x380.
            if ((changed & 0b0001) != 0 && !$composer.getSkipping()) {
                $composer.skipToGroupEnd();
                if ((defaults & 0b0010) != 0) $dirty &= ~0b0111_0000;
                if ((defaults & 0b0100) != 0) $dirty &= ~0b0011_1000_0000;
            } else {
                if (modifierDefault != 0) modifier = companion;
                // containerColor must be resolved first, because the default contentColor is
                // derived from it through onColor. Clearing a slot makes that defaulted color pass
                // 0 into later flag arithmetic.
                if ((defaults & 0b0010) != 0) { containerColor = ColorTokens.resolve(BadgeTokens.containerColor, $composer); $dirty &= ~0b0111_0000; }
                if ((defaults & 0b0100) != 0) { contentColor   = ColorTokens.onColor(containerColor, $composer);            $dirty &= ~0b0011_1000_0000; }
                if (contentDefault != 0) content = null;
            }

            $composer.endDefaults();

            // The same token value is passed for both padding arguments: large with content, small
            // without.
            float paddingValue = (content != null) ? BadgeTokens.largeSize : BadgeTokens.smallSize;

            PainterModifier painter$iv;
            if (content != null) {
                // Each branch opens a replaceable group with its own key. When content switches
                // between null and non-null, one branch's painter lookup is then never matched
                // against the other's stored state.
                $composer.startReplaceableGroup(-1051024814);
                painter$iv = PainterTokens.painterFor(BadgeTokens.largeShape, $composer);
                $composer.end(false);
            } else {
                $composer.startReplaceableGroup(-1050967433);
                painter$iv = PainterTokens.painterFor(BadgeTokens.smallShape, $composer);
                $composer.end(false);
            }

            // Padding is applied before the background. With content, paddingOf(companion,
            // smallSize, 0, 2) is appended after the background, so that padding lies inside the
            // drawn background.
            Modifier3 innerModifier = Background.background(
                    PaddingModifiers.padding(modifier, paddingValue, paddingValue), containerColor, painter$iv)
                    .then((content != null)
                            ? PaddingKt.paddingOf(companion, smallSize, 0.0f, 2)
                            : companion);

            AlignmentValue alignment = Alignment.Center;
            RowMeasurePolicy policy  = RowLayoutKt.rowColumn(Arrangement.Center, alignment, $composer, 0x36);
            int poetry2 = Long.hashCode($composer.compoundKeyHash);
            PersistentCompositionLocalMap composition = $composer.currentCompositionLocalMap();
            Modifier3 modifier3 = BoxKt.materialize(innerModifier, $composer);

            ComposeUiApplier constructor$iv = ComposeNodeFns.constructor;
            // The node is created only while inserting; on recomposition the existing node is
            // reused. The setters below update it in either case, and must run before end(true)
            // closes the node.
            $composer.startReusableNode();
            if ($composer.inserting) $composer.createNode(constructor$iv);
            else                     $composer.useNode();

            ComposerKt.set(policy,      ComposeNodeFns.setMeasurePolicy,    $composer);
            ComposerKt.set(composition, ComposeNodeFns.setCompositionLocal, $composer);
            ComposerKt.set(poetry2,     ComposeNodeFns.setCompositeKeyHash, $composer);
            ComposerKt.setNodeBlock($composer, ComposeNodeFns.setBlock);
            ComposerKt.set(modifier3,   ComposeNodeFns.setModifier,         $composer);

            if (content != null) {
                $composer.startReplaceableGroup(1345815094);
                // The flags move contentColor's slot (bits 7-9) into bits 1-3 through $dirty >> 6
                // & 14, then OR in 0x180. For example, a changed 0x100 becomes 0x4, and a
                // defaulted color whose bits were cleared becomes 0.
                NavSurface.surface(contentColor,
                                   ThemeTokenResolver.resolveToken(BadgeTokens.textStyle, $composer),
                                   ComposableLambdas.composableLambda(541712501,
                                           new DispatchingFunction(21, content), $composer),
                                   $composer, ($dirty >> 6 & 14) | 0b1_1000_0000);
                $composer.end(false);
            } else {
                $composer.startReplaceableGroup(1346141834);
                $composer.end(false);
            }

            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }

        // A non-null scope means this call may be restarted. The update captures the arguments as
        // they stand after defaulting, plus the original changed and defaults masks, not $dirty.
        ScopeUpdateScope end = $composer.endRestartGroup();
        if (end != null) {
            end.updateScope = new BadgeContentUpdate(modifier, containerColor, contentColor, content,
                                                    changed, defaults);
        }
    }

    /**
     * Slots are badge in bits 1-3, modifier 4-6 and anchor 7-9, with the same unchanged/changed
     * rule. There is no defaults mask, so every argument is required.
     */
    public static void BadgeLayout(
            ComposableLambda badge, Modifier3 modifier,
            ComposableLambda anchor, Composer2 composer2, int $changed) {

        int $dirty = $changed;
        ComposerImpl $composer = (ComposerImpl) composer2;
        $composer.startRestartGroup(-1693825945);

        if ((($changed & 0b0110) == 0)) $dirty |= $composer.changedInstance(badge)  ? 4 : 2;
        if ((($changed & 0b0011_0000) == 0)) $dirty |= $composer.changed(modifier) ? 0b0010_0000 : 0b0001_0000;
        if ((($changed & 0b0001_1000_0000) == 0)) $dirty |= $composer.changedInstance(anchor) ? 0b0001_0000_0000 : 0b0000_1000_0000;

        if ($composer.shouldExecute($dirty & 0b0001, ($dirty & 0b1001_0011) != 0b1001_0010)) {

            // On first composition rememberedValue returns the empty marker, so emptyPolicy is
            // stored. Later passes read it back.
            Object t = $composer.rememberedValue();
            if (t == ComposerConstants.empty) {
                t = PresentationState.emptyPolicy;
                $composer.updateRememberedValue(t);
            }
            MeasurePolicy policy = (MeasurePolicy) t;

            int poetry2 = Long.hashCode($composer.compoundKeyHash);
            PersistentCompositionLocalMap composition = $composer.currentCompositionLocalMap();
            Modifier3 modifier3 = BoxKt.materialize(modifier, $composer);

            ComposeUiApplier constructor$iv = ComposeNodeFns.constructor;
            $composer.startReusableNode();
            if ($composer.inserting) $composer.createNode(constructor$iv);
            else                     $composer.useNode();

            ComposerKt.set(policy,      ComposeNodeFns.setMeasurePolicy,    $composer);
            ComposerKt.set(composition, ComposeNodeFns.setCompositionLocal, $composer);
            ComposerKt.set(poetry2,     ComposeNodeFns.setCompositeKeyHash, $composer);
            ComposerKt.setNodeBlock($composer, ComposeNodeFns.setBlock);
            ComposerKt.set(modifier3,   ComposeNodeFns.setModifier,         $composer);

            ColumnLayoutPolicy companion = ColumnLayoutPolicy.companion;
            Modifier3 anchorModifier = LayoutFactory.layoutId(companion, "anchor");
            Alignment2 anchorAlignment = Alignment.TopCenter;
            // Moves the anchor slot from bits 7-9 to bits 10-12 and ORs in 0x36. Only the shifted
            // bits reach the invoke call.
            int anchorFlags = $dirty << 3 & 0x1c00 | 0x36;
            MeasurePolicy anchorPolicy = AnimatedVisibilityHelper.policy(anchorAlignment, false);
            int poetry4 = Long.hashCode($composer.compoundKeyHash);
            PersistentCompositionLocalMap composition2 = $composer.currentCompositionLocalMap();
            Modifier3 modifier4 = BoxKt.materialize(anchorModifier, $composer);

            $composer.startReusableNode();
            if ($composer.inserting) $composer.createNode(constructor$iv);
            else                     $composer.useNode();

            ComposerKt.set(anchorPolicy, ComposeNodeFns.setMeasurePolicy,    $composer);
            ComposerKt.set(composition2, ComposeNodeFns.setCompositionLocal, $composer);
            com.google.android.gms.internal.measurement.f2_2.t(poetry4, $composer,
                    ComposeNodeFns.setCompositeKeyHash, $composer, ComposeNodeFns.setBlock);
            ComposerKt.set(modifier4,    ComposeNodeFns.setModifier,         $composer);

            AnimatedVisibilityScope scope = AnimatedVisibilityScope.instance;
            // Worked example for a changed anchor: $dirty holds 0x100, so anchorFlags is 0x836.
            // Then 0x836 >> 6 & 0x70 | 6 gives 0x26: the scope slot is 0x6 and the anchor's change
            // bit lands at 0x20.
            anchor.invoke(scope, $composer, anchorFlags >> 6 & 0b0111_0000 | 6);
            $composer.end(true);

            Modifier3 badgeModifier = LayoutFactory.layoutId(companion, "badge");
            MeasurePolicy badgePolicy = AnimatedVisibilityHelper.policy(Alignment.BottomCenter, false);
            // Same routing from the badge slot. A changed badge puts 0x4 in $dirty; 0x4 << 9 is
            // 0x800, and 0x806 >> 6 & 0x70 | 6 also yields 0x26.
            int badgeFlags = $dirty << 9 & 0x1c00 | 6;
            int poetry6 = Long.hashCode($composer.compoundKeyHash);
            PersistentCompositionLocalMap composition3 = $composer.currentCompositionLocalMap();
            Modifier3 modifier5 = BoxKt.materialize(badgeModifier, $composer);

            $composer.startReusableNode();
            if ($composer.inserting) $composer.createNode(constructor$iv);
            else                     $composer.useNode();

            ComposerKt.set(badgePolicy,  ComposeNodeFns.setMeasurePolicy,    $composer);
            ComposerKt.set(composition3, ComposeNodeFns.setCompositionLocal, $composer);
            com.google.android.gms.internal.measurement.f2_2.t(poetry6, $composer,
                    ComposeNodeFns.setCompositeKeyHash, $composer, ComposeNodeFns.setBlock);
            ComposerKt.set(modifier5,    ComposeNodeFns.setModifier,         $composer);

            badge.invoke(scope, $composer, badgeFlags >> 6 & 0b0111_0000 | 6);
            $composer.end(true);
            $composer.end(true);

        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope end = $composer.endRestartGroup();
        if (end != null) {
            // Captures the original $changed rather than $dirty, the literal 4 as given, and the
            // three arguments for a later restart.
            end.updateScope = new ComposeLambda($changed, 4, badge, modifier, anchor);
        }
    }
}
