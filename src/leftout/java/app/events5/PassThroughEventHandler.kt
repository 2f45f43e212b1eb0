/*
 * An AppSender whose process returns each event unchanged; all instances are equal and hash to 0.
 */
package app.events5

class PassThroughEventHandler : AppSender {
    override fun equals(other: Any?): Boolean = other is PassThroughEventHandler

    override fun hashCode(): Int = 0

    override fun process(event: Any): Any = event
}
