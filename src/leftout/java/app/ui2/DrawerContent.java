/*
 * Repeats a TextFieldState2.render call with the captured callback, content slot and style
 * objects, so it can be recomposed from this object alone. The constructor's changed argument is
 * not stored. invoke always passes ComposeFlags.updateChangedFlags(1), so neither the changedArg
 * given to invoke nor the construction flags affect the call.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.background.jobs.JobState;
import app.compose.ComposeFlags;
import app.compose.Composer2;
import app.dispatch3.ContentLambda;
import app.dispatch8.DispatchConfig;
import app.dispatch8.InsetValues;
import app.paint.ShapeStyle;
import ui.compose2.Modifier3;

public final class DrawerContent implements Function2 {
	public final Function0 onDismiss;
	public final ContentLambda modifier;
	public final Modifier3 shape;
	public final boolean enabled;
	public final Function2 content;
	public final ShapeStyle textStyle;
	public final ColorPalette icon;
	public final TextLayoutConfig iconTint;
	public final JobState elevation;
	public final DispatchConfig tonalElevation;
	public final InsetValues border;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer2 composer = (Composer2)composerArg;
		int changed = ComposeFlags.updateChangedFlags(1);
		// The eleven fields are passed in constructor order, followed by the composer and the
		// computed flags. Several slots hold distinct types, so keep their order in line with
		// TextFieldState2.render.
		TextFieldState2.render(this.onDismiss, this.modifier, this.shape, this.enabled, this.content, this.textStyle, this.icon, this.iconTint, this.elevation, this.tonalElevation, this.border, composer, changed);
		return Unit.INSTANCE;
	}

	public DrawerContent(final Function0 onDismiss, final ContentLambda modifier, final Modifier3 shape, final boolean enabled, final Function2 content, final ShapeStyle textStyle, final ColorPalette icon, final TextLayoutConfig iconTint, final JobState elevation, final DispatchConfig tonalElevation, final InsetValues border, final int changed) {
		this.onDismiss = onDismiss;
		this.modifier = modifier;
		this.shape = shape;
		this.enabled = enabled;
		this.content = content;
		this.textStyle = textStyle;
		this.icon = icon;
		this.iconTint = iconTint;
		this.elevation = elevation;
		this.tonalElevation = tonalElevation;
		this.border = border;
	}
}
