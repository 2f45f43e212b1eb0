/*
 * Draws one of several fixed icons tinted with the stored colour, chosen by switchIndex. Every
 * branch first checks the skip condition, then paints the icon from a drawable resource through
 * IconDisplay.icon. The branches differ in resource, size, content description and trailing flag
 * arguments.
 */
package app.block.render;

import app.dispatch8.PaddingModifiers;
import app.icons.IconResources;
import app.runtime.Composer2;
import app.runtime.ComposerImpl;
import app.strings.StringResourceKt;
import app.ui.compose.IconHost;
import app.ui2.IconDisplay;
import com.lorreria.lorreria.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class IconLambda implements Function2 {
    /**
     * 0 and 1 use CodeBlockUi.iconSize and 2 and 3 use size 24. Any other value draws the search
     * icon with a string-resource description and no explicit modifier.
     */
    public final int switchIndex;
    public final long tint;


    public IconLambda(long tint, int switchIndex) {
        this.switchIndex=switchIndex;
        this.tint=tint;
    }

    /**
     * Always selects branch 2, with the given tint.
     */
    public IconLambda(IconHost what, long tint)  {
        this.switchIndex=2;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposerImpl composerImpl;
        Modifier3 iconModifier;
        ColumnLayoutPolicy companion = ColumnLayoutPolicy.instance;
        switch(this.switchIndex) {
            case 0:
                // Bits 0–1 of p2 equal to 2 plus a skipping composer means nothing changed. break
                // then leaves the switch without drawing, and invoke still returns Unit.
                if((((Number) p2).intValue() & 3)==2) {
                    composerImpl = (ComposerImpl) (Composer2)p1; if(composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                IconDisplay.icon(IconResources.painter(R.drawable.intercom_ic_expand, (Composer2)p1, 0), null, PaddingModifiers.size(companion, CodeBlockUi.iconSize), this.tint, (Composer2)p1, 440, 0);
            break;
            case 1:
                if((((Number) p2).intValue() & 3)==2) {
                    composerImpl = (ComposerImpl) (Composer2)p1; if(composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                IconDisplay.icon(IconResources.painter(2131231049, (Composer2)p1, 0), null, PaddingModifiers.size(companion, CodeBlockUi.iconSize), this.tint, (Composer2)p1, 440, 0);
                break;
            case 2:
                if(((((Number)p2).intValue() & 3)==2)) {
                    composerImpl = (ComposerImpl) (Composer2)p1; if(composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // Same drawable as branch 1, but sized 24 and with trailing flag 392 instead of
                // the 440 used by the other sized branches.
                IconDisplay.icon(IconResources.painter(2131231049, (Composer2) p1, 0), null, PaddingModifiers.size(companion, 24), this.tint, (Composer2) p1, 392, 0);
                break;
            case 3:
                if((((Number)p2).intValue() & 3)==2) {
                    composerImpl = (ComposerImpl) (Composer2)p1; if(composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                iconModifier = PaddingModifiers.size(companion, 24);
                // Only this branch passes a literal content description; the others pass null or a
                // string resource.
                IconDisplay.icon(IconResources.painter(2131231048, (Composer2)p1, 0), "Jump to bottom", iconModifier, this.tint, (Composer2)p1, 440, 0);
                break;
            default:
                if((((Number)p2).intValue() & 3)==2) {
                    composerImpl = (ComposerImpl)(Composer2)p1; if(composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }

                // The description is looked up from a string resource through the current
                // composer. The modifier argument is null and the trailing flags are 8 and 4.
                IconDisplay.icon(IconResources.painter(R.drawable.intercom_gif_search_icon, (Composer2)p1, 0), StringResourceKt.stringResource((Composer2)p1, R.string.intercom_search_help_articles), null, this.tint, (Composer2)p1, 8, 4);
        }
        return Unit.INSTANCE;
    }
}
