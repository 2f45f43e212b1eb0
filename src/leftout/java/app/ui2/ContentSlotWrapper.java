/*
 * Repeats one of two SheetState rendering calls on recomposition. Kind 0 selects render and any
 * other kind selects renderAlternate. The constructor captures every other argument once, and both
 * methods receive them in the same order.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.ComposeFlags;
import app.compose.Composer2;
import app.dispatch3.ContentLambda;
import app.paint.ShapeStyle;
import ui.compose2.Modifier3;

public final class ContentSlotWrapper implements Function2 {
	// Selects which of the two sheet composables is re-invoked.
	public final int kind;
	public final SheetState state;
	public final Function0 action;
	public final Modifier3 modifier;
	public final ShapeStyle shape;
	public final long firstValue;
	public final long secondValue;
	public final ContentLambda content;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch(this.kind) {
		case 0: {
			Composer2 composer = (Composer2)composerArg;
			// Both branches pass the fixed mask 1572865 rather than a stored value. The resulting
			// flags therefore do not depend on the changedArg given to invoke.
			int changed = ComposeFlags.updateChangedFlags(1572865);
			this.state.render(this.action, this.modifier, this.shape, this.firstValue, this.secondValue, this.content, composer, changed);
			return Unit.INSTANCE;
		}
		default: {
			Composer2 composer = (Composer2)composerArg;
			int changed = ComposeFlags.updateChangedFlags(1572865);
			this.state.renderAlternate(this.action, this.modifier, this.shape, this.firstValue, this.secondValue, this.content, composer, changed);
			return Unit.INSTANCE;
		}
		}
	}

	/**
	 * kind is the last parameter and comes after changed. changed is accepted but not stored.
	 */
	public ContentSlotWrapper(final SheetState state, final Function0 action, final Modifier3 modifier, final ShapeStyle shape, final long firstValue, final long secondValue, final ContentLambda content, final int changed, final int kind) {
		this.kind = kind;
		this.state = state;
		this.action = action;
		this.modifier = modifier;
		this.shape = shape;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.content = content;
	}
}
