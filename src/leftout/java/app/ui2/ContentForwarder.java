/*
 * Captures the arguments for a DatePicker.content call and replays them when invoked with a
 * composer and an integer, which is only checked to be an Integer. Every field is fixed at
 * construction, so each invocation redraws with the same values.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentForwarder implements Function2 {
    public final boolean checked;
    public final boolean selected;
    public final ui.compose2.Modifier3 modifier;
    public final String label;
    public final ui.compose2.Modifier3 secondaryModifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final styling.ColorSet colors;
    public final ShapeStyle shape;
    /**
     * This is passed through updateChangedFlags as the second flag word on every call.
     */
    public final int flags;
    public final boolean visible;
    private final int changed;

    public ContentForwarder(ui.compose2.Modifier3 modifier, boolean checked, boolean selected, boolean visible, String label, ui.compose2.Modifier3 secondaryModifier,
                            Function0 onClick, Function0 onLongClick, Function0 onFocus, Function0 onBlur, styling.ColorSet colors, ShapeStyle shape, int changed, int flags) {
        this.modifier = modifier;
        this.checked = checked;
        this.selected = selected;
        this.visible = visible;
        this.label = label;
        this.secondaryModifier = secondaryModifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.colors = colors;
        this.shape = shape;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer2 composer = (runtime.Composer2) obj;
        ((Integer) obj2).getClass();
        // The first flag word is the caller's changed flags combined with the constant 7, run
        // through updateChangedFlags.
        DatePicker.content(this.modifier, this.checked, this.selected, this.visible, this.label, this.secondaryModifier, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.colors, this.shape, composer, runtime.ComposerKt.updateChangedFlags(this.changed | 7), runtime.ComposerKt.updateChangedFlags(this.flags));
        return Unit.INSTANCE;
    }
}
