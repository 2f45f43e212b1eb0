/*
 * Builds log message text lazily: invoke picks a template by kind and inserts message into it.
 * Most kinds format with Locale.US, so the output does not depend on the device locale. Kind 1
 * instead returns message with its first character capitalized, and kinds 3 and 17 return it
 * unchanged. Several kinds share one template, and every unmatched kind, including negative values
 * and values above 28, yields the unknown-source text.
 */
package app.deviceinfo

import java.util.Locale

/**
 * kind is fixed per instance and selects the template; message is the text inserted into it.
 */
class LogMessage(val message : String, val kind : Int) : (() -> Any) {
    override fun invoke() : Any {
        when (kind) {
            0 -> {
                return "Received unknown broadcast intent: [" + message + "]"
            }

            1 -> {
                // Capitalizes the first character the same way Char.titlecase(Locale.US) does
                if (message.length > 0) {
                    val first = message[0]
                    // Only a lowercase first character is changed; any other first character, such
                    // as 'A' or '1', is kept by the else branch.
                    val head = if (first.isLowerCase()) {
                        val upper = first.toString().uppercase(Locale.US)
                        // One character can uppercase to several, as 'ß' gives "SS", so head
                        // becomes "S" plus "s" and the result starts with "Ss"; the one excluded
                        // character keeps its full uppercase string.
                        if (upper.length > 1) {
                            if (first != '\u0149') upper[0] + upper.substring(1).lowercase(Locale.ROOT) else upper
                        }
                        else if (upper == first.toString().uppercase(Locale.ROOT)) {
                            // When the US and root uppercase forms agree, the titlecase form is
                            // used: "hello" gives 'H' and the result is "Hello".
                            first.titlecaseChar().toString()
                        }
                        else {
                            // Otherwise the Locale.US uppercase string is used as it is.
                            upper
                        }
                    }
                    else {
                        first.toString()
                    }
                    // Only the first character is replaced; the rest of message is appended
                    // untouched.
                    return head + message.substring(1)
                }
                // Reached only for an empty message, which is returned unchanged.
                return message
            }

            2 -> {
                return "Error parsing source type from NDK crash event: " + message
            }

            3 -> {
                return message
            }

            4 -> {
                return "Dropped item in BackPressuredBlockingQueue queue: " + message
            }

            5 -> {
                return "Kronos onError @host:" + message
            }

            6 -> {
                // Kinds 6, 10 and 11 produce this same scheduling text.
                return java.lang.String.format(java.util.Locale.US, "Unable to schedule %s task on the executor", message)
            }

            7 -> {
                // Kinds 7, 8 and 9 all return this same result text.
                return java.lang.String.format(java.util.Locale.US, "Unable to get result of the %s task", message)
            }

            8 -> {
                return java.lang.String.format(java.util.Locale.US, "Unable to get result of the %s task", message)
            }

            9 -> {
                return java.lang.String.format(java.util.Locale.US, "Unable to get result of the %s task", message)
            }

            10 -> {
                return java.lang.String.format(java.util.Locale.US, "Unable to schedule %s task on the executor", message)
            }

            11 -> {
                return java.lang.String.format(java.util.Locale.US, "Unable to schedule %s task on the executor", message)
            }

            12 -> {
                // For kinds 12 to 16 the second placeholder is always "Network requests", so only
                // message varies.
                return java.lang.String.format(java.util.Locale.US, "You are using a malformed host pattern \"%s\" to setup %s tracking. It will be dropped. A host pattern may only contain lowercase letters, digits, \'.\', \'-\' and a single \'*\' wildcard.", message, "Network requests")
            }

            13 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using a host pattern \"%s\" with more than one wildcard to setup %s tracking. It will be dropped. A host pattern may contain at most one \'*\' wildcard.", message, "Network requests")
            }

            14 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using a host pattern \"%s\" to setup %s tracking, but a wildcard may only match subdomains of a registrable domain. It will be dropped. Patterns such as \'*\', \'*.com\', \'*.co.uk\' or \'*example.com\' are too broad; use a pattern like \'*.example.com\' instead.", message, "Network requests")
            }

            15 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using a malformed url \"%s\" to setup %s tracking. It will be dropped. Please try using a host name instead, e.g.: \"example.com\"", message, "Network requests")
            }

            16 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using a malformed host or ip address \"%s\" to setup %s tracking. It will be dropped.", message, "Network requests")
            }

            17 -> {
                return message
            }

            18 -> {
                // Wraps message in double quotes, so abc gives "abc" is an invalid tag, and was
                // ignored.
                return "\"" + message + "\" is an invalid tag, and was ignored."
            }

            19 -> {
                return java.lang.String.format(java.util.Locale.US, "Unknown RUM event meta type value [%s]", message)
            }

            20 -> {
                // Kinds 20 to 23 and 25 to 28 give exactly the same text as the else branch.
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            21 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            22 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            23 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            24 -> {
                return "Unable to convert [" + message + "] to a valid graphql operation type"
            }

            25 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            26 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            27 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            28 -> {
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }

            else -> {
                // Any kind outside 0 to 28 ends here; kind 99 with message "x" yields "You are
                // using an unknown source x for your events".
                return java.lang.String.format(java.util.Locale.US, "You are using an unknown source %s for your events", message)
            }
        }
    }
}
