/*
 * Holds what the team-presence area of an article shows: article metadata, conversation state,
 * subtitle, button colour, metric labels and an optional call to action. The hash and string form
 * are written by hand so that fixed resource ids are included, while the generated equals still
 * compares only the constructor fields.
 */
package helpcenter.article

import com.lorreria.lorreria.R
import io.intercom.android.sdk.models.OpenMessengerResponse

data class TeamPresenceState(
    val articleMetadata: ArticleMetadata?,
    val conversationState: ConversationState?,
    val subtitleText: Int?,
    val messageButtonColor: Int,
    val metricPlace: String,
    val metricContext: String,
    val isFromSearchBrowse: Boolean,
    val ctaData: OpenMessengerResponse.NewConversationData.Cta?
) {
    // The message button text and icon are fixed, but they still count in the hash and the string form.
    override fun hashCode(): Int {
        // Uses the standard 31-multiplier chain, starting from 0 when articleMetadata is null.
        var result = articleMetadata?.hashCode() ?: 0
        result = result * 31 + (conversationState?.hashCode() ?: 0)
        // The nullable Int hashCode extension yields 0 for a null subtitle, so no explicit null
        // check is needed here.
        result = result * 31 + subtitleText.hashCode()
        // These resource ids are constants, so they shift every hash by the same amount and never
        // make two equal states hash differently.
        result = result * 31 + R.string.intercom_send_us_a_message
        result = result * 31 + R.drawable.intercom_new_conversation_send_button
        result = result * 31 + messageButtonColor
        result = result * 31 + metricPlace.hashCode()
        result = result * 31 + metricContext.hashCode()
        result = result * 31 + isFromSearchBrowse.hashCode()
        result = result * 31 + (ctaData?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the fixed text and icon ids as raw integers, not resolved strings.
     */
    override fun toString(): String =
        "TeamPresenceState(articleMetadata=$articleMetadata, conversationState=$conversationState, " +
            "subtitleText=$subtitleText, messageButtonText=${R.string.intercom_send_us_a_message}, " +
            "messageButtonIcon=${R.drawable.intercom_new_conversation_send_button}, " +
            "messageButtonColor=$messageButtonColor, metricPlace=$metricPlace, metricContext=$metricContext, " +
            "isFromSearchBrowse=$isFromSearchBrowse, ctaData=$ctaData)"

    companion object {
        /**
         * The starting state has no metadata, conversation or call to action, with metric place
         * "article" and context "style_human".
         */
        val DEFAULT = TeamPresenceState(
            articleMetadata = null,
            conversationState = null,
            subtitleText = R.string.intercom_the_team_can_help_if_needed,
            messageButtonColor = -16777216,
            metricPlace = "article",
            metricContext = "style_human",
            isFromSearchBrowse = false,
            ctaData = null
        )
    }
}
