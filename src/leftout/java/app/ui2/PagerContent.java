/*
 * Repeats a PagerLayout.render call with all its slots and settings captured, so the layout can be
 * recomposed from this object alone. invoke ignores its changed argument. It rebuilds both flag
 * words from the bits stored at construction and passes them after the composer.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.ComposableFunction3;
import app.compose.ComposeFlags;
import app.compose.Composer2;
import app.dispatch3.ContentLambda;
import app.dispatch8.InsetValues;
import app.nav.PaddingInsets;

public final class PagerContent implements Function2 {
	public final Function2 header;
	public final ComposableFunction3 body;
	public final Function2 footer;
	public final Function2 sheet;
	public final Function2 fab;
	public final Function2 topBar;
	public final Function2 snackbar;
	public final boolean extended;
	public final ScaffoldState scaffoldState;
	public final PaddingInsets contentPadding;
	public final PaddingInsets insets;
	public final PaddingInsets offset;
	public final Function1 onDismiss;
	public final ContentLambda modifier;
	public final Function2 bottomBar;
	public final InsetValues pagerState;
	public final int changedBits;
	public final int changedBits2;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer2 composer = (Composer2)composerArg;
		// Only the first word has bit 0 ORed in before it is updated. For example, a stored 0x30
		// becomes 0x31. changedBits2 is updated exactly as stored.
		int mask = this.changedBits | 1;
		int changed = ComposeFlags.updateChangedFlags(mask);
		int changed2 = ComposeFlags.updateChangedFlags(this.changedBits2);
		// The argument order must match PagerLayout.render exactly. Several slots share the
		// Function2 type, so swapping two of them would still compile but render the wrong
		// content.
		PagerLayout.render(this.header, this.body, this.footer, this.sheet, this.fab, this.topBar, this.snackbar, this.extended, this.scaffoldState, this.contentPadding, this.insets, this.offset, this.onDismiss, this.modifier, this.bottomBar, this.pagerState, composer, changed, changed2);
		return Unit.INSTANCE;
	}

	/**
	 * Every argument, including both changed words, is stored unchanged. invoke builds the flags
	 * from them later.
	 */
	public PagerContent(final Function2 header, final ComposableFunction3 body, final Function2 footer, final Function2 sheet, final Function2 fab, final Function2 topBar, final Function2 snackbar, final boolean extended, final ScaffoldState scaffoldState, final PaddingInsets contentPadding, final PaddingInsets insets, final PaddingInsets offset, final Function1 onDismiss, final ContentLambda modifier, final Function2 bottomBar, final InsetValues pagerState, final int changedBits, final int changedBits2) {
		this.header = header;
		this.body = body;
		this.footer = footer;
		this.sheet = sheet;
		this.fab = fab;
		this.topBar = topBar;
		this.snackbar = snackbar;
		this.extended = extended;
		this.scaffoldState = scaffoldState;
		this.contentPadding = contentPadding;
		this.insets = insets;
		this.offset = offset;
		this.onDismiss = onDismiss;
		this.modifier = modifier;
		this.bottomBar = bottomBar;
		this.pagerState = pagerState;
		this.changedBits = changedBits;
		this.changedBits2 = changedBits2;
	}
}
