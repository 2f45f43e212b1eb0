/*
 * Holds a batch event as two byte arrays, data and metadata, with value semantics based on array
 * contents, so events with equal contents match as keys in sets and maps.
 */
package app.batch

class RawBatchEvent(val data: ByteArray, val metadata: ByteArray) {

    /**
     * The single-argument form uses the shared zero-length EMPTY array as metadata.
     */
    constructor(data: ByteArray) : this(data, EMPTY)

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RawBatchEvent
        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        // Combines both content hashes, keeping hashCode consistent with equals, which compares
        // both arrays.
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String =
        "RawBatchEvent(data=${data.contentToString()}, metadata=${metadata.contentToString()})"

    companion object {
        @JvmField
        val EMPTY = ByteArray(0)
    }
}
