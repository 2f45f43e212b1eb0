/*
 * Holds a pattern that matches exactly 32 letters, digits, underscores or hyphens.
 */
package remoteconfig;

import kotlin.text.Regex;

public abstract class KeyFormat {
    public static final Regex keyPattern = new Regex("^[A-Za-z0-9_-]{32}$");
}
