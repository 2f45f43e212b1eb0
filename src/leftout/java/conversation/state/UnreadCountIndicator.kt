package conversation.state

// Unread messages count
internal data class UnreadCountIndicator(
    val unreadMessagesCount: String,
) : UnreadIndicator
