/*
 * Captures the arguments for either a styled button or a navigation button built by
 * ConstraintUtils, and replays that call when invoked with a composer. The first constructor sets
 * kind 0 and the second kind 1, and invoke treats every kind other than 0 as the navigation case.
 * Most slots are untyped and reused: target, for instance, holds a second Modifier3 for the button
 * but the NavController for the navigation case.
 */
package app.conversation;

import constraints.ConstraintUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import support.state.NavController;
import runtime.Composer2;
import runtime.ComposerKt;
import styles.ButtonStyle;
import ui.IndexSpec;
import ui.compose2.Modifier3;

public final class ButtonLambda implements Function2 {
    public final int kind;
    public final Modifier3 modifier;
    /**
     * index is an Integer for the button and an IndexSpec for the navigation case.
     */
    public final Object index;
    public final Object action;
    public final Object target;
    public final Object label;
    public final String text;
    public final Object title;
    public final Object style;
    /**
     * onClick is a Function0 for the button, but in the navigation case it holds the fifth
     * Function1 callback.
     */
    public final Object onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ButtonLambda(Modifier3 modifier3, Integer num, Function2 function2, Modifier3 modifier32, Integer num2, String str, String str2, ButtonStyle buttonStyle, Function0 function0, int i2, int i3) {
        this.kind = 0;
        this.modifier = modifier3;
        this.index = num;
        this.action = function2;
        this.target = modifier32;
        this.label = num2;
        this.text = str;
        this.title = str2;
        this.style = buttonStyle;
        this.onClick = function0;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * The five Function1 callbacks go into label, action, title, style and onClick in that order,
     * and invoke reads them back in the same order.
     */
    public ButtonLambda(NavController navController, String str, Modifier3 modifier3, IndexSpec indexSpec, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int i2, int i3) {
        this.kind = 1;
        this.target = navController;
        this.text = str;
        this.modifier = modifier3;
        this.index = indexSpec;
        this.label = function1;
        this.action = function12;
        this.title = function13;
        this.style = function14;
        this.onClick = function15;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        // Bit 0 is always ORed in before updateChangedFlags; for example, a stored 0 becomes 1.
        int updateChangedFlags = ComposerKt.updateChangedFlags(this.changedFlags | 1);
        int i3 = this.defaultFlags;
        Object obj3 = this.onClick;
        Object obj4 = this.style;
        Object obj5 = this.title;
        Object obj6 = this.label;
        Object obj7 = this.action;
        Object obj8 = this.target;
        Object obj9 = this.modifier;
        switch (i2) {
            case 0:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                ConstraintUtils.createButton((Modifier3) obj9, (Integer) this.index, (Function2) obj7, (Modifier3) obj8, (Integer) obj6, this.text, (String) obj5, (ButtonStyle) obj4, (Function0) obj3, composer2, updateChangedFlags, i3);
                return Unit.INSTANCE;
            // Reached for kind 1 and for any other nonzero kind.
            default:
                Composer2 composer3 = (Composer2) obj;
                ((Integer) obj2).getClass();
                ConstraintUtils.createNavButton((NavController) obj8, this.text, (Modifier3) obj9, (IndexSpec) this.index, (Function1) obj6, (Function1) obj7, (Function1) obj5, (Function1) obj4, (Function1) obj3, composer3, updateChangedFlags, i3);
                return Unit.INSTANCE;
        }
    }
}
