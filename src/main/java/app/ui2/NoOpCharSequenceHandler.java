/*
 * Flow collector that accepts each emitted CharSequence, does nothing with it and completes at
 * once; one shared instance is kept.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class NoOpCharSequenceHandler implements FlowCollector {
    public static final NoOpCharSequenceHandler instance = new NoOpCharSequenceHandler();

    @Override
    public final Object emit(Object value, Continuation continuation) {

        CharSequence charSequence = (CharSequence) value;

        return Unit.INSTANCE;
    }
}
