/*
 * Captures all fifteen arguments of BlockRenderer.render plus three flag words. On invoke it
 * replays that call with the composer taken from the first argument. The second argument is
 * ignored, and the result is always Unit.
 */
package app.block.render;

import app.articles.BlockRenderer;
import app.graphics.PainterModifier;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class BlockLambda implements Function2 {
    public final Modifier3 modifier;
    public final ArticleMetadata state;
    public final boolean enabled;
    public final SuffixText style;
    public final boolean visible;
    public final String text;
    public final ImageSizeMode attributes;
    public final long size;
    public final Function0 onClick;
    public final Function1 onLongClick;
    public final boolean selected;
    public final Function1 onSelect;
    public final PainterModifier theme;
    public final boolean expanded;
    public final Function1 onToggle;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Passed to BlockRenderer.render as is, unlike the other two flag words.
     */
    public final int extraFlags;


    /**
     * Constructor order matches both the field order and the order of arguments in the render
     * call.
     */
    public BlockLambda(Modifier3 modifier, ArticleMetadata state, boolean enabled, SuffixText style, boolean visible, String text, ImageSizeMode attributes, long size, Function0 onClick, Function1 onLongClick, boolean selected, Function1 onSelect, PainterModifier theme, boolean expanded, Function1 onToggle, int changedFlags, int defaultFlags, int extraFlags) {
        this.modifier = modifier;
        this.state = state;
        this.enabled = enabled;
        this.style = style;
        this.visible = visible;
        this.text = text;
        this.attributes = attributes;
        this.size = size;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.selected = selected;
        this.onSelect = onSelect;
        this.theme = theme;
        this.expanded = expanded;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // changedFlags is OR-ed with 1 before updateChangedFlags, defaultFlags goes through
        // updateChangedFlags without that bit, and extraFlags is passed raw. Keep the argument
        // order matching BlockRenderer.render: several neighbours share a type, such as the
        // booleans and the Function1s, so a swap would still compile.
        BlockRenderer.render(this.modifier, this.state, this.enabled, this.style, this.visible, this.text, this.attributes, this.size, this.onClick, this.onLongClick, this.selected, this.onSelect, this.theme, this.expanded, this.onToggle, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), ComposerKt.updateChangedFlags(this.defaultFlags), this.extraFlags);
        return Unit.INSTANCE;
    }
}
