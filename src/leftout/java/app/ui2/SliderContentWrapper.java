/*
 * Captures every argument of a segmented-button call so the call can be replayed later. invoke
 * receives a Composer and a flags value, then forwards all stored fields, plus that composer, to
 * SegmentedButtons.segmentedButton. The constructor takes the values in the same order the call
 * passes them, which differs from the field declaration order. The only computed argument is the
 * change-flag word derived from changed.
 */
package app.ui2;

import app.background.jobs.BorderStyle;
import app.dispatch3.ComposableLambda;
import app.dispatch8.PaddingValues;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import painter.PainterModifier;
import runtime.Composer;
import runtime.ComposerKt;
import ui.compose2.Modifier3;

public final class SliderContentWrapper implements Function2 {
    /**
     * Change bits captured when the wrapper was built; they are reused on every invoke instead of
     * the incoming flags.
     */
    public final int changed;
    public final SingleChoiceSegmentScope slider;
    public final SegmentColors colors;
    public final PainterModifier icon;
    public final boolean enabled;
    public final PaddingValues selectedIcon;
    public final Function2 DEFAULT_ICON;
    public final boolean elevation;
    public final Function0 space;
    public final BorderStyle defaultIcon;
    public final Modifier3 padding;
    public final ComposableLambda labelContainer;

    public SliderContentWrapper(SingleChoiceSegmentScope slider, boolean enabled, Function0 space, PainterModifier icon, Modifier3 padding, boolean elevation, SegmentColors colors, BorderStyle defaultIcon, PaddingValues selectedIcon, Function2 DEFAULT_ICON, ComposableLambda labelContainer, int changed) {
        this.slider = slider;
        this.enabled = enabled;
        this.space = space;
        this.icon = icon;
        this.padding = padding;
        this.elevation = elevation;
        this.colors = colors;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
        this.DEFAULT_ICON = DEFAULT_ICON;
        this.labelContainer = labelContainer;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {

        Composer composer = (Composer) composerValue;
        int flags = ((Integer) flagsValue).intValue();
        // The stored bits get bit 0 set before updateChangedFlags, so a stored 0b0110 is passed in
        // as 0b0111.
        SegmentedButtons.segmentedButton(this.slider, this.enabled, this.space, this.icon, this.padding, this.elevation, this.colors, this.defaultIcon, this.selectedIcon, this.DEFAULT_ICON, this.labelContainer, composer, ComposerKt.updateChangedFlags(this.changed | 1));

        return Unit.INSTANCE;
    }
}
