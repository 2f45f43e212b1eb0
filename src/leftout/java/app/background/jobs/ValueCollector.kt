/*
 * Emits one TimedValue to a sink: mode 0 wraps it in a ValueHolder, and every other mode sends it
 * bare.
 */
package app.background.jobs

import interaction.SuspendSink
import interaction.TimedValue
import interaction.ValueHolder

public class ValueCollector(public val sink: SuspendSink, public val value: TimedValue, public val mode: Int) {

    /**
     * Defaults to mode 0, the wrapped form.
     */
    public constructor(value: TimedValue, sink: SuspendSink) : this(sink, value, 0)

    public suspend fun run() {
        when (this.mode) {
            0 -> this.sink.emit(ValueHolder(this.value))
            1 -> this.sink.emit(this.value)
            else -> this.sink.emit(this.value)
        }
    }
}
