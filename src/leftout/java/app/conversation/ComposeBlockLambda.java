/*
 * Replays one of five composables that need only a Modifier3 or a Function0 plus flags, choosing
 * the target by kind. The Modifier3 constructor takes its kind from the last argument, for kinds 0
 * to 3. The Function0 constructor always sets kind 4, which falls to the default branch.
 */
package app.conversation;

import app.intercom.ui3.SurveyQuestionScreen;
import app.intercom.ui3.ThemeAccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer2;
import runtime.ComposerKt;
import app.support2.AppUtilsKt;
import ui.compose2.Modifier3;
import app.ui.compose.BitmapUtils;

public final class ComposeBlockLambda implements Function2 {
    public final int kind;
    public final int changedFlags;
    /**
     * Holds a Modifier3 for kinds 0 to 3 or a Function0 for kind 4; invoke casts it accordingly.
     */
    public final Object content;
    public final int defaultFlags;

    /**
     * Stores the click callback with kind fixed at 4, which invoke sends to IconWithClick.
     */
    public ComposeBlockLambda(int i2, Function0 function0, int i3, int i4) {
        this.kind = 4;
        this.changedFlags = i2;
        this.content = function0;
        this.defaultFlags = i4;
    }

    public ComposeBlockLambda(Modifier3 modifier3, int i2, int i3, int i4) {
        this.kind = i4;
        this.content = modifier3;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                // These targets take the flags first and the modifier and composer last, the
                // reverse of the other wrapper classes here.
                ConversationRowKt.ConversationPlaceholder(ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags, (Modifier3) this.content, composer);
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                ThemeAccess.renderThemeAccess(ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags, (Modifier3) this.content, composer2);
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Integer) obj2).getClass();
                BitmapUtils.drawBitmap(ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags, (Modifier3) this.content, composer3);
                return Unit.INSTANCE;
            case 3:
                Composer2 composer4 = (Composer2) obj;
                ((Integer) obj2).getClass();
                SurveyQuestionScreen.renderSurveyQuestion(ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags, (Modifier3) this.content, composer4);
                return Unit.INSTANCE;
            // Unlike the other branches, changedFlags is passed as an ordinary first argument, and
            // the flag parameter is computed from the constant 1 alone.
            default:
                Composer2 composer5 = (Composer2) obj;
                ((Integer) obj2).getClass();
                AppUtilsKt.IconWithClick(this.changedFlags, (Function0) this.content, composer5, ComposerKt.updateChangedFlags(1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
