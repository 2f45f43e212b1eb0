/*
 * Starts a task from the stopwatch value, waits until the flow ends, and then starts a second task
 * that writes the result into the shared state.
 */
package app.text.input

class SuspendCollector(val contextHolder: JobScope, val state: MutableState2, val eventSink: SuspendSink) {

    suspend operator fun invoke(stateFlow: ElapsedFlow, stopwatch: Timestamp) {
        launchTask(
            this.contextHolder, null, null,
            SuspendingTask(6, stopwatch.packedValue, this.state, this.eventSink, null), 3
        )
        // The second launch happens only after awaitEnd returns, so the update task always runs
        // after the first task has started.
        val released = stateFlow.awaitEnd()
        launchTask(
            this.contextHolder, null, null,
            UpdateStateTask(this.state, released, this.eventSink, null), 3
        )
    }
}
