package logging

/**
 * Logger that writes each LogMessage's kind and message to standard output.
 */
class PrintLogger : Logger {
    override fun log(log: LogMessage) {
        println("[Segment ${log.kind} ${log.message}")
    }
}
