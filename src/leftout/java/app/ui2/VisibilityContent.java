/*
 * Renders the picker body chosen by a PickerMode's value during composition. It follows the
 * changed-flag protocol so it can skip work when the mode is unchanged. The constructor captures
 * the range, settings, formatter, style and callbacks once. invoke reads the mode and records
 * whether its value changed. It then either emits one of two replace groups or skips to the end of
 * the group.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import app.compose.ComposableFunction3;
import app.compose.Composer2;
import app.compose.ComposerImpl;
import app.focus.TextStyleSpec;
import app.nav.ContentSettings;

public final class VisibilityContent implements ComposableFunction3 {
	public final Function1 onChange;
	public final ContentSettings animationSpec;
	public final IntRange range;
	public final SizeSpec sizeSpec;
	public final DateFormatter paddingSpec;
	public final DatePickerContext shapeSpec;
	public final TextStyleSpec textStyle;
	public final Long fromValue;
	public final Long toValue;
	public final long delay;
	public final Function2 content;

	@Override
	public final Object invoke(final Object modeArg, final Object composerArg, final Object changedArg) {
		PickerMode mode = (PickerMode)modeArg;
		Composer2 composer = (Composer2)composerArg;
		int changed = (Integer)changedArg;
		int flags = changed;
		// This check runs only when the caller left bits 1 and 2 of changed clear. The mode's int
		// value is then compared with what the composer remembers: a changed value sets 4 and an
		// unchanged value sets 2.
		if ((changed & 6) == 0) {
			int modeValue = mode.value;
			if (((ComposerImpl)composer).changed(modeValue)) {
				flags = changed | 4;
			} else {
				flags = changed | 2;
			}
		}

		boolean shouldRun = true;
		// Masking with 19 keeps bits 0, 1 and 4. A result of 18 allows skipping. For example,
		// flags 18 gives 18, so shouldRun is false, while flags 20 gives 16, so shouldRun stays
		// true.
		if ((flags & 19) == 18) {
			shouldRun = false;
		}

		// Only bit 0 is passed on to shouldExecute, together with shouldRun.
		flags &= 1;
		ComposerImpl composerImpl = (ComposerImpl)composer;
		if (composerImpl.shouldExecute(flags, shouldRun)) {
			int currentMode = mode.value;
			Long from = this.fromValue;
			Long to = this.toValue;
			Function2 contentBlock = this.content;
			ContentSettings settings = this.animationSpec;
			IntRange valueRange = this.range;
			SizeSpec size = this.sizeSpec;
			DateFormatter formatter = this.paddingSpec;
			DatePickerContext context = this.shapeSpec;
			// Mode 0 and mode 1 show different content; any other mode shows nothing.
			if (currentMode == 0) {
				// Each branch opens a replace group with its own key and closes it with
				// end(false), so the composer can tell the branches apart when the mode switches.
				// The empty else branch still opens and closes a group of its own.
				composerImpl.startReplaceGroup(-619517270);
				// Mode 0 passes delay and onChange to ColorDefaults.render. Mode 1 passes
				// textStyle to DatePickerContent.render instead. Both calls start with changed 0.
				ColorDefaults.render(from, to, this.delay, contentBlock, this.onChange, settings, valueRange, size, formatter, context, composer, 0);
				composerImpl.end(false);
			} else if (currentMode == 1) {
				composerImpl.startReplaceGroup(-619495944);
				DatePickerContent.render(from, to, contentBlock, settings, valueRange, size, formatter, context, this.textStyle, composer, 0);
				composerImpl.end(false);
			} else {
				composerImpl.startReplaceGroup(-2023979101);
				composerImpl.end(false);
			}
		} else {
			// When nothing needs to run, the content emitted earlier is kept as it is.
			composerImpl.skipToGroupEnd();
		}

		return Unit.INSTANCE;
	}

	public VisibilityContent(final Long fromValue, final Long toValue, final long delay, final Function2 content, final Function1 onChange, final ContentSettings animationSpec, final IntRange range, final SizeSpec sizeSpec, final DateFormatter paddingSpec, final DatePickerContext shapeSpec, final TextStyleSpec textStyle) {
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.delay = delay;
		this.content = content;
		this.onChange = onChange;
		this.animationSpec = animationSpec;
		this.range = range;
		this.sizeSpec = sizeSpec;
		this.paddingSpec = paddingSpec;
		this.shapeSpec = shapeSpec;
		this.textStyle = textStyle;
	}
}
