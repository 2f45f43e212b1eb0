/*
 * Pairs an id with display text for one quick reply, compared by value.
 */
package app.blocks

data class QuickReply(
    val id: String,
    val text: String
)
