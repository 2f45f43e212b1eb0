/*
 * Filters out every event: shouldHandle returns false for any input.
 */
package app.batch

class RejectAllFilter : EventFilter {
    override fun shouldHandle(writer: Matcher2, events: Any?, eventType: TriggerSource): Boolean = false
}
