/*
 * Draws one tinted icon through IconDisplay. The icon is either a navigation-back icon from a
 * given resource id or a copy/check icon driven by a boolean MutableState2. The constructor used
 * fixes kind, and both branches skip drawing when the composer reports that the group can be
 * skipped.
 */
package app.conversation;

import app.block.render.CodeBlockUi;
import com.lorreria.lorreria.R;
import images.IconResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.dispatch8.PaddingModifiers;
import app.ui2.IconDisplay;
import runtime.Composer2;
import runtime.ComposerImpl;
import runtime.MutableState2;
import strings.StringResourceKt;
import ui.compose2.ColumnLayoutPolicy;
import ui.compose2.Modifier3;

public final class NavIconLambda implements Function2 {
    public final int kind;
    /**
     * Holds the Integer resource id for kind 0 or the MutableState2 of Boolean for kind 1.
     */
    public final Object iconSource;
    public final long color;

    public NavIconLambda(long j, Integer num) {
        this.kind = 0;
        this.iconSource = num;
        this.color = j;
    }

    public NavIconLambda(long j, MutableState2 mutableState2) {
        this.kind = 1;
        this.color = j;
        this.iconSource = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer image;
        int i2 = 0;
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                // Skips drawing when the composer reports nothing to recompose
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).isSkipping()) {
                    ColumnLayoutPolicy columnLayoutPolicy = ColumnLayoutPolicy.DEFAULT;
                    image = (Integer) this.iconSource;
                    Modifier3 padding = PaddingModifiers.padding(columnLayoutPolicy, 24);
                    int i3 = R.string.intercom_navigation_back;
                    // The content description is the localized navigation-back string, unlike kind
                    // 1, which passes null.
                    IconDisplay.display(IconResources.iconResource(image, composer, 0), StringResourceKt.stringResource(composer, i3), padding, this.color, composer, 392, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            default:
                Composer2 composer2 = (Composer2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).isSkipping()) {
                    ColumnLayoutPolicy columnLayoutPolicy2 = ColumnLayoutPolicy.DEFAULT;
                    // A true state shows the check drawable and false shows the copy drawable, so
                    // the icon follows the state's current value each time this runs.
                    if (((Boolean) ((MutableState2) this.iconSource).getValue()).booleanValue()) {
                        i2 = R.drawable.intercom_ic_check;
                    } else {
                        i2 = R.drawable.intercom_ic_copy;
                    }
                    // No content description is given here, and the padding uses
                    // CodeBlockUi.iconSize instead of the fixed 24 used by kind 0.
                    IconDisplay.display(IconResources.iconResource(i2, composer2, 0), (String) null, PaddingModifiers.padding(columnLayoutPolicy2, CodeBlockUi.iconSize), this.color, composer2, 440, 0);
                    break;
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
