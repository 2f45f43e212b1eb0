/*
 * Packages one of six composable calls as a Function2 so it can be replayed later with a composer.
 * Each constructor fixes kind and spreads its arguments across six untyped slots, plus flag and
 * changed. invoke takes the composer as its first argument and never reads the second. It casts
 * the slots back to the types that kind stored, then calls h_2.a, Border, Icon, Button, Toolbar or
 * List. The casts are the only link between constructor and invoke: a slot holding the wrong type
 * for its kind throws ClassCastException when invoked, not when built.
 */
package app.welvoria;

import app.background.jobs.Insets;
import app.dispatch3.ComposableLambda;
import app.dispatch8.Ref;
import app.util3.ListKt;
import com.google.android.gms.internal.auth.h_2;
import data.Holder;
import design.Tokens;
import graphics.PainterModifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import material.BlockState;
import material.BorderKt;
import material.ButtonKt;
import app.ui2.ContentSlot2;
import app.ui2.IconKt;
import app.ui2.SliderColors;
import material.Surface;
import material.ToolbarKt;
import runtime.Composer2;
import runtime.ComposerKt;
import ui.compose2.Modifier3;

public final class SwitchLambda implements Function2 {

    // Selects the composable to call; the object slots hold its arguments
    public final int kind;

    /**
     * Holds the Modifier3 for every kind except 3, where it holds the first of Button's three
     * ComposableLambda arguments.
     */
    public final Object first;

    /**
     * Source for the callee's leading data argument: a List for kinds 0 and 5, a Holder for 1, a
     * Function0 for 2, a ComposableLambda for 3 and a ContentSlot2 for 4.
     */
    public final Object second;

    /**
     * Holds a List for kind 0, a Function0 for 1, a PainterModifier for 2, a ComposableLambda for
     * 3, SliderColors for 4 and a Ref for 5.
     */
    public final Object third;

    public final Object fourth;

    /**
     * The single boolean argument. Its position differs per kind: sixth for h_2.a and Border,
     * third for Icon, Toolbar and List, fifth for Button.
     */
    public final boolean flag;

    public final Object fifth;

    public final Object sixth;

    /**
     * Changed mask captured at construction. invoke ORs in bit 0 before passing it through
     * updateChangedFlags, so a stored 4 is sent as updateChangedFlags(5).
     */
    public final int changed;

    /**
     * Builds kind 3, the Button call: three ComposableLambda slots, a Function2 in fourth and two
     * Function0 callbacks in fifth and sixth.
     */
    public SwitchLambda(ComposableLambda composableLambda, ComposableLambda composableLambda2, ComposableLambda composableLambda3, Function2 function2, boolean flag, Function0 function0, Function0 function02, int i) {
        this.kind = 3;
        this.first = composableLambda;
        this.second = composableLambda2;
        this.third = composableLambda3;
        this.fourth = function2;
        this.flag = flag;
        this.fifth = function0;
        this.sixth = function02;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch treats obj as the Composer2. The default branch serves kind 5 and any value
        // outside 0 to 4.
        int i = this.kind;
        switch (i) {
            case 0:
                Modifier3 modifier = (Modifier3) this.first;
                List list = (List) this.second;
                List list2 = (List) this.third;
                List list3 = (List) this.fourth;
                String str = (String) this.fifth;
                Function1 function1 = (Function1) this.sixth;
                int flags = ComposerKt.updateChangedFlags(this.changed | 1);
                h_2.a(modifier, list, list2, list3, str, this.flag, function1, (Composer2) obj, flags);
                return Unit.INSTANCE;
            case 1:
                Holder holder = (Holder) this.second;
                Function0 function0 = (Function0) this.third;
                Tokens tokens = (Tokens) this.fourth;
                Tokens tokens2 = (Tokens) this.fifth;
                Modifier3 modifier2 = (Modifier3) this.first;
                Surface surface = (Surface) this.sixth;
                int flags2 = ComposerKt.updateChangedFlags(this.changed | 1);
                // The modifier kept in first goes fifth here, so slot order and argument order
                // differ.
                BorderKt.Border(holder, function0, tokens, tokens2, modifier2, this.flag, surface, (Composer2) obj, flags2);
                return Unit.INSTANCE;
            case 2:
                Function0 function02 = (Function0) this.second;
                Modifier3 modifier3 = (Modifier3) this.first;
                PainterModifier painterModifier = (PainterModifier) this.third;
                BlockState blockState = (BlockState) this.fourth;
                Insets insets = (Insets) this.fifth;
                ComposableLambda composableLambda = (ComposableLambda) this.sixth;
                int flags3 = ComposerKt.updateChangedFlags(this.changed | 1);
                IconKt.Icon(function02, modifier3, this.flag, painterModifier, blockState, insets, composableLambda, (Composer2) obj, flags3);
                return Unit.INSTANCE;
            case 3:
                ComposableLambda composableLambda2 = (ComposableLambda) this.first;
                ComposableLambda composableLambda3 = (ComposableLambda) this.second;
                ComposableLambda composableLambda4 = (ComposableLambda) this.third;
                Function2 function22 = (Function2) this.fourth;
                Function0 function03 = (Function0) this.fifth;
                Function0 function04 = (Function0) this.sixth;
                int flags4 = ComposerKt.updateChangedFlags(this.changed | 1);
                ButtonKt.Button(composableLambda2, composableLambda3, composableLambda4, function22, this.flag, function03, function04, (Composer2) obj, flags4);
                return Unit.INSTANCE;
            case 4:
                ContentSlot2 contentSlot2 = (ContentSlot2) this.second;
                Modifier3 modifier4 = (Modifier3) this.first;
                SliderColors sliderColors = (SliderColors) this.third;
                interaction.SuspendSink suspendSink = (interaction.SuspendSink) this.fourth;
                ComposableLambda composableLambda5 = (ComposableLambda) this.fifth;
                ComposableLambda composableLambda6 = (ComposableLambda) this.sixth;
                int flags5 = ComposerKt.updateChangedFlags(this.changed | 1);
                ToolbarKt.Toolbar(contentSlot2, modifier4, this.flag, sliderColors, suspendSink, composableLambda5, composableLambda6, (Composer2) obj, flags5);
                return Unit.INSTANCE;
            default:
                List list4 = (List) this.second;
                Ref ref = (Ref) this.third;
                ComposableLambda composableLambda7 = (ComposableLambda) this.fourth;
                ComposableLambda composableLambda8 = (ComposableLambda) this.fifth;
                ComposableLambda composableLambda9 = (ComposableLambda) this.sixth;
                // The Modifier3 sits in first but is passed last to List, after the three
                // ComposableLambdas.
                Modifier3 modifier5 = (Modifier3) this.first;
                int flags6 = ComposerKt.updateChangedFlags(this.changed | 1);
                ListKt.List(list4, ref, this.flag, composableLambda7, composableLambda8, composableLambda9, modifier5, (Composer2) obj, flags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds kind 0, the h_2.a call, keeping the String in fifth and the Function1 in sixth.
     */
    public SwitchLambda(Modifier3 modifier3, List list, List list2, List list3, String str, boolean flag, Function1 function1, int i) {
        this.kind = 0;
        this.first = modifier3;
        this.second = list;
        this.third = list2;
        this.fourth = list3;
        this.fifth = str;
        this.flag = flag;
        this.sixth = function1;
        this.changed = i;
    }

    /**
     * Generic constructor whose kind comes from the caller. Its layout (Modifier3 in first,
     * ComposableLambda in sixth, the rest untyped) matches what invoke expects for kind 2, Icon,
     * and kind 4, Toolbar.
     */
    public SwitchLambda(Object second, Modifier3 modifier3, boolean flag, Object third, Object fourth, Object fifth, ComposableLambda composableLambda, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = modifier3;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = composableLambda;
        this.changed = changed;
    }

    /**
     * Builds kind 5, which invoke reaches through the default branch; the Modifier3 goes into
     * first even though it is the last parameter.
     */
    public SwitchLambda(List list, Ref ref, boolean flag, ComposableLambda composableLambda, ComposableLambda composableLambda2, ComposableLambda composableLambda3, Modifier3 modifier3, int i) {
        this.kind = 5;
        this.second = list;
        this.third = ref;
        this.flag = flag;
        this.fourth = composableLambda;
        this.fifth = composableLambda2;
        this.sixth = composableLambda3;
        this.first = modifier3;
        this.changed = i;
    }

    /**
     * Builds kind 1, the Border call, with the Surface in sixth and both Tokens in fourth and
     * fifth.
     */
    public SwitchLambda(Holder holder, Function0 function0, Tokens tokens, Tokens tokens2, Modifier3 modifier3, boolean flag, Surface surface, int i) {
        this.kind = 1;
        this.second = holder;
        this.third = function0;
        this.fourth = tokens;
        this.fifth = tokens2;
        this.first = modifier3;
        this.flag = flag;
        this.sixth = surface;
        this.changed = i;
    }
}
