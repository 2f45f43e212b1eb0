/*
 * Mutable frame record compared by value. equals and hashCode both use lineNumber, name and
 * sourceFile, so frames that differ only in line are distinct. lineNumber is -1 until it is set,
 * and null strings hash as 0.
 */
package app.tracing

internal class Frame {
    var name: String? = null
    var sourceFile: String? = null
    var lineNumber: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val frame = other as? Frame ?: return false
        if (lineNumber != frame.lineNumber) return false
        if (name != frame.name) return false
        if (sourceFile != frame.sourceFile) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lineNumber
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sourceFile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Frame(name=$name, sourceFile=$sourceFile, lineNumber=$lineNumber)"
}
