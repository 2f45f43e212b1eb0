/*
 * Renders one of two composable bodies, chosen by which constructor set the variant. Variant 0
 * shows a date picker from dialog props, a picker state and a picker context. Variant 1 builds a
 * themed scaffold with a help top bar and an article body, and one remembered NavController is
 * shared between them. The action, state and content fields are untyped, so each branch casts them
 * back to the types its constructor stored.
 */
package app.ui.bridge;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import analytics.core.HeroCarouselContent;
import app.dispatch3.ComposableLambdas;
import app.dispatch8.InsetsAccess;
import app.dispatch8.InsetsHolder;
import app.dispatch8.PaddingKt;
import app.dispatch8.PaddingModifiers;
import app.home.ui.ComposeLambdaContent;
import app.intercom.ui3.HelpTopBarContent;
import app.sync.ArticleModel;
import app.ui2.DatePickerContext;
import app.ui2.DatePickerState;
import app.ui2.DatePickers;
import app.ui2.Scaffolds;
import expo.modules.ui.DatePickerDialogProps;
import foundation.Backgrounds;
import graphics.ColorKt;
import runtime.ComposerImpl;
import runtime.Composer2;
import runtime.CompositionLocal;
import support.state.NavController;
import support.state.Navigator;
import theme.ThemeColors;
import theme.ThemeLocals;
import ui.compose2.Alignment;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * Fixed by the constructor that ran, which is what keeps the casts in invoke matching the
     * stored types.
     */
    public final int variant;
    /**
     * In variant 0 a zero flag wraps the picker's content height aligned to the top; in variant 1
     * it is passed unchanged to the top bar.
     */
    public final int flag;
    public final Object action;
    public final Object state;
    public final Object content;
    public ComposeContentLambda(int flag, DatePickerDialogProps action, DatePickerState state, DatePickerContext content) {
        this.variant = 0;
        this.flag = flag;
        this.action = action;
        this.state = state;
        this.content = content;
    }

    public ComposeContentLambda(Function0 action, int flag, ArticleModel state, List content) {
        this.variant = 1;
        this.action = action;
        this.flag = flag;
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int selectedVariant = variant;
        Object content = this.content;
        Object action = this.action;
        // Both branches start from this default modifier and chain their own modifiers onto it.
        Modifier3 modifier = ColumnLayoutPolicy.DEFAULT;
        Object state = this.state;
        switch (selectedVariant) {
            case 0: {
                    Composer2 composer = (Composer2) value;
                    ComposerImpl composerImpl;
                    // Nothing changed and the composer may skip: jump to the end of the group.
                    if (((((Number) changed).intValue() & 3) == 2) && (composerImpl = (ComposerImpl) composer).isSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // For example, flag 0 gives wrapContent(DEFAULT, top, true), while flag 1
                        // leaves the default modifier as is.
                        Modifier3 modifier1 = flag == 0 ? PaddingModifiers.wrapContent(modifier, Alignment.top, true) : modifier;
                        // The props only decide whether the picker offers its variant toggle; the
                        // other optional arguments are passed as null.
                        boolean showVariantToggle = ((DatePickerDialogProps) action).getShowVariantToggle();
                        DatePickers.datePicker((DatePickerState) state, modifier1, null, (DatePickerContext) content, null, null, showVariantToggle, null, composer, 0, 180);
                    }
                    return Unit.INSTANCE;
                }
            default: {
                    Composer2 composer = (Composer2) value;
                    ComposerImpl composerImpl;
                    if (((((Number) changed).intValue() & 3) == 2) && (composerImpl = (ComposerImpl) composer).isSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // Remembered with no extra navigators and shared by the top bar and the
                        // body, so both act on the same controller.
                        NavController navController = HeroCarouselContent.rememberController(new Navigator[0], composer);
                        CompositionLocal contextLocal = AndroidCompositionLocals_androidKt.b;
                        ComposerImpl composerImpl1 = (ComposerImpl) composer;
                        Context context = (Context) composerImpl1.consume(contextLocal);
                        // The theme colours are read inside their own group, which is closed right
                        // after so the group structure stays balanced.
                        composerImpl1.startGroup(159743073);
                        ThemeColors themeColors = (ThemeColors) composerImpl1.consume(ThemeLocals.LOCAL_COLORS);
                        composerImpl1.endGroup(false);
                        // The background is applied before the system-bar inset padding, so it
                        // also covers the padded area.
                        Modifier3 modifier2 = Backgrounds.background(modifier, themeColors.background.value, ColorKt.rectangleShape);
                        // Reading the holder's map makes sure its static state is initialised.
                        WeakHashMap weakMap = InsetsHolder.viewMap;
                        // The top bar receives the controller, the action, the context, the flag
                        // and the article; the body receives the content list, the article and the
                        // same controller.
                        Scaffolds.scaffold(PaddingKt.insetsPadding(modifier2, InsetsAccess.current(composer).systemBars), ComposableLambdas.composableLambda(375288220, new HelpTopBarContent(navController, (Function0) action, context, flag, (ArticleModel) state), composer), null, null, null, 0, 0L, 0L, null, ComposableLambdas.composableLambda(2077063271, new ComposeLambdaContent((List) content, (ArticleModel) state, navController, 8), composer), composer, 805306416, 508);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
