/*
 * Replays one of five composables: an icon button, a code block, a header, a GIF search panel or a
 * theme provider. It stores their arguments in four untyped slots whose meaning depends on kind.
 * Two constructors fix the kind (2 for the header, 3 for the GIF panel), and the third takes it as
 * its last argument. Each constructor fills the slots in its own order, and invoke reads them back
 * in the order each target expects.
 */
package app.conversation;

import app.block.render.CodeBlockUi;
import app.block.render.Marker;
import app.dispatch3.ComposableLambda;
import graphics.PainterModifier;
import header.HeaderImage;
import io.intercom.android.sdk.blocks.lib.models.Block;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import loading.LoadState;
import material.ThemeShapes;
import app.utils.MiscUtils;
import runtime.Composer2;
import runtime.ComposerKt;
import app.support2.AppUtilsKt;
import theme.ThemeColors;
import theme.ThemeProvider;
import theme.ThemeTypography;
import ui.compose2.Modifier3;

public final class CardLambda implements Function2 {
    public final int kind;
    /**
     * With the generic constructor, first is the leading argument: a String for kind 0, a Block
     * for kind 1 and ThemeColors for the default branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changedFlags;
    public final int defaultFlags;

    public CardLambda(LoadState loadState, Function0 function0, Function0 function02, Function0 function03, int i2, int i3) {
        this.kind = 2;
        this.first = loadState;
        this.second = function0;
        this.third = function02;
        this.fourth = function03;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Stores the list in first, the second Function1 in second, the modifier in third and the
     * first Function1 in fourth.
     */
    public CardLambda(Modifier3 modifier3, List list, Function1 function1, Function1 function12, int i2, int i3) {
        this.kind = 3;
        this.first = list;
        this.second = function12;
        this.third = modifier3;
        this.fourth = function1;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Parameter order differs from field order: obj4 goes into second, so the last object argument
     * becomes the Function0, PainterModifier or ComposableLambda that invoke reads.
     */
    public CardLambda(Object obj, Object obj2, Object obj3, Object obj4, int i2, int i3, int i4) {
        this.kind = i4;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.second = obj4;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                Function0 function0 = (Function0) this.second;
                // The fourth slot is read as an Integer placed between the modifier and the
                // callback.
                MiscUtils.IconTextButton((String) this.first, (Modifier3) this.third, (Integer) this.fourth, function0, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                CodeBlockUi.drawCodeBlock((Block) this.first, (Modifier3) this.third, (Marker) this.fourth, (PainterModifier) this.second, composer2, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Integer) obj2).getClass();
                Object obj3 = this.first;
                // The three Function0 slots are forwarded in constructor order: second, third,
                // fourth.
                HeaderImage.renderHeader((LoadState) obj3, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer3, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 3:
                Composer2 composer4 = (Composer2) obj;
                ((Integer) obj2).getClass();
                Object obj4 = this.first;
                Function1 function1 = (Function1) this.second;
                Function1 function12 = (Function1) this.fourth;
                // fourth is passed before second, so GifSearchPanel receives function1 and then
                // function12, the same order they had in the constructor.
                AppUtilsKt.GifSearchPanel((Modifier3) this.third, (List) obj4, function12, function1, composer4, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Kind 4 and any other unlisted value build a theme from first, third and fourth, with
            // second as the wrapped content.
            default:
                Composer2 composer5 = (Composer2) obj;
                ((Integer) obj2).getClass();
                Object obj5 = this.first;
                Object obj6 = this.fourth;
                Object obj7 = this.third;
                ThemeProvider.renderTheme((ThemeColors) obj5, (ThemeTypography) obj7, (ThemeShapes) obj6, (ComposableLambda) this.second, composer5, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
