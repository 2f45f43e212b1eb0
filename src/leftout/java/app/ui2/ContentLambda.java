/*
 * Implements several composable bodies in one Function2 class, selected by the `kind` fixed at
 * construction. `invoke(composer, flags)` casts the five captured objects to the types that kind
 * expects and renders. Kinds 0 and 3 emit layout nodes directly: a row, or a column holding a row
 * and an optional divider. Kind 1 forwards to `ComposableBlocks.contentBlock`. Kind 2 and the
 * default branch build a date picker or a date-range picker with remembered callbacks, and kind 4
 * draws a month-year header. Every kind except 1 first asks the composer whether it may skip, and
 * returns `Unit` either way.
 */
package app.ui2;

import java.util.List;
import java.util.Locale;

import animation.AnimatableState;
import callbacks.BiCallback;
import format.DatePattern;
import graphics.PainterModifier;
import helpers.ComposeRuntimeUtils;
import io.intercom.android.sdk.blocks.messengercard.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dispatch3.ComposableLambda;
import app.dispatch3.ComposableLambdas;
import app.dispatch8.Arrangement;
import app.dispatch8.ColumnMeasurePolicy;
import layout.HorizontalArrangement;
import layout.LayoutFactory;
import app.dispatch8.LayoutResult;
import layout.MeasurePolicy;
import app.dispatch8.Padding;
import app.dispatch8.PaddingModifiers;
import layout.RowScopeInstance;
import material.CalendarInfo;
import material.CalendarMonth;
import material.DateFormatting;
import material.FunctionWrapper;
import node.NodeAction;
import node.NodeFactory;
import node.NodeOps;
import node.NodeSetter;
import node.ScopeHandle;
import node.UiNode;
import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerEmptyKey;
import runtime.ComposerImpl;
import runtime.CompositionLocalMap;
import runtime.MutableState2;
import runtime.RuntimeOps;
import semantics.ModifierUtils;
import typography.StyleSpec;
import ui.compose2.Alignment;
import ui.compose2.BoxKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;
import wrappers.ColorSlot;

/**
 * Captures are final and set only by the constructors, so every invocation of one instance sees
 * the same objects.
 */
public final class ContentLambda implements Function2 {
    /**
     * Values 0 to 4 have their own branches; any other value falls to the default branch, which
     * casts the first capture to `DateRangePickerState`.
     */
    public final int kind;
    /**
     * Each capture is typed by the kind's branch; a mismatch between kind and stored types
     * surfaces as a `ClassCastException` inside `invoke`.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;

    /**
     * Always sets kind 0, the row with a remembered handler, storing state, onChange, text, label
     * and content in that order.
     */
    public ContentLambda(MutableState2 state, Function1 onChange, String text, String label, boolean enabled, ComposableLambda content) {
        kind = 0;
        this.firstCapture = state;
        this.secondCapture = onChange;
        this.thirdCapture = text;
        this.fourthCapture = label;
        this.fifthCapture = content;
    }

    /**
     * Always sets kind 1, whose branch forwards these five captures to
     * `ComposableBlocks.contentBlock` in the same order.
     */
    public ContentLambda(Modifier3 modifier, PainterModifier painter, ConversationContent conversation, TextStyle style, ComposableLambda content, int dummy) {
        kind = 1;
        this.firstCapture = modifier;
        this.secondCapture = painter;
        this.thirdCapture = conversation;
        this.fourthCapture = style;
        this.fifthCapture = content;
    }

    /**
     * Generic form: the caller must supply captures in exactly the order the chosen kind's branch
     * casts them.
     */
    public ContentLambda(Object firstCapture, Object secondCapture, Object thirdCapture, Object fourthCapture, Object fifthCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
        this.fifthCapture = fifthCapture;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0: {
                MutableState2 state = (MutableState2) firstCapture;
                Function1 onChange = (Function1) secondCapture;
                String text = (String) thirdCapture;
                String label = (String) fourthCapture;
                ComposableLambda content = (ComposableLambda) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                int flags = (Integer) arg1;
                // Low two bits equal to 2 mean no argument changed. For example, flags 2 gives
                // needsRecompose false and skipGroup 0, so the body may be skipped, while flags 0
                // or 3 gives needsRecompose true.
                boolean needsRecompose = (flags & 3) != 2;
                int skipGroup = flags & 1;
                ComposerImpl g = (ComposerImpl) composer;
                if (!g.shouldExecute(skipGroup, needsRecompose)) {
                    g.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                g.startReplaceGroup(407549954);
                g.end(false);
                // Uses non-short-circuit `|` so every `changed` call runs and records its slot;
                // with `||` later calls would be skipped and slot positions would shift between
                // compositions.
                boolean changed = g.changed(state) | g.changed(onChange) | g.changed(text) | g.changed(label);
                Object cached = g.rememberedValue();
                // Builds the `ColorsSerializer` on first composition (empty marker) or when any
                // key changed; otherwise reuses the remembered one, keeping the modifier's
                // function identity stable.
                if (changed || cached == ComposerConstants.empty) {
                    cached = new ColorsSerializer(text, label, state, onChange, 1);
                    g.updateRememberedValue(cached);
                }
                Function1 fn = (Function1) cached;
                Modifier3 mod = new FunctionWrapper(fn);
                // The theme is read from the composition local, and its motion spec feeds the
                // `ScrollFlags` element chained after the wrapped function.
                ThemeState ts = (ThemeState) g.consume(ThemeLocals.theme);
                AnimatableState as = ts.motion.spec();
                Modifier3 mod2 = mod.then(new ScrollFlags(false, false, as));
                MeasurePolicy mp = LayoutFactory.rowPolicy(Arrangement.start, Alignment.top, g, 0);
                int identityHash = Long.hashCode(g.compoundKeyHash);
                CompositionLocalMap compositionLocals = g.currentCompositionLocalMap();
                Modifier3 finalMod = BoxKt.materialize(mod2, g);
                UiNode.companion.getClass();
                NodeFactory factory = NodeOps.nodeFactory;
                // Node emission: `createNode` runs only while inserting; on recomposition
                // `useNode` reuses the existing node and the updates below re-apply policy,
                // locals, key hash and modifier.
                g.startReusableNode();
                if (g.inserting) {
                    g.createNode(factory);
                }
                else {
                    g.useNode();
                }
                RuntimeOps.update(mp, NodeOps.setMeasurePolicy, g);
                RuntimeOps.update(compositionLocals, NodeOps.setLocals, g);
                RuntimeOps.update(identityHash, NodeOps.setKeyHash, g);
                RuntimeOps.apply(g, NodeOps.attach);
                RuntimeOps.update(finalMod, NodeOps.setModifier, g);
                Integer sixInt = 6;
                // The content runs with `RowScopeInstance` as its receiver while the row node is
                // still open, so its children attach to this row.
                content.call(RowScopeInstance.instance, g, sixInt);
                // Closes the node group opened by `startReusableNode`; it must pair with it.
                g.end(true);
                g.startReplaceGroup(409301826);
                g.end(false);
                break;
            }
            case 1: {
                Modifier3 modifier = (Modifier3) firstCapture;
                PainterModifier painter = (PainterModifier) secondCapture;
                ConversationContent conversation = (ConversationContent) thirdCapture;
                TextStyle style = (TextStyle) fourthCapture;
                ComposableLambda content = (ComposableLambda) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                Integer intArg = (Integer) arg1;
                // `getClass` throws `NullPointerException` when arg1 is null; otherwise the
                // incoming flags are not used.
                intArg.getClass();
                // This kind always passes fixed flags from `RuntimeOps.changedFlags`, so it never
                // skips itself and leaves skipping to `contentBlock`.
                int flags = RuntimeOps.changedFlags(24577);
                ComposableBlocks.contentBlock(modifier, painter, conversation, style, content, composer, flags);
                break;
            }
            case 2: {
                DatePickerState state = (DatePickerState) firstCapture;
                CalendarInfo gd = (CalendarInfo) secondCapture;
                DisplayFormatter formatter = (DisplayFormatter) thirdCapture;
                PickerColors colorsProfile = (PickerColors) fourthCapture;
                DatePattern datePattern = (DatePattern) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                Integer intArg = (Integer) arg1;
                int flags2 = intArg;
                boolean needsRecompose = (flags2 & 3) != 2;
                int skipGroup = flags2 & 1;
                ComposerImpl g = (ComposerImpl) composer;
                if (!g.shouldExecute(skipGroup, needsRecompose)) {
                    g.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Selected date, the displayed month's start millis and the display mode are read
                // from the state on each execution and passed by value.
                Long selectedDate = state.selectedDate();
                CalendarMonth month = (CalendarMonth) state.displayedMonth.getValue();
                long firstDayOfWeekMillis = month.startMillis;
                int displayMode = state.displayMode();
                // Two separate remembers keyed on the same state each take their own slot, so
                // `changed(state)` is called twice; the callbacks differ only by their integer
                // tag, 1 and 2.
                boolean changed = g.changed(state);
                Object cached = g.rememberedValue();
                ComposerEmptyKey emptyKey = ComposerConstants.empty;
                if (changed || cached == emptyKey) {
                    cached = new DispatchingCallback(state, 1);
                    g.updateRememberedValue(cached);
                }
                Function1 fn = (Function1) cached;
                boolean changed2 = g.changed(state);
                Object cached2 = g.rememberedValue();
                if (changed2 || cached2 == emptyKey) {
                    cached2 = new DispatchingCallback(state, 2);
                    g.updateRememberedValue(cached2);
                }
                // The selection value is cast to `DateFormatter` and passed along with the range
                // and colors; the final 0 is the flags passed to `DatePickerLayout.datePicker`.
                DatePickerLayout.datePicker(selectedDate, firstDayOfWeekMillis, displayMode, fn, (Function1) cached2, gd, state.range, formatter, (DateFormatter) state.selection.getValue(), colorsProfile, datePattern, composer, 0);
                break;
            }
            case 3: {
                Function2 content = (Function2) firstCapture;
                Function2 icon = (Function2) secondCapture;
                Function2 body = (Function2) thirdCapture;
                PickerColors contentColor = (PickerColors) fourthCapture;
                StyleSpec titleStyle = (StyleSpec) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                Integer intArg = (Integer) arg1;
                boolean needsRecompose = (intArg & 3) != 2;
                int skipGroup = intArg & 1;
                ComposerImpl g = (ComposerImpl) composer;
                ScopeHandle applier = g.applier;
                if (!g.shouldExecute(skipGroup, needsRecompose)) {
                    g.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Builds a full-width column node, then a full-width row node inside it holding
                // the optional title and icon, then an optional divider below the row.
                ColumnLayoutPolicy ph = ColumnLayoutPolicy.instance;
                Modifier3 modifier = PaddingModifiers.fillWidth(ph, 1.0F);
                LayoutResult columnPolicy = ColumnMeasurePolicy.columnPolicy(Arrangement.top, Alignment.start, composer, 0);
                int identityHash = Long.hashCode(g.compoundKeyHash);
                CompositionLocalMap locals = g.currentCompositionLocalMap();
                Modifier3 finalModifier = BoxKt.materialize(modifier, composer);
                UiNode.companion.getClass();
                // The same node factory is used for both the column and the inner row.
                NodeFactory f11 = NodeOps.nodeFactory;
                g.startReusableNode();
                if (g.inserting) {
                    g.createNode(f11);
                }
                else {
                    g.useNode();
                }
                NodeSetter fv = NodeOps.setMeasurePolicy;
                RuntimeOps.update(columnPolicy, fv, composer);
                NodeSetter mapStore = NodeOps.setLocals;
                RuntimeOps.update(locals, mapStore, composer);
                Integer hashValue = identityHash;
                NodeSetter hashSetter = NodeOps.setKeyHash;
                RuntimeOps.update(hashValue, hashSetter, composer);
                NodeAction attach = NodeOps.attach;
                RuntimeOps.apply(composer, attach);
                NodeSetter modifierSetter = NodeOps.setModifier;
                RuntimeOps.update(finalModifier, modifierSetter, composer);
                // Both content and icon present gives `spaceBetween`; only content gives `start`;
                // otherwise `end`. For example, a null content with an icon present pushes the
                // icon to the end.
                HorizontalArrangement arrangement = (content == null || icon == null) ? (content != null ? Arrangement.start : Arrangement.end) : Arrangement.spaceBetween;
                Modifier3 innerModifier = PaddingModifiers.fillWidth(ph, 1.0F);
                MeasurePolicy row = LayoutFactory.rowPolicy(arrangement, Alignment.centerVertically, composer, 48);
                int identityHash2 = Long.hashCode(g.compoundKeyHash);
                CompositionLocalMap rowLocals = g.currentCompositionLocalMap();
                Modifier3 rowModifier = BoxKt.materialize(innerModifier, composer);
                g.startReusableNode();
                if (g.inserting) {
                    g.createNode(f11);
                }
                else {
                    g.useNode();
                }
                RuntimeOps.update(row, fv, composer);
                RuntimeOps.update(rowLocals, mapStore, composer);
                // Applies the row's key hash and the attach action in one call, matching the
                // separate hash update and attach done for the column.
                ComposeRuntimeUtils.updateKeyHash(identityHash2, composer, hashSetter, composer, attach);
                RuntimeOps.update(rowModifier, modifierSetter, composer);
                // Each branch opens a replace group with its own key so the composer can tell them
                // apart when content switches between null and non-null.
                if (content != null) {
                    g.startReplaceGroup(-516028300);
                    // The title is wrapped in a `ColorSlot` lambda and rendered under `titleStyle`
                    // through `InlineTextRenderer.provideTextStyle`.
                    InlineTextRenderer.provideTextStyle(titleStyle, ComposableLambdas.lambda(-738208900, new ColorSlot(4, content), composer), composer, 48);
                    g.end(false);
                }
                else {
                    g.startReplaceGroup(-515838022);
                    g.end(false);
                }
                if (icon != null) {
                    g.startReplaceGroup(260455984);
                    icon.invoke(composer, 0);
                }
                else {
                    g.startReplaceGroup(-515799087);
                }
                // One `end(false)` closes whichever of the two groups opened just above.
                g.end(false);
                // Closes the row node; the divider is emitted afterwards inside the column.
                g.end(true);
                // `body` only decides whether the divider is drawn: any of icon, body or content
                // being non-null adds it, using `dividerColor`.
                if (icon != null || body != null || content != null) {
                    g.startReplaceGroup(-250360576);
                    ComposableBlocks.divider(null, 0.0F, contentColor.dividerColor, composer, 0, 3);
                    g.end(false);
                }
                else {
                    g.startReplaceGroup(-250277930);
                    g.end(false);
                }
                // Closes the column node.
                g.end(true);
                break;
            }
            case 4: {
                DisplayFormatter formatter = (DisplayFormatter) firstCapture;
                CalendarMonth monthState = (CalendarMonth) secondCapture;
                CalendarInfo gd = (CalendarInfo) thirdCapture;
                List dates = (List) fourthCapture;
                PickerColors colorsProfile = (PickerColors) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                Integer intArg = (Integer) arg1;
                int flags3 = intArg;
                boolean needsRecompose = (flags3 & 3) != 2;
                int skipGroup = flags3 & 1;
                ComposerImpl g = (ComposerImpl) composer;
                if (!g.shouldExecute(skipGroup, needsRecompose)) {
                    g.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                long baseMillis = monthState.startMillis;
                Locale locale = gd.locale;
                formatter.getClass();
                // Formats the month's start millis with pattern "yMMMM" in the calendar locale
                // through the formatter's cache; a null result shows "-".
                String monthYear = DateFormatting.format(baseMillis, "yMMMM", locale, formatter.cache);
                String label = monthYear != null ? monthYear : "-";
                ColumnLayoutPolicy cp = ColumnLayoutPolicy.instance;
                Modifier3 modifier = Padding.padding(cp, ColorDefaults.headerPadding);
                // `changedInstance` compares by identity, so a new list instance rebuilds the
                // remembered function even if its contents are equal.
                boolean changed = g.changedInstance(dates);
                Object cached = g.rememberedValue();
                if (changed || cached == ComposerConstants.empty) {
                    cached = new a_2(17, dates);
                    g.updateRememberedValue(cached);
                }
                Function1 onClick = (Function1) cached;
                // The remembered function becomes the semantics block of the padded header
                // modifier.
                Modifier3 mod = ModifierUtils.semantics(modifier, false, onClick);
                long textColor = colorsProfile.titleColor;
                // The label is drawn in the profile's `titleColor`, and every other styling
                // argument is left zero or null.
                InlineTextRenderer.text(label, mod, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262136);
                break;
            }
            default: {
                // Date-range picker: mirrors kind 2 but passes start and end dates, and its first
                // remembered callback is a `Function2`.
                DateRangePickerState state = (DateRangePickerState) firstCapture;
                CalendarInfo gd = (CalendarInfo) secondCapture;
                DisplayFormatter formatter = (DisplayFormatter) thirdCapture;
                PickerColors colorsProfile = (PickerColors) fourthCapture;
                DatePattern datePattern = (DatePattern) fifthCapture;
                Composer2 composer = (Composer2) arg0;
                Integer intArg = (Integer) arg1;
                int flags4 = intArg;
                boolean needsRecompose = (flags4 & 3) != 2;
                int skipGroup = flags4 & 1;
                ComposerImpl g = (ComposerImpl) composer;
                if (!g.shouldExecute(skipGroup, needsRecompose)) {
                    g.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                Long startDate = state.startDate();
                Long endDate = state.endDate();
                CalendarMonth month = (CalendarMonth) state.displayedMonth.getValue();
                long monthMillis = month.startMillis;
                int displayMode = state.displayMode();
                boolean changed = g.changed(state);
                Object cached = g.rememberedValue();
                ComposerEmptyKey emptyKey = ComposerConstants.empty;
                // `BiCallback` and `RangeCallback` are each remembered under their own slot and
                // rebuilt only when the state object changes.
                if (changed || cached == emptyKey) {
                    cached = new BiCallback(24, state);
                    g.updateRememberedValue(cached);
                }
                Function2 initEditing = (Function2) cached;
                boolean changed2 = g.changed(state);
                Object cached2 = g.rememberedValue();
                if (changed2 || cached2 == emptyKey) {
                    cached2 = new RangeCallback(state, 1);
                    g.updateRememberedValue(cached2);
                }
                ColorDefaults.dateRangePicker(startDate, endDate, monthMillis, displayMode, initEditing, (Function1) cached2, gd, state.range, formatter, (DateFormatter) state.selection.getValue(), colorsProfile, datePattern, composer, 0);
                break;
            }
        }
        // Returned after every kind, so callers always get `Unit` whether the body ran or was
        // skipped.
        return Unit.INSTANCE;
    }
}
