/*
 * Holds no fields, so any two AttributeEntry instances are equal, every instance hashes to zero,
 * and toString always returns the same fixed text.
 */
package app.tracing

internal class AttributeEntry {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AttributeEntry
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "AttributeEntry(name=null, longValue=null, stringValue=null)"
}
