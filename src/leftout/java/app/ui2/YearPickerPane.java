/*
 * Composes a date picker's year pane as one column node, holding a year grid followed by a
 * divider. The column carries semantics built from the localized pane title. Every callback passed
 * to the grid and divider is remembered in the composer's slot table and rebuilt only when one of
 * its keyed inputs changes. Recomposition therefore hands down the same callback instances when
 * none of those inputs changed.
 */
package app.ui2;

import com.lorreria.lorreria.R;

import animation.AnimatedScope;
import app.ui2.TextDisplay;
import coroutines.TaskScope;
import focus.FocusController;
import focus.FocusHandle;
import focus.FocusModifiers;
import focus.FocusTargetElement;
import foundation.Arrangements;
import foundation.ColumnMeasure;
import foundation.ColumnPolicy;
import foundation.LayoutModifiers;
import foundation.SizeModifiers;
import functions.ComposableFunction3;
import handlers.DividerClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import app.lazylist.ListState;
import modifiers.ModifierCallbacks;
import node.ComposeNodeInfo;
import node.NodeFactory;
import node.NodeSetters;
import pickers.CalendarSource;
import pickers.MonthState;
import pickers.StringResources;
import runtime.ComposeUpdates;
import runtime.ComposerConstants;
import runtime.ComposerEngine;
import runtime.ComposerHandle;
import runtime.EmptyMarker;
import runtime.LocalsMap;
import runtime.StateCell;
import semantics.ModifierUtils;
import ui.Alignments;
import ui.EmptyModifier;
import ui.ModifierMaterializer;
import ui.UiModifier;

public final class YearPickerPane implements ComposableFunction3 {
    public final long containerColor;
    public final StateCell state;
    public final TaskScope viewModel;
    public final ListState callbacks;
    public final IntRange yearRange;
    public final MonthState calendar;
    public final DateSelection colors;
    public final CalendarSource pickerState;
    public final PickerColors pickerLayout;
    public final FocusHandle onYearSelected;
    public final FocusHandle onClose;
    public final FocusHandle onDismiss;
    public final FocusController selectedYear;

    public YearPickerPane(long containerColor, StateCell state, TaskScope viewModel, ListState callbacks,
                   IntRange yearRange, MonthState calendar, DateSelection colors, CalendarSource pickerState,
                   PickerColors pickerLayout, FocusHandle onYearSelected, FocusHandle onClose, FocusHandle onDismiss, FocusController selectedYear) {
        this.containerColor = containerColor;
        this.state = state;
        this.viewModel = viewModel;
        this.callbacks = callbacks;
        this.yearRange = yearRange;
        this.calendar = calendar;
        this.colors = colors;
        this.pickerState = pickerState;
        this.pickerLayout = pickerLayout;
        this.onYearSelected = onYearSelected;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.selectedYear = selectedYear;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedScope animatedVisibilityScope = (AnimatedScope) obj;
        ComposerHandle composer = (ComposerHandle) obj2;
        ((Integer) obj3).getClass();

        // The title is loaded first because the remembered semantics block below is keyed on it.
        String strT = StringResources.string(composer, R.string.m3c_date_picker_year_picker_pane_title);
        ComposerEngine composerImpl = (ComposerEngine) composer;
        boolean zF = composerImpl.changed(strT);
        Object objP = composerImpl.rememberedValue();
        EmptyMarker companion = ComposerConstants.empty;
        // This remember pattern is used throughout: reuse the stored value unless a key changed or
        // the slot still holds the empty sentinel, as on first composition. Each rememberedValue
        // call reads the next slot in sequence, so these calls must happen in the same order on
        // every run.
        if (zF || objP == companion) {
            objP = new TextDisplay(strT, 8);
            composerImpl.updateRememberedValue(objP);
        }
        Function1 semanticsBlock = (Function1) objP;
        EmptyModifier emptyModifier = EmptyModifier.instance;
        UiModifier modifier3D = ModifierUtils.semantics(emptyModifier, false, semanticsBlock);
        // Children stack from the top, aligned to the start edge.
        ColumnPolicy columnPolicy = ColumnMeasure.policy(Arrangements.top, Alignments.start, composer, 0);
        int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
        LocalsMap compositionLocalMapL = composerImpl.currentLocals();
        UiModifier modifier3C = ModifierMaterializer.materialize(modifier3D, composer);
        ComposeNodeInfo.companion.getClass();
        NodeFactory composeUiApplierA = NodeSetters.constructor;
        // Node emission follows the usual sequence: create on insert or reuse otherwise, then
        // write the policy, locals, key hash and modifier.
        composerImpl.startNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(composeUiApplierA);
        } else {
            composerImpl.useNode();
        }
        ComposeUpdates.set(columnPolicy, NodeSetters.setMeasurePolicy, composer);
        ComposeUpdates.set(compositionLocalMapL, NodeSetters.setLocals, composer);
        ComposeUpdates.set(hashCode, NodeSetters.setKeyHash, composer);
        ComposeUpdates.applyKeyHash(composer, NodeSetters.applyKeyHash);
        ComposeUpdates.set(modifier3C, NodeSetters.setModifier, composer);
        // The grid height is seven cells minus one default spacing; for example, a 48 cell size
        // and an 8 spacing give 48 * 7 - 8 = 328. The grid is then padded by
        // DatePickerParts.horizontalPadding.
        UiModifier modifier3C2 = LayoutModifiers.symmetricPadding(SizeModifiers.height(emptyModifier, DatePickerParts.cellSize * 7 - LayoutConstants.defaultSpacing), DatePickerParts.horizontalPadding, 0.0F, 2);
        StateCell state = this.state;
        boolean zF2 = composerImpl.changed(state);
        TaskScope coroutineScope = this.viewModel;
        // The selection handler is keyed on all five values it captures. The results are combined
        // with a non-short-circuit OR, so every check runs on each pass and the order of the
        // changed calls stays fixed.
        boolean zH = zF2 | composerImpl.changedInstance(coroutineScope);
        ListState listState = this.callbacks;
        boolean zF3 = zH | composerImpl.changed(listState);
        IntRange yearRange = this.yearRange;
        boolean zH3 = zF3 | composerImpl.changedInstance(yearRange);
        MonthState monthState = this.calendar;
        boolean zF4 = zH3 | composerImpl.changed(monthState);
        Object objP2 = composerImpl.rememberedValue();
        if (zF4 || objP2 == companion) {
            objP2 = new YearSelectHandler(coroutineScope, state, listState, yearRange, monthState);
            composerImpl.updateRememberedValue(objP2);
        }
        Function1 function1 = (Function1) objP2;
        FocusHandle closeHandle = this.onClose;
        boolean zF5 = composerImpl.changed(closeHandle);
        Object objP3 = composerImpl.rememberedValue();
        if (zF5 || objP3 == companion) {
            // The close and dismiss callbacks each have their own remember slot, keyed only on the
            // handles they capture.
            objP3 = new YearCloseHandler(closeHandle, 1);
            composerImpl.updateRememberedValue(objP3);
        }
        Function0 function0 = (Function0) objP3;
        FocusHandle dismissHandle = this.onDismiss;
        boolean zF6 = composerImpl.changed(dismissHandle);
        FocusController focusManager = this.selectedYear;
        boolean zH2 = zF6 | composerImpl.changedInstance(focusManager);
        Object objP4 = composerImpl.rememberedValue();
        if (zH2 || objP4 == companion) {
            objP4 = new YearDismissHandler(dismissHandle, focusManager, 1);
            composerImpl.updateRememberedValue(objP4);
        }
        Function0 function02 = (Function0) objP4;
        long containerColor = this.containerColor;
        DateSelection selection = this.colors;
        CalendarSource calendarSource = this.pickerState;
        PickerColors pickerColors = this.pickerLayout;
        // The grid receives the three remembered callbacks together with onYearSelected and the
        // picker colors.
        DatePickerParts.yearPicker(modifier3C2, containerColor, function1, selection, calendarSource, yearRange, pickerColors, this.onYearSelected, function0, function02, composer, 6);
        long dividerColor = pickerColors.dividerColor;
        // The divider is tied to the dismiss focus handle as a focus requester. It also gets a
        // remembered callback built from the focus controller and is made a focus target.
        UiModifier modifier3K = FocusModifiers.focusRequester(emptyModifier, dismissHandle);
        boolean zH4 = composerImpl.changedInstance(focusManager);
        Object objP5 = composerImpl.rememberedValue();
        if (zH4 || objP5 == companion) {
            objP5 = new DividerClickHandler(17, focusManager);
            composerImpl.updateRememberedValue(objP5);
        }
        MaterialControls.divider(ModifierCallbacks.withCallback(modifier3K, (Function1) objP5).then(FocusTargetElement.instance), 0.0F, dividerColor, composer, 0, 2);
        // Closes the column node; the grid and divider are its only children.
        composerImpl.end(true);
        return Unit.INSTANCE;
    }
}
