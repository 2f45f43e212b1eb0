/*
 * A callback that wraps the captured owner and the StateOwner it receives in a DispatchEvent, then
 * stores that event in holder.value. Both kinds run the same steps, so kind has no visible effect.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.dispatch8.DispatchEvent;
import app.dispatch8.StateOwner;
import app.nav.StateHolder;

public final class StateSetter implements Function1 {
	public final int kind;
	public final StateHolder holder;
	public final StateOwner owner;

	@Override
	public final Object invoke(Object arg) {
		int kind = this.kind;
		StateOwner next = (StateOwner)arg;
		DispatchEvent event;
		switch(kind) {
		case 0:
			event = new DispatchEvent(this.owner, next);
			// Every call creates a fresh event, so passing the same owner twice still stores a new
			// object.
			this.holder.value.setValue(event);
			return Unit.INSTANCE;
		default:
			event = new DispatchEvent(this.owner, next);
			this.holder.value.setValue(event);
			return Unit.INSTANCE;
		}
	}

	public StateSetter(final StateHolder holder, final StateOwner owner, final int kind) {
		this.kind = kind;
		this.holder = holder;
		this.owner = owner;
	}
}
