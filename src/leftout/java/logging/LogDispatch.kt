package logging

import com.segment.analytics.kotlin.core.a_2

fun a_2.Companion.log(
	message: String,
	kind: LogKind = LogKind.ERROR
) {
	// The logger is fetched on each call. Kinds other than DEBUG are always forwarded.
	val logger = b()
	val logMessage = LogMessage(kind, message)

	when (kind) {
		// Debug messages are only logged when the companion's flag is set
		LogKind.DEBUG -> {
			if (a()) logger.log(logMessage)
		}
		else -> logger.log(logMessage)
	}
}
