/*
 * Shares one regex that matches an opening span tag with a double-quoted class and captures the
 * class value as group 1.
 */
package app.block.render;

import kotlin.text.Regex;

public abstract class SpanClassPatterns {
    public static final Regex spanClassRegex = new Regex("<span class=\"([^\"]*)\">");
}
