/*
 * Stores the arguments of one of four composable calls and repeats that call when it is invoked
 * with a composer, so the same call can run again on recomposition. Each constructor sets kind and
 * puts its arguments into the shared slots target, action, content, value and flag. The type held
 * in each slot depends on kind. invoke casts every slot back to the type its constructor stored,
 * works out the flags with ComposeFlags.updateChangedFlags, and forwards the call. The changedArg
 * passed to invoke is never read.
 */
package app.ui2;

import io.intercom.android.sdk.models.AiAnswerInfo;

import app.compose.ComposeFlags;
import app.compose.Composer2;
import app.dispatch3.ContentLambda;
import app.focus.FocusHandler;
import app.intercom.AiAnswerCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class RecomposeWrapper implements Function2 {
	// Selects which composable this wrapper re-invokes.
	public final int kind;
	public final Object target;
	public final Object action;
	public final int value;
	public final boolean flag;
	public final Object content;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		// Each case must cast the slots to exactly the types its own constructor stored. A kind
		// paired with the wrong slot types would throw ClassCastException.
		switch(this.kind) {
		case 0: {
			Function0 onClick = (Function0)this.action;
			Modifier3 modifier = (Modifier3)this.target;
			ContentLambda lambda = (ContentLambda)this.content;
			Composer2 composer = (Composer2)composerArg;
			// Bit 0 is ORed into the saved changed bits before they are updated. For example, a
			// saved 6 becomes 7.
			int mask = this.value | 1;
			int changed = ComposeFlags.updateChangedFlags(mask);
			DatePicker.render(onClick, this.flag, modifier, lambda, composer, changed);
			return Unit.INSTANCE;
		}
		case 1: {
			Function1 onChange = (Function1)this.action;
			Modifier3 modifier = (Modifier3)this.target;
			ContentLambda lambda = (ContentLambda)this.content;
			Composer2 composer = (Composer2)composerArg;
			int mask = this.value | 1;
			int changed = ComposeFlags.updateChangedFlags(mask);
			ComposableBlocks.renderToggle(this.flag, onChange, modifier, lambda, composer, changed);
			return Unit.INSTANCE;
		}
		case 2: {
			Modifier3 modifier = (Modifier3)this.target;
			ArticleViewModel viewModel = (ArticleViewModel)this.action;
			FocusHandler focusHandler = (FocusHandler)this.content;
			Composer2 composer = (Composer2)composerArg;
			// Kind 2 passes the constant 1 because its value slot holds the int argument for
			// ShapeUtils.render, not changed bits. That constructor does not store its own changed
			// parameter.
			int changed = ComposeFlags.updateChangedFlags(1);
			ShapeUtils.render(modifier, viewModel, this.value, this.flag, focusHandler, composer, changed);
			return Unit.INSTANCE;
		}
		// Every kind other than 0, 1 or 2 ends up here. Only the AiAnswerInfo constructor sets
		// kind 3.
		default: {
			AiAnswerInfo info = (AiAnswerInfo)this.target;
			Function0 firstAction = (Function0)this.action;
			Function0 secondAction = (Function0)this.content;
			Composer2 composer = (Composer2)composerArg;
			int mask = this.value | 1;
			int changed = ComposeFlags.updateChangedFlags(mask);
			AiAnswerCard.render(info, this.flag, firstAction, secondAction, composer, changed);
			return Unit.INSTANCE;
		}
		}
	}

	/**
	 * Kind 2 puts the modifier in target, the view model in action and the focus handler in
	 * content. The int value goes into value.
	 */
	public RecomposeWrapper(final Modifier3 modifier, final ArticleViewModel viewModel, final int value, final boolean flag, final FocusHandler focusHandler, final int changed) {
		this.kind = 2;
		this.target = modifier;
		this.action = viewModel;
		this.value = value;
		this.flag = flag;
		this.content = focusHandler;
	}

	/**
	 * Kind 3 stores the two callbacks in action and content, in the order AiAnswerCard.render
	 * takes them.
	 */
	public RecomposeWrapper(final AiAnswerInfo info, final boolean flag, final Function0 firstAction, final Function0 secondAction, final int changed) {
		this.kind = 3;
		this.target = info;
		this.flag = flag;
		this.action = firstAction;
		this.content = secondAction;
		this.value = changed;
	}

	public RecomposeWrapper(final Function0 onClick, final boolean flag, final Modifier3 modifier, final ContentLambda lambda, final int changed) {
		this.kind = 0;
		this.action = onClick;
		this.flag = flag;
		this.target = modifier;
		this.content = lambda;
		this.value = changed;
	}

	public RecomposeWrapper(final boolean flag, final Function1 onChange, final Modifier3 modifier, final ContentLambda lambda, final int changed) {
		this.kind = 1;
		this.flag = flag;
		this.action = onChange;
		this.target = modifier;
		this.content = lambda;
		this.value = changed;
	}
}
