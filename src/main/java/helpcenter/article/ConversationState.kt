/*
 * Holds a conversation id and folds a fixed string resource id into the data-class hash and string
 * form, while equality still compares only the id.
 */
package helpcenter.article

import com.lorreria.lorreria.R

data class ConversationState(
    val conversationId: String
) {
    // The message button text is fixed, but it still counts in the hash and the string form.
    override fun hashCode(): Int =
        conversationId.hashCode() * 31 + R.string.intercom_continue_the_conversation

    override fun toString(): String =
        "ConversationState(conversationId=$conversationId, messageButtonText=${R.string.intercom_continue_the_conversation})"
}
