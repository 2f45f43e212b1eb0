/*
 * Draws one of four composable bodies picked by the selector, and every branch first applies the
 * standard skip check. Selector 0 renders a time picker dialog's text button, 1 a survey question
 * screen for an article, 2 a focused search field, and any other value a navigation host for one
 * entry. Each branch remembers a callback object keyed on the inputs it captures. The callback is
 * rebuilt only when one of those inputs changes, and the remembered object is then handed to the
 * widget.
 */
package app.ui.bridge;

import expo.modules.ui.TimePickerDialogProps;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.a0_2;
import kotlin.collections.l0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.actions.MultiCaseFunction;
import app.bridge4.TextStyle;
import app.compose.util.FinishOnBackAction;
import app.compose.util.ItemKey;
import app.compose.util.ListKey;
import app.compose.util.ParcelableKey;
import app.dispatch3.ComposableLambdas;
import app.dispatch3.DispatchingCallable;
import app.dispatch8.DispatchFunction;
import app.dispatch8.PaddingModifiers;
import app.interop.util.InteropUtils;
import app.intercom.ui3.SurveyQuestionScreen;
import app.intercom.ui3.ThemeAccess;
import app.lifecycle.ActivityHost;
import app.rx.compare.ComposeLambda;
import app.sync.ArticleModel;
import app.text.input.KeyboardConfig;
import app.text.input.KeyboardHandlers;
import app.ui2.ButtonStyle;
import app.ui2.IconKt;
import app.ui2.InputColors;
import app.ui2.InputDefaults;
import app.ui2.TextInputs;
import app.ui2.TimeSelection;
import focus.FocusManager;
import focus.FocusModifiers;
import focus.FocusRequest;
import graphics.ColorValue;
import handlers.TextInputHandler;
import helpcenter.search.SearchComposables;
import runtime.ChildCountReceiver;
import runtime.ChildCountSink;
import runtime.Composer2;
import runtime.ComposeState;
import runtime.ComposerConstants;
import runtime.ComposerEmptyKey;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.MutableState2;
import saveable.StateHolder;
import snapshots.StateList;
import support.state.NavController;
import support.state.NavEntry;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;
import ui.items.Destination;
import ui.items.DestinationNavigator;

public final class ComposeRenderLambda implements Function2 {
    /**
     * Values 0, 1 and 2 pick their own branches; every other value, negatives included, draws the
     * navigation host.
     */
    public final int selector;
    /**
     * The five slots are untyped, and each branch casts them to the types it expects, so the
     * values given must match the selector's layout or the casts throw.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public ComposeRenderLambda(Object first, Object second, Object third, Object fourth, Object fifth, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Always builds the search field case. The parameters arrive in a different order from the
     * fields, but each one lands in the slot that case 2 reads: first the focus request, second
     * the focus manager, third the query callback.
     */
    public ComposeRenderLambda(FocusRequest first, Function1 third, FocusManager second, TextInputHandler fourth, MutableState2 fifth) {
        this.selector = 2;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selectedCase = selector;
        Object fifth = this.fifth;
        Object third = this.third;
        // Remembered-value slots start as this marker, so comparing against it tells a first
        // composition from a later one.
        ComposerEmptyKey emptyKey = ComposerConstants.EMPTY;
        Object fourth = this.fourth;
        Object first = this.first;
        Object second = this.second;
        switch (selectedCase) {
            case 0: {
                    Composer2 composer = (Composer2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Function1 onConfirm = (Function1) third;
                    TimeSelection timeSelection = (TimeSelection) second;
                    // The time arrives boxed as a Long and is compared by value, while the
                    // selection is compared by instance.
                    Long timeValue = (Long) first;
                    if (((changed & 3) == 2) && ((ComposerImpl) composer).isSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    } else {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // The remembered callback lives in its own group, which is closed right
                        // after so later recompositions see the same slot layout.
                        composerImpl.startGroup(-1746271574);
                        boolean invalid = composerImpl.changed(timeValue);
                        boolean selectionChanged = composerImpl.changedInstance(timeSelection);
                        // A change to any one of the time, the selection or the confirm callback
                        // is enough to rebuild the click handler.
                        invalid |= selectionChanged;
                        boolean callbackChanged = composerImpl.changed(onConfirm);
                        invalid |= callbackChanged;
                        Object remembered = composerImpl.rememberedValue();
                        if (invalid || remembered == emptyKey) {
                            // The click handler captures the time, the selection and the confirm
                            // callback, so it must be rebuilt whenever one of them changes.
                            Object created = new DispatchingCallable(timeValue, timeSelection, onConfirm, 1);
                            remembered = created;
                            composerImpl.updateRememberedValue(remembered);
                        }
                        composerImpl.endGroup(false);
                        Function0 onClick = (Function0) remembered;
                        // The button style comes from the fourth slot, and the button content is a
                        // TimePickerDialogContent built from the dialog props in the fifth slot.
                        IconKt.textButton(onClick, null, false, null, (ButtonStyle) fourth, null, ComposableLambdas.composableLambda(1986060623, new TimePickerDialogContent((TimePickerDialogProps) fifth, 0), composer), composer, 805306368, 494);
                    }
                    return Unit.INSTANCE;
                }
            case 1: {
                    Composer2 composer = (Composer2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    NavController navController = (NavController) third;
                    ActivityHost activityHost = (ActivityHost) fourth;
                    if (((changed & 3) == 2) && ((ComposerImpl) composer).isSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    } else {
                        ArticleModel article = (ArticleModel) first;
                        ParcelableKey parcelableKey = (ParcelableKey) second;
                        // A ListKey supplies its items directly, an ItemKey is turned into a list
                        // via a0_2.c on its item, and any other key yields l0_2.d.
                        List list = (parcelableKey instanceof ListKey) ? ((ListKey) parcelableKey).items : ((parcelableKey instanceof ItemKey) ? a0_2.c(((ItemKey) parcelableKey).item) : l0_2.d);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startGroup(848858173);
                        boolean invalid = composerImpl.changedInstance(navController);
                        boolean hostChanged = composerImpl.changedInstance(activityHost);
                        invalid |= hostChanged;
                        Object remembered = composerImpl.rememberedValue();
                        if (invalid || remembered == emptyKey) {
                            // The back action depends on both the controller and the activity
                            // host, so a new instance of either replaces it.
                            Object created = new FinishOnBackAction(1, activityHost, navController);
                            remembered = created;
                            composerImpl.updateRememberedValue(remembered);
                        }
                        composerImpl.endGroup(false);
                        Function0 backAction = (Function0) remembered;
                        // The fifth slot is read as an integer state during composition, so the
                        // screen receives its current value on each recomposition.
                        int stateIndex = ((ChildCountReceiver) ((ChildCountSink) fifth)).getIntValue();
                        SurveyQuestionScreen.content(article, list, backAction, stateIndex, composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            case 2: {
                    Composer2 composer = (Composer2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    FocusManager focusManager = (FocusManager) second;
                    Function1 onQueryChange = (Function1) third;
                    TextInputHandler handler = (TextInputHandler) fourth;
                    ComposeState queryState = (MutableState2) fifth;
                    if ((changed & 3) == 2 && ((ComposerImpl) composer).isSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    } else {
                        String value = (String) queryState.getValue();
                        float weight = 1.0F;
                        Modifier3 fillModifier = ColumnLayoutPolicy.DEFAULT;
                        // Width weight 1 and height 56 are applied first, then the focus request
                        // is attached to the result.
                        Modifier3 weighted = PaddingModifiers.fillWidth(fillModifier, weight);
                        int size56 = 56;
                        Modifier3 padded = PaddingModifiers.height(weighted, size56);
                        Modifier3 modifier = FocusModifiers.focusRequest(padded, (FocusRequest) first);
                        TextStyle textStyle = ThemeAccess.typography(composer).body;
                        KeyboardConfig options = new KeyboardConfig(1, 3, 115);
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startGroup(1000454130);
                        // The actions callback also captures the query state, but it is keyed only
                        // on the query callback and the focus manager.
                        boolean invalid = composerImpl.changed(onQueryChange) | composerImpl.changedInstance(focusManager);
                        Object actionsLambda = composerImpl.rememberedValue();
                        if (invalid || actionsLambda == emptyKey) {
                            actionsLambda = new MultiCaseFunction(onQueryChange, focusManager, queryState, 1);
                            composerImpl.updateRememberedValue(actionsLambda);
                        }
                        Function1 onCloseAction = (Function1) actionsLambda;
                        composerImpl.endGroup(false);
                        // Only the remembered action is passed into the keyboard handlers, with
                        // the first argument null.
                        KeyboardHandlers actions = new KeyboardHandlers(null, onCloseAction, 47);
                        InputDefaults defaults = InputDefaults.INSTANCE;
                        // The accent colour is read four times into separate slots of the field
                        // colours, and the transparent colour fills several others.
                        long accent1 = ThemeAccess.colors(composer).accent.value;
                        long accent2 = ThemeAccess.colors(composer).accent.value;
                        long accent3 = ThemeAccess.colors(composer).accent.value;
                        long transparent = ColorValue.transparent;
                        InputColors textFieldColors = InputDefaults.colors(accent1, accent2, accent3, 0L, transparent, transparent, transparent, 0L, ThemeAccess.colors(composer).accent.value, 0L, null, transparent, transparent, transparent, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, composer, 2147468936, 4095);
                        composerImpl.startGroup(1000423761);
                        boolean handlerChanged = composerImpl.changedInstance(handler);
                        Object textChangeLambda = composerImpl.rememberedValue();
                        ComposeState currentQuery;
                        // Reuses the remembered text-change handler unless the input handler
                        // changed; both paths leave currentQuery pointing at the same query state.
                        if (!handlerChanged && textChangeLambda != emptyKey) {
                            currentQuery = queryState;
                        } else {
                            // The text-change handler captures the input handler and the query
                            // state, and it is rebuilt only when the input handler instance
                            // changes.
                            textChangeLambda = new DispatchFunction(handler, 25, currentQuery = queryState);
                            composerImpl.updateRememberedValue(textChangeLambda);
                        }
                        Function1 onValueChange = (Function1) textChangeLambda;
                        composerImpl.endGroup(false);
                        // The leading content is a ComposeLambda over the handler and the same
                        // query state, so it and onValueChange work on one state.
                        TextInputs.textInput(value, onValueChange, modifier, false, textStyle, SearchComposables.SEARCH_TITLE, null,
                                ComposableLambdas.composableLambda(1908343233, new ComposeLambda(handler, 8, currentQuery), composer), null, options, actions, true, 0, 0, null,
                                textFieldColors, composer, 817889280, 12779520, 3964248);
                    }
                    return Unit.INSTANCE;
                }
            default: {
                    Composer2 composer = (Composer2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    DestinationNavigator navigator = (DestinationNavigator) second;
                    NavEntry entry = (NavEntry) first;
                    if (((changed & 3) == 2) && ((ComposerImpl) composer).isSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    } else {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // The effect callback is rebuilt when either the entry or the navigator
                        // changes instance; the state list is captured but is not a key.
                        boolean invalid = composerImpl.changedInstance(entry);
                        boolean navigatorChanged = composerImpl.changedInstance(navigator);
                        invalid |= navigatorChanged;
                        StateList stateList = (StateList) fourth;
                        Object remembered = composerImpl.rememberedValue();
                        if (invalid || remembered == emptyKey) {
                            Object created = new MultiCaseFunction(stateList, entry, navigator, 2);
                            remembered = created;
                            composerImpl.updateRememberedValue(remembered);
                        }
                        Function1 effect = (Function1) remembered;
                        // Keyed on the entry, so the effect is disposed and run again when a
                        // different entry is shown.
                        ComposerKt.disposableEffect(entry, effect, composer);
                        // The host gets the entry, the saveable state holder from the third slot,
                        // and a body built from the destination in the fifth slot.
                        InteropUtils.NavigationHost(entry, (StateHolder) third, ComposableLambdas.composableLambda(-497631156, new ComposeLambda((Destination) fifth, 12, entry), composer), composer, 384);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
