package conversation.state

internal data class TicketStatusRow(
    val ticketEventStatus: String,
    val ticketStatusText: String,
    val createdAt: Long,
    val customStateLabel: String?,
    val customStatePrefix: String?,
    val partId: String
) : ChatRow {
    override val key: String
        get() = "ticket_status_row_$partId"
}
