/*
 * Holds every argument of a FieldDecorations.decorationBox call so that it can be re-run on
 * demand. invoke takes a Composer and a flags value and replays the call on container. The
 * constructor's parameters after container follow the exact order decorationBox receives them, and
 * the composer is inserted after DEFAULT_OFF_ICON. The three trailing ints are change and default
 * flag words rather than content: each is passed in its own slot, treated as described below.
 */
package app.ui2;

import app.dispatch8.PaddingValues;
import interaction.InteractionSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import painter.PainterModifier;
import runtime.Composer;
import runtime.ComposerKt;
import textinput.VisualTransformation;

public final class ParamsRecomposer implements Function2 {
    public final PainterModifier DEFAULT_ICON;
    public final PaddingValues DEFAULT_PADDING;
    public final FieldColors DEFAULT_MEDIA_CONTENT;
    public final Function2 DEFAULT_TRACK_CONTENT;
    public final Function2 DEFAULT_THUMB_CONTENT;
    /**
     * First flag word; it always has bit 0 set before going through updateChangedFlags.
     */
    public final int DEFAULT_ON_ICON;
    public final FieldDecorations container;
    public final Function2 DEFAULT_OFF_ICON;
    public final Function2 text;
    /**
     * Second flag word; it goes through updateChangedFlags without any extra bit.
     */
    public final int DEFAULT_SIZE;
    public final Function2 space;
    public final String start;
    public final InteractionSource background;
    public final Function2 end;
    public final boolean top;
    public final boolean image;
    public final VisualTransformation bottom;
    public final boolean testTag;
    public final Function2 TestTag;
    public final Function2 DEFAULT_MEDIA_TEXT;
    public final Function2 DEFAULT_COLOR;
    /**
     * Last argument of decorationBox, passed exactly as stored with no flag adjustment.
     */
    public final int DEFAULT_INTERACTION;

    public ParamsRecomposer(FieldDecorations container, String start, Function2 end, boolean top, boolean image, VisualTransformation bottom, InteractionSource background, boolean testTag, Function2 text, Function2 space, Function2 DEFAULT_MEDIA_TEXT, Function2 TestTag, Function2 DEFAULT_TRACK_CONTENT, Function2 DEFAULT_COLOR, Function2 DEFAULT_THUMB_CONTENT, PainterModifier DEFAULT_ICON, FieldColors DEFAULT_MEDIA_CONTENT, PaddingValues DEFAULT_PADDING, Function2 DEFAULT_OFF_ICON, int DEFAULT_ON_ICON, int DEFAULT_SIZE, int DEFAULT_INTERACTION) {
        this.container = container;
        this.start = start;
        this.end = end;
        this.top = top;
        this.image = image;
        this.bottom = bottom;
        this.background = background;
        this.testTag = testTag;
        this.text = text;
        this.space = space;
        this.DEFAULT_MEDIA_TEXT = DEFAULT_MEDIA_TEXT;
        this.TestTag = TestTag;
        this.DEFAULT_TRACK_CONTENT = DEFAULT_TRACK_CONTENT;
        this.DEFAULT_COLOR = DEFAULT_COLOR;
        this.DEFAULT_THUMB_CONTENT = DEFAULT_THUMB_CONTENT;
        this.DEFAULT_ICON = DEFAULT_ICON;
        this.DEFAULT_MEDIA_CONTENT = DEFAULT_MEDIA_CONTENT;
        this.DEFAULT_PADDING = DEFAULT_PADDING;
        this.DEFAULT_OFF_ICON = DEFAULT_OFF_ICON;
        this.DEFAULT_ON_ICON = DEFAULT_ON_ICON;
        this.DEFAULT_SIZE = DEFAULT_SIZE;
        this.DEFAULT_INTERACTION = DEFAULT_INTERACTION;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        Composer composer = (Composer) composerValue;
        int flags = ((Integer) flagsValue).intValue();
        // Only the first flag word gets "| 1", so a stored 4 becomes 5 while DEFAULT_SIZE is
        // passed through unchanged. The incoming flags value plays no part in the call.
        this.container.decorationBox(this.start, this.end, this.top, this.image, this.bottom, this.background, this.testTag, this.text, this.space, this.DEFAULT_MEDIA_TEXT, this.TestTag, this.DEFAULT_TRACK_CONTENT, this.DEFAULT_COLOR, this.DEFAULT_THUMB_CONTENT, this.DEFAULT_ICON, this.DEFAULT_MEDIA_CONTENT, this.DEFAULT_PADDING, this.DEFAULT_OFF_ICON, composer, ComposerKt.updateChangedFlags(this.DEFAULT_ON_ICON | 1), ComposerKt.updateChangedFlags(this.DEFAULT_SIZE), this.DEFAULT_INTERACTION);

        return Unit.INSTANCE;
    }
}
