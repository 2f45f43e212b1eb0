/*
 * Repeats a ScreenLayout.render call with the captured state, modifier, enabled and readOnly
 * flags, colors, interaction source and two content slots. This lets the screen be recomposed from
 * this object alone, and the changedArg given to invoke is not read.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.ComposableFunction3;
import app.compose.ComposeFlags;
import app.compose.Composer2;
import app.icons.SuspendSink;
import ui.compose2.Modifier3;

public final class ScreenContent implements Function2 {
	public final ContentSlot2 state;
	public final Modifier3 modifier;
	public final boolean enabled;
	public final boolean readOnly;
	public final SliderColors colors;
	public final SuspendSink interactionSource;
	public final ComposableFunction3 label;
	public final ComposableFunction3 placeholder;
	public final int changedBits;
	public final int changedBits2;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer2 composer = (Composer2)composerArg;
		// Bit 0 is ORed into the first word before ComposeFlags.updateChangedFlags. For example, a
		// stored 4 becomes 5.
		int mask = this.changedBits | 1;
		int changed = ComposeFlags.updateChangedFlags(mask);
		// changedBits2 is passed as stored, without going through updateChangedFlags.
		ScreenLayout.render(this.state, this.modifier, this.enabled, this.readOnly, this.colors, this.interactionSource, this.label, this.placeholder, composer, changed, this.changedBits2);
		return Unit.INSTANCE;
	}

	public ScreenContent(final ContentSlot2 state, final Modifier3 modifier, final boolean enabled, final boolean readOnly, final SliderColors colors, final SuspendSink interactionSource, final ComposableFunction3 label, final ComposableFunction3 placeholder, final int changedBits, final int changedBits2) {
		this.state = state;
		this.modifier = modifier;
		this.enabled = enabled;
		this.readOnly = readOnly;
		this.colors = colors;
		this.interactionSource = interactionSource;
		this.label = label;
		this.placeholder = placeholder;
		this.changedBits = changedBits;
		this.changedBits2 = changedBits2;
	}
}
