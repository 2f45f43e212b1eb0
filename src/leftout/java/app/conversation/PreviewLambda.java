/*
 * Renders one of eleven preview or badge composables that all take only a Modifier3, chosen by
 * kind. The constructor keeps just the modifier and the kind, so invoke passes fixed flag values
 * instead of caller-supplied ones.
 */
package app.conversation;

import app.blocks.PartRenderer;
import conversationui.ConversationUiPreview;
import app.intercom.ui3.ArticleComponents;
import app.intercom.ui3.SurveyQuestionScreen;
import app.media.ListComposables;
import material.ShapeUtils;
import app.utils.MiscUtils;
import preview.PreviewContent;
import app.ui.support.SharedUtils;
import sheets.ModalBottomSheetContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;

public final class PreviewLambda implements Function2 {
    public final int kind;
    public final Modifier3 modifier;

    /**
     * kind is the last argument; values 0 to 9 select a named target, and anything else selects
     * the survey question preview.
     */
    public PreviewLambda(Modifier3 modifier3, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        switch (i2) {
            case 0:
                // Kinds 0 and 2 pass updateChangedFlags(7), while all other kinds pass
                // updateChangedFlags(1).
                PreviewContent.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 1:
                SharedUtils.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ShapeUtils.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 3:
                ListComposables.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ConversationUiPreview.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                ModalBottomSheetContent.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                PartRenderer.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                MiscUtils.NewBadge(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                // Kind 8 uses the sheet renderer of ModalBottomSheetContent, whereas kind 5 uses
                // its preview.
                ModalBottomSheetContent.renderSheet(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                ArticleComponents.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Kind 10, any larger value and any negative kind all land here.
            default:
                SurveyQuestionScreen.renderPreview(this.modifier, composer, ComposerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
