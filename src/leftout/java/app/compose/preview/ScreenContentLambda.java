/*
 * Function2 that calls one of six composable renderers again with the arguments it captured,
 * chosen by kind. The renderers are ArticleMetadata, l1.c2_2.c, ScriptMessage, BlockListRenderer,
 * PrimaryButtonComposable, and tb.k_2.a or tb.k_2.e. Five general Object slots carry the
 * renderer's parameters, and each case casts them back to the types that its renderer takes. The
 * meaning of each slot therefore changes from case to case and does not follow the field names.
 * Every call also forwards owner, the composer from the first argument, changedBits OR-ed with 1
 * and passed through H, and defaultBits.
 */
package app.compose.preview;

import app.articles.BlockListRenderer;
import app.buttons.PrimaryButtonState;
import app.buttons.compose.PrimaryButtonComposable;
import app.media.MediaPreviewState;
import app.patterns.Patterns;
import app.survey.core.SurveyUiColors;
import app.survey.upload.ScriptMessage;
import io.intercom.android.sdk.survey.model.SurveyData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import state.SizedBase;

public final class ScreenContentLambda implements Function2 {

    /**
     * First captured value: a question model, a shape, a button state, a media state or a tb.l_2,
     * depending on kind.
     */
    public final Object content;
    /**
     * Second captured value: a SizedBase, colors, Patterns, a Function0 or a String, depending on
     * kind.
     */
    public final Object title;
    /**
     * Third captured value in every case except kind 4. There it is the fourth value, a Function1,
     * because kind 4 reads onDismiss first.
     */
    public final Object onClick;
    public final Object onDismiss;
    public final Object onSelect;
    /**
     * Always OR-ed with 1 before r1.g_2.H. For example, 4 becomes 5 and 6 becomes 7, while a value
     * that is already odd stays the same.
     */
    public final int changedBits;
    /**
     * Cases 0 to 4 pass it to the renderer unchanged, while case 5 and the default case pass it
     * through H first.
     */
    public final int defaultBits;
    /**
     * Passed to every renderer: as the first argument in cases 0 to 4 and as the third in case 5
     * and the default case.
     */
    public final h2.s_2 owner;
    /**
     * Selects the renderer. The PrimaryButtonState constructor fixes it at 4, the other
     * constructors take it from their last argument, and values below 0 or above 5 reach the
     * default branch.
     */
    public final int kind;

    /**
     * Stores each argument in the field of the same name, which fits the kinds whose renderer
     * reads the slots in field order.
     */
    public ScreenContentLambda(h2.s_2 owner, Object content, Object title, Object onClick, Object onDismiss, pg0.g_2 onSelect, int changedBits, int defaultBits, int i) {
        this.kind = i;
        this.owner = owner;
        this.content = content;
        this.title = title;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }


    /**
     * Fixes kind 4. It stores the second Function0 in onDismiss and the first Function1 in
     * onClick, which is the slot order that case 4 reads back.
     */
    public ScreenContentLambda(h2.s_2 modifier_, PrimaryButtonState pb_ , Function0 function0, Function0 function02, Function1 function1, Function1 function12, int changedBits, int defaultBits) {
        this.kind = 4;

        owner = modifier_;
        content = pb_;
        title = function0;
        onDismiss = function02;
        onClick = function1;
        onSelect = function12;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Builds kinds 5 and the default. owner is taken third here, which is the same position those
     * tb.k_2 renderers pass it in.
     */
    public ScreenContentLambda(tb.l_2 content, String title, h2.s_2 owner, Function1 onClick, g3.k_2 onDismiss, Object onSelect, int changedBits, int defaultBits, int i) {
        this.content = content;
        this.title = title;
        this.owner = owner;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.kind = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                SurveyData.Step.Question.DropDownQuestionModel drop = (SurveyData.Step.Question.DropDownQuestionModel) this.content;
                SizedBase title_ = (SizedBase) this.title;
                Function1 function12_ = (Function1) this.onClick;
                SurveyUiColors surveyUiColors_ = (SurveyUiColors) this.onDismiss;
                Function2 function2 = (Function2) this.onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                // owner goes first, ahead of the five captured values. The composer, the adjusted
                // changed bits and the raw defaultBits follow.
                ArticleMetadata.render(this.owner, drop, title_, function12_, surveyUiColors_, function2, composer2, i2, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 1: {
                o2.u0_2 shape = (o2.u0_2) this.content;
                l1.q0_2 colors = (l1.q0_2) this.title;
                l1.r0_2 elevation = (l1.r0_2) this.onClick;
                b0.x_2 border = (b0.x_2) this.onDismiss;
                b2.i_2 body = (b2.i_2) this.onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                // Shape, colors, elevation, border and body come from the five slots in field
                // order.
                l1.c2_2.c(owner, shape, colors, elevation, border, body, composer2, i2, defaultBits);
                return Unit.INSTANCE;
            }

            case 2: {
                SurveyData.Step.Question.UploadFileQuestionModel uploadQuestion = (SurveyData.Step.Question.UploadFileQuestionModel) content;
                SizedBase sizedBase = (SizedBase) title;
                Function1 function1_2 = (Function1) onClick;
                Function1 function12 = (Function1) onDismiss;
                Function2 function22 = (Function2) onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                // Same argument layout as case 0. The callbacks here are two Function1 values and
                // one Function2.
                ScriptMessage.render(owner, uploadQuestion, sizedBase, function1_2, function12, function22, composer2, i2, defaultBits);
                return Unit.INSTANCE;
            }

            case 3: {
                MediaPreviewState mediaPreviewState = (MediaPreviewState) content;
                Patterns patterns = (Patterns) title;
                Function1 function1_2 = (Function1) onClick;
                Function1 function12 = (Function1) onDismiss;
                Function1 function13 = (Function1) onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                // All three callbacks are Function1 values, read from onClick, onDismiss and
                // onSelect in that order.
                BlockListRenderer.render(owner, mediaPreviewState, patterns, function1_2, function12, function13, composer2, i2, defaultBits);

                return Unit.INSTANCE;
            }
            case 4: {
                PrimaryButtonState primaryButtonState = (PrimaryButtonState) content;
                Function0 function0 = (Function0) title;
                Function0 function02 = (Function0) onDismiss;
                Function1 function1 = (Function1) onClick;
                Function1 function12 = (Function1) onSelect;

                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();

                int i2 = r1.g_2.H(changedBits | 1);
                PrimaryButtonComposable.render(owner, primaryButtonState, function0, function02, function1, function12, composer2, i2, defaultBits);
                return Unit.INSTANCE;
            }
            case 5: {
                tb.l_2 vm = (tb.l_2) content;
                String thumbnailUrl = (String) title;
                Function1 function1_2 = (Function1) onClick;
                g3.k_2 scale = (g3.k_2) onDismiss;
                o2.u_2 colorFilter = (o2.u_2) onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                // Unlike cases 0 to 4, defaultBits also goes through H here, but without having 1
                // OR-ed in.
                int i3 = r1.g_2.H(defaultBits);
                // owner is passed third, after the tb.l_2 and the String.
                tb.k_2.a(vm, thumbnailUrl, owner, function1_2, scale, colorFilter, composer2, i2, i3);
                return Unit.INSTANCE;
            }

            default: {
                tb.l_2 vm = (tb.l_2) content;
                String thumbnailUrl = (String) title;
                Function1 function1_2 = (Function1) onClick;
                g3.k_2 scale = (g3.k_2) onDismiss;
                // Differs from case 5 in two ways: it reads the last slot as a b2.i_2 instead of
                // an o2.u_2, and it calls e instead of a.
                b2.i_2 body = (b2.i_2) onSelect;
                r1.m_2 composer2 = (r1.m_2) composerObject;
                ((Integer) changedObject).intValue();
                int i2 = r1.g_2.H(changedBits | 1);
                int i3 = r1.g_2.H(defaultBits);
                tb.k_2.e(vm, thumbnailUrl, owner, function1_2, scale, body, composer2, i2, i3);
                return Unit.INSTANCE;
            }
        }
    }
}
