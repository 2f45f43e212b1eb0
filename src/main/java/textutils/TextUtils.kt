/*
 * Text cleanup for analytics fields: a value trimmed of surrounding whitespace, or null when
 * nothing is left.
 */
package textutils

fun String?.normalizedOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
