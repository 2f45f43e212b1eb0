/*
 * Instance log calls forward to a_2.Companion.log, with DEBUG as the default kind.
 */
package logging

import com.segment.analytics.kotlin.core.a_2

fun a_2.log(
	message: String,
	kind: LogKind = LogKind.DEBUG
) =
	a_2.Companion.log(message, kind)
