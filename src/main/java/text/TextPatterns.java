/*
 * Shared regex matching a single space, colon, period or comma.
 */
package text;

import kotlin.text.Regex;

public abstract class TextPatterns {
    public static final Regex separatorPattern = new Regex("[ :.,]");
}
