/*
 * Wraps a Locale so that equality, hashing and text all go through its language tag; two Locale
 * objects that both give the tag en-US are one key.
 */
package app.locale

import java.util.Locale

class LocaleKey(
    val locale : Locale
) {



    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true

        return this.locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {

        return this.locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return this.locale.toLanguageTag()
    }
}
