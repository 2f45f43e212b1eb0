/*
 * Builds the discarded-tag warning text only when invoked, from the excess tag count.
 */
package app.tags

import app.helpers.concatIntStrings

class TagLimitMessage(private val excessiveTagsCount: Int) : Function0<String> {
    override fun invoke(): String {
        return concatIntStrings(excessiveTagsCount, "too many tags were added, ", " had to be discarded.")
    }
}
