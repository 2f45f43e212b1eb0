package conversation.state

internal data class TypingIndicatorRow(
    val currentlyTypingState: TypingState
) : ChatRow {
    override val key: String
        get() = "typing_indicator_row_${currentlyTypingState.hashCode()}"
}
