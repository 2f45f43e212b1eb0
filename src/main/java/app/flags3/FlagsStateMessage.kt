/*
 * Maps a message id to a fixed log text and exposes one shared instance per message as a
 * no-argument lambda that returns that text.
 */
package app.flags3

class FlagsStateMessage(val messageId: Int) : () -> String {

    /**
     * Ids 0 to 3 each pick their own text; any other id, including 4, falls to the
     * serialize-failure text.
     */
    override fun invoke(): String = when (messageId) {
        0 -> "No persisted flags state found or failed to load"
        1 -> "Failed to deserialize FlagsStateEntry from JSON"
        2 -> "Failed to parse persisted flag state"
        3 -> "Failed to deserialize precomputed flag, skipping"
        else -> "Failed to serialize FlagsStateEntry to JSON"
    }

    companion object {
        val NO_STATE_FOUND: () -> String = FlagsStateMessage(0)
        val DESERIALIZE_FAILED: () -> String = FlagsStateMessage(1)
        val PARSE_FAILED: () -> String = FlagsStateMessage(2)
        val PRECOMPUTED_DESERIALIZE_FAILED: () -> String = FlagsStateMessage(3)
        val SERIALIZE_FAILED: () -> String = FlagsStateMessage(4)
    }
}
