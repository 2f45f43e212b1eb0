/*
 * Packs many small composable render callbacks into one Function2 type. classId picks a branch in
 * invoke. Each branch casts the captured target and value to the types it expects, takes the
 * Composer from the first argument and an Integer from the second, and calls one rendering
 * function. The constructors only fill the four fields, so classId must match the runtime types of
 * target and value, or the casts in invoke throw ClassCastException. Most branches rebuild their
 * flags from the stored changed value with bit 0 set and return Unit. The view branches instead
 * return whatever their static helper returns.
 */
package app.ui.bridge;

import android.content.Context;

import app.actions.ContentScope;
import app.actions.ViewModifier;
import app.blocks.BlockRenderer;
import app.bridge4.TextStyle;
import app.common.NumberUtils;
import app.compose.util.IntentFactory;
import app.conversation.SurveyChoiceList;
import app.conversation4.ConversationComposables;
import app.coroutine.MediaUtils;
import app.dispatch3.ComposableLambda;
import app.helium.util.HeliumSupport;
import app.helpers.AppHelpers;
import app.home.cards.TicketLinksCardKt;
import app.interop.util.InteropUtils;
import app.lambdas2.LambdaBody;
import app.layout.LayoutContainer;
import app.lazylist.LazyListScope;
import app.nav.NavDestination;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.ComposerKt;
import app.ui2.DatePicker;
import app.ui2.DatePickerContext;
import app.ui2.TextDisplay;
import conversation.state.ConversationStateHolder;
import ui.compose2.Modifier3;
import ui.layout.lazy.LazyItemProviderImpl;

import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.kotlin.views.ExpoComposeAndroidView;
import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.ui.ShapeProps;
import expo.modules.ui.SliderProps;
import expo.modules.ui.SlotView;
import expo.modules.ui.SnackbarView;
import expo.modules.ui.SpacerProps;
import expo.modules.ui.TextProps;
import expo.modules.ui.VerticalSliderProps;
import expo.modules.ui.icon.IconView;
import expo.modules.ui.image.ImageView;
import expo.modules.ui.textfield.InnerTextFieldView;
import expo.modules.ui.textfield.PlaceholderView;

import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.models.Conversation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UiRenderLambda implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and any other value runs
     * the default BlockRenderer branch.
     */
    public final int classId;
    /**
     * First captured argument, whose required type depends on classId. For example, classIds 0, 1,
     * 4, 5, 6 and 24 need a ContentScope, 2 needs a SlotView and 18 needs a LazyListScope.
     */
    public final Object target;
    /**
     * Flag bits handed to the callee. Most branches OR in 1 before ComposerKt.updateChangedFlags.
     * Cases 18, 20, 27 and 28 instead pass it as the first argument of an item call, and case 14
     * passes it as the first argument of IntentFactory.render.
     */
    public final int changed;
    /**
     * Second captured argument, typed per branch like target, e.g. ShapeProps for case 0, a List
     * for case 8 and a ViewModifier for the view branches.
     */
    public final Object value;

    /**
     * Always selects case 27, which calls item on the LambdaBody only when the composer allows
     * execution.
     */
    public UiRenderLambda(int changed, Object value, LambdaBody lambdaBody) {
        this.classId = 27;
        this.target = lambdaBody;
        this.changed = changed;
        this.value = value;
    }

    /**
     * Always selects case 14. The trailing int is accepted but never stored.
     */
    public UiRenderLambda(int changed, Function0 target, ComposableLambda value, int ignored) {
        this.classId = 14;
        this.changed = changed;
        this.target = target;
        this.value = value;
    }

    /**
     * General constructor: the caller supplies classId and is responsible for pairing target and
     * value with the types that case casts to.
     */
    public UiRenderLambda(Object target, Object value, int changed, int classId) {
        this.classId = classId;
        this.target = target;
        this.value = value;
        this.changed = changed;
    }

    /**
     * Always selects case 9, which passes the string and the composable lambda to MediaUtils.Card.
     */
    public UiRenderLambda(String target, ComposableLambda value, int changed) {
        this.classId = 9;
        this.target = target;
        this.value = value;
        this.changed = changed;
    }

    /**
     * Same as the general constructor but typed for a LambdaBody target. The fourth int is
     * accepted but never stored.
     */
    public UiRenderLambda(LambdaBody target, int changed, Object value, int ignored, int classId) {
        this.classId = classId;
        this.target = target;
        this.changed = changed;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch reads only the fields it needs. Cases 2, 3, 10 to 13 and 21 to 23 pass the
        // raw Integer and the unmodified changed value to a static helper and return its result,
        // while all other branches return Unit.
        switch (this.classId) {
            case 0:
                ContentScope contentScope = (ContentScope) this.target;
                ShapeProps shapeProps = (ShapeProps) this.value;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored flags are ORed with 1 so bit 0 is always set (e.g. changed 6 becomes
                // 7) before going through updateChangedFlags. The same step repeats in the later
                // Unit-returning branches.
                NumberUtils.renderShape(contentScope, shapeProps, composer, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ContentScope contentScope2 = (ContentScope) this.target;
                SliderProps sliderProps = (SliderProps) this.value;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SliderContent.render(contentScope2, sliderProps, composer2, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                SlotView slotView = (SlotView) this.target;
                ViewModifier viewModifier = (ViewModifier) this.value;
                Composer composer3 = (Composer) obj;
                // Unlike the Unit-returning branches, the incoming int is kept and passed on
                // together with the unmodified changed value, and the helper's return value
                // becomes invoke's result.
                int intValue = (Integer) obj2;
                return SlotView.j(slotView, viewModifier, this.changed, composer3, intValue);
            case 3:
                SnackbarView snackbarView = (SnackbarView) this.target;
                ViewModifier viewModifier2 = (ViewModifier) this.value;
                Composer composer4 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return SnackbarView.j(snackbarView, viewModifier2, this.changed, composer4, intValue2);
            case 4:
                ContentScope contentScope3 = (ContentScope) this.target;
                SpacerProps spacerProps = (SpacerProps) this.value;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                com.bumptech.glide.c_2.a(contentScope3, spacerProps, composer5, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ContentScope contentScope4 = (ContentScope) this.target;
                TextProps textProps = (TextProps) this.value;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                com.facebook.imagepipeline.nativecode.b_2.e(contentScope4, textProps, composer6, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ContentScope contentScope5 = (ContentScope) this.target;
                VerticalSliderProps verticalSliderProps = (VerticalSliderProps) this.value;
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                SliderBinding.renderVerticalSlider(contentScope5, verticalSliderProps, composer7, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                HomeCards.HomeTicketLinksData homeTicketLinksData = (HomeCards.HomeTicketLinksData) this.target;
                Function1 function1 = (Function1) this.value;
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                TicketLinksCardKt.TicketLinksCard(homeTicketLinksData, function1, composer8, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) obj2).intValue();
                // target must be a String and value a List. The casts happen inline in the call,
                // so a mismatched pairing only fails when this branch runs.
                SurveyChoiceList.render((String) this.target, (List) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) obj2).intValue();
                MediaUtils.Card((String) this.target, (ComposableLambda) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                IconView iconView = (IconView) this.target;
                ViewModifier viewModifier3 = (ViewModifier) this.value;
                Composer composer9 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return IconView.j(iconView, viewModifier3, this.changed, composer9, intValue3);
            case 11:
                ImageView imageView = (ImageView) this.target;
                ViewModifier viewModifier4 = (ViewModifier) this.value;
                Composer composer10 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                return ImageView.k(imageView, viewModifier4, this.changed, composer10, intValue4);
            case 12:
                InnerTextFieldView innerTextFieldView = (InnerTextFieldView) this.target;
                ViewModifier viewModifier5 = (ViewModifier) this.value;
                Composer composer11 = (Composer) obj;
                int intValue5 = (Integer) obj2;
                return InnerTextFieldView.j(innerTextFieldView, viewModifier5, this.changed, composer11, intValue5);
            case 13:
                PlaceholderView placeholderView = (PlaceholderView) this.target;
                ViewModifier viewModifier6 = (ViewModifier) this.value;
                Composer composer12 = (Composer) obj;
                int intValue6 = (Integer) obj2;
                return PlaceholderView.j(placeholderView, viewModifier6, this.changed, composer12, intValue6);
            case 14:
                ((Integer) obj2).intValue();
                // Here changed goes in as the first argument and the flag slot always receives
                // 385, so the stored changed never reaches updateChangedFlags.
                IntentFactory.render(this.changed, (Function0) this.target, (ComposableLambda) this.value, (Composer) obj, ComposerKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            case 15:
                ((Integer) obj2).intValue();
                // Requires a DatePickerContext as target and a NavDestination as value.
                DatePicker.render((DatePickerContext) this.target, (NavDestination) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                ((Integer) obj2).intValue();
                TextDisplay.render((TextStyle) this.target, (ComposableLambda) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                ((Integer) obj2).intValue();
                InteropUtils.UploadingBanner((String) this.target, (Function0) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Cases 18, 20 and 28 share one shape: item on the target with changed, value and the
            // composer, and fixed flags of 1 regardless of the stored bits.
            case 18:
                ((Integer) obj2).intValue();
                ((LazyListScope) this.target).item(this.changed, this.value, (Composer) obj, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 19:
                ((Integer) obj2).intValue();
                ConversationComposables.LastPartContent((Conversation) this.target, (Context) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                ((Integer) obj2).intValue();
                ((LazyItemProviderImpl) this.target).item(this.changed, this.value, (Composer) obj, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 21:
                ComposeFunctionHolder composeFunctionHolder = (ComposeFunctionHolder) this.target;
                ViewModifier viewModifier7 = (ViewModifier) this.value;
                Composer composer13 = (Composer) obj;
                int intValue7 = (Integer) obj2;
                return ComposeFunctionHolder.j(composeFunctionHolder, viewModifier7, this.changed, composer13, intValue7);
            case 22:
                ExpoComposeAndroidView expoComposeAndroidView = (ExpoComposeAndroidView) this.target;
                ViewModifier viewModifier8 = (ViewModifier) this.value;
                Composer composer14 = (Composer) obj;
                int intValue8 = (Integer) obj2;
                return ExpoComposeAndroidView.j(expoComposeAndroidView, viewModifier8, this.changed, composer14, intValue8);
            case 23:
                ExpoComposeView expoComposeView = (ExpoComposeView) this.target;
                ViewModifier viewModifier9 = (ViewModifier) this.value;
                Composer composer15 = (Composer) obj;
                int intValue9 = (Integer) obj2;
                return ExpoComposeView.g(expoComposeView, viewModifier9, this.changed, composer15, intValue9);
            case 24:
                ContentScope contentScope6 = (ContentScope) this.target;
                ViewModifier viewModifier10 = (ViewModifier) this.value;
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                contentScope6.content(viewModifier10, composer16, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                ((Integer) obj2).intValue();
                // The argument order differs from the other branches: the flags come first, then
                // the Modifier3 target and the String value, and the composer comes last.
                AppHelpers.TextOnSurface(ComposerKt.updateChangedFlags(this.changed | 1), (Modifier3) this.target, (String) this.value, (Composer) obj);
                return Unit.INSTANCE;
            case 26:
                ((Integer) obj2).intValue();
                HeliumSupport.AnimatedToggle((Function0) this.target, (Function0) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 27:
                LambdaBody lambdaBody = (LambdaBody) this.target;
                Composer composer17 = (Composer) obj;
                int intValue10 = (Integer) obj2;
                // Skip the body when the composer reports nothing changed
                boolean shouldRun = (intValue10 & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer17;
                // shouldRun is false only when the low two bits equal 2. For example, flags 6
                // (binary 110) give false, while 7 or 4 give true. shouldExecute receives bit 0
                // together with that result and decides.
                if (composerImpl.shouldExecute(intValue10 & 1, shouldRun)) {
                    // item receives changed as its first argument and a flag value of 0, not the
                    // incoming flags.
                    lambdaBody.item(this.changed, this.value, composer17, 0);
                } else {
                    // On the skip path the composer jumps to the end of the current group instead
                    // of running the body.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                ((Integer) obj2).intValue();
                ((LayoutContainer) this.target).item(this.changed, this.value, (Composer) obj, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // Reached for every classId outside 0 to 28, so such an id must come with a
                // ConversationStateHolder target and a Modifier3 value.
                BlockRenderer.render((ConversationStateHolder) this.target, (Modifier3) this.value, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
