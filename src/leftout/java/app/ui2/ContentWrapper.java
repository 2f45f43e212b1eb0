/*
 * Packages the arguments of one of four composable calls so they can be replayed later as a
 * two-argument callback taking a composer and an integer. One constructor fills the untyped slots
 * for the list modes and the other for the button modes. Each slot is cast back according to the
 * mode when invoked, so mode and constructor must agree or the casts throw ClassCastException.
 * Every call forwards the stored flags with bit 0 set, plus the stored second flag word, and
 * returns Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    /**
     * 0 selects button, 1 selects styledButton, 2 selects verticalList, and any other value
     * selects horizontalList.
     */
    public final int mode;
    public final kotlin.Function callback;
    public final int changed;
    public final boolean enabled;
    public final Object extra;
    public final int flags;
    public final Object first;
    public final Object fourth;
    public final ui.compose2.Modifier3 modifier;
    public final Object second;
    /**
     * The generic slots change type with the mode: state is the padding in modes 0, 2 and 3 but is
     * cast to SuspendSink in mode 1.
     */
    public final Object state;
    public final Object third;

    /**
     * This is the list constructor. Arrangement goes to second, alignment to third and padding to
     * state, matching the reads in cases 2 and 3. i becomes flags, i2 becomes changed, and i3
     * becomes the mode.
     */
    public ContentWrapper(ui.compose2.Modifier3 modifier, app.lazylist.ListState listState, app.dispatch8.PaddingValues paddingValues, Object arrangement, Object alignment, scroll.FlingConfig flingConfig, boolean z, decor.Overscroll overscroll, Function1 function1, int i, int i2, int i3) {
        this.mode = i3;
        this.modifier = modifier;
        this.first = listState;
        this.state = paddingValues;
        this.second = arrangement;
        this.third = alignment;
        this.fourth = flingConfig;
        this.enabled = z;
        this.extra = overscroll;
        this.callback = function1;
        this.flags = i;
        this.changed = i2;
    }

    /**
     * This is the button constructor. Colors, elevation and padding are untyped, so it can also
     * carry the ConversationContent, TextStyle and SuspendSink that case 1 casts them to.
     */
    public ContentWrapper(Function0 function0, ui.compose2.Modifier3 modifier, boolean z, paint.PainterModifier painterModifier, Object colors, Object elevation, decor.Border border, Object padding, lambdas.ComposableFunction3 content, int i, int i2, int i3) {
        this.mode = i3;
        this.first = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.second = painterModifier;
        this.third = colors;
        this.fourth = elevation;
        this.extra = border;
        this.state = padding;
        this.callback = content;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Function0 function0 = (Function0) this.first;
                paint.PainterModifier painterModifier = (paint.PainterModifier) this.second;
                ButtonColors buttonColors = (ButtonColors) this.third;
                ButtonElevation buttonElevation = (ButtonElevation) this.fourth;
                decor.Border border = (decor.Border) this.extra;
                app.dispatch8.PaddingValues paddingValues = (app.dispatch8.PaddingValues) this.state;
                lambdas.ComposableFunction3 content = (lambdas.ComposableFunction3) this.callback;
                runtime.Composer2 composer = (runtime.Composer2) obj;
                ((Integer) obj2).getClass();
                // ORing in 1 before updateChangedFlags means the callee always gets bit 0 set:
                // stored flags of 6 are passed as 7, and 7 stays 7.
                ComposableBlocks.button(function0, this.modifier, this.enabled, painterModifier, buttonColors, buttonElevation, border, paddingValues, content, composer, runtime.ComposerKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = (Function0) this.first;
                paint.PainterModifier painterModifier2 = (paint.PainterModifier) this.second;
                ConversationContent conversationContent = (ConversationContent) this.third;
                TextStyle textStyle = (TextStyle) this.fourth;
                decor.Border border2 = (decor.Border) this.extra;
                interaction.SuspendSink suspendSink = (interaction.SuspendSink) this.state;
                app.dispatch3.ComposableLambda composableLambda = (app.dispatch3.ComposableLambda) this.callback;
                runtime.Composer2 composer2 = (runtime.Composer2) obj;
                ((Integer) obj2).getClass();
                // The forwarding matches case 0, but calls the styled variant with its differently
                // typed third, fourth and state slots.
                ComposableBlocks.styledButton(function02, this.modifier, this.enabled, painterModifier2, conversationContent, textStyle, border2, suspendSink, composableLambda, composer2, runtime.ComposerKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
            case 2:
                app.lazylist.ListState listState = (app.lazylist.ListState) this.first;
                app.dispatch8.PaddingValues paddingValues2 = (app.dispatch8.PaddingValues) this.state;
                foundation.VerticalArrangement verticalArrangement = (foundation.VerticalArrangement) this.second;
                ui.compose2.HorizontalAlignment horizontalAlignment = (ui.compose2.HorizontalAlignment) this.third;
                scroll.FlingConfig flingConfig = (scroll.FlingConfig) this.fourth;
                decor.Overscroll overscroll = (decor.Overscroll) this.extra;
                Function1 itemContent = (Function1) this.callback;
                runtime.Composer2 composer3 = (runtime.Composer2) obj;
                ((Integer) obj2).getClass();
                // In the vertical list, second is the vertical arrangement and third the
                // horizontal alignment; the default case swaps both axes.
                lists.JsonFactory.verticalList(this.modifier, listState, paddingValues2, verticalArrangement, horizontalAlignment, flingConfig, this.enabled, overscroll, itemContent, composer3, runtime.ComposerKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
            default:
                app.lazylist.ListState listState2 = (app.lazylist.ListState) this.first;
                app.dispatch8.PaddingValues paddingValues3 = (app.dispatch8.PaddingValues) this.state;
                foundation.HorizontalArrangement horizontalArrangement = (foundation.HorizontalArrangement) this.second;
                ui.compose2.VerticalAlignment verticalAlignment = (ui.compose2.VerticalAlignment) this.third;
                scroll.FlingConfig flingConfig2 = (scroll.FlingConfig) this.fourth;
                decor.Overscroll overscroll2 = (decor.Overscroll) this.extra;
                Function1 itemContent2 = (Function1) this.callback;
                runtime.Composer2 composer4 = (runtime.Composer2) obj;
                ((Integer) obj2).getClass();
                lists.JsonFactory.horizontalList(this.modifier, listState2, paddingValues3, horizontalArrangement, verticalAlignment, flingConfig2, this.enabled, overscroll2, itemContent2, composer4, runtime.ComposerKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
        }
    }
}
