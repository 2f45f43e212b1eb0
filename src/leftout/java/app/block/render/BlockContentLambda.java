/*
 * Holds the arguments for one of two composable renderers and replays the call when invoked with a
 * composer. switchIndex 0 sends a Block, an action callback and an ImageSizeMode to
 * ArticleSheet.render. Any other value sends an ImageSource, a PainterModifier and a ColorValue to
 * SharedUtils.render. The generic block, callback and style fields change meaning with the branch.
 */
package app.block.render;

import app.articles.ArticleSheet;
import app.graphics.ColorValue;
import app.graphics.PainterModifier;
import app.image.ImageSource;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.ui.support.SharedUtils;
import io.intercom.android.sdk.blocks.lib.models.Block;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class BlockContentLambda implements Function2 {
    public final Modifier3 modifier;
    public final Object block;
    public final Object callback;
    public final Object style;
    public final boolean enabled;
    public final long size;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Set only by the constructors: 0 for the Block form and 1 for the ImageSource form.
     */
    public final int switchIndex;


    public BlockContentLambda(Block block, Modifier3 modifier, Function1 callback, boolean enabled, ImageSizeMode style, long size, int changedFlags, int defaultFlags) {
        this.switchIndex=0;
        this.modifier = modifier;
        this.block = block;
        this.callback = callback;
        this.enabled = enabled;
        this.style = style;
        this.size = size;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The argument order differs from the first constructor: size comes before the ColorValue
     * style.
     */
    public BlockContentLambda(Modifier3 modifier, ImageSource block, PainterModifier callback, boolean enabled, long size, ColorValue style, int changedFlags, int defaultFlags)  {
        this.switchIndex=1;
        this.modifier = modifier;
        this.block = block;
        this.callback = callback;
        this.enabled = enabled;
        this.size = size;
        this.style = style;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(this.switchIndex) {
            case 0:
                Block contentBlock = (Block) this.block;
                Function1 onAction = (Function1) this.callback;
                ImageSizeMode sizeMode = (ImageSizeMode) this.style;
                // Both branches pass changedFlags with bit 0 set and defaultFlags as stored, along
                // with enabled and size.
                ArticleSheet.render(contentBlock, this.modifier, onAction, this.enabled, sizeMode, this.size, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            default:
                Modifier3 imageModifier = (Modifier3)modifier;
                ImageSource source = (ImageSource) this.block;
                PainterModifier painter = (PainterModifier) this.callback;
                ColorValue tint = (ColorValue) style;
                // tint is the ColorValue held in style, and size is passed as the raw long.
                SharedUtils.render(imageModifier, source, painter,this.enabled, size, tint, (Composer2)p1,ComposerKt.updateChangedFlags(this.changedFlags|1), this.defaultFlags);
        }
        return Unit.INSTANCE;
    }
}
