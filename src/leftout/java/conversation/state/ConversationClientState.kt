package conversation.state

import app.network2.NetworkResponse
import helpcenter.article.ArticleMetadata
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.OpenMessengerResponse

data class ConversationClientState(
    val pendingMessages: Map<String, Any>,
    val conversation: Conversation?,
    val conversationId: String?,
    val currentlyTypingState: TypingState,
    val composerState: ComposerState2,
    val bottomSheetState: BottomSheetState,
    val launchMode: LaunchMode,
    val lastNetworkCall: NetworkResponse?,
    val articleMetadata: ArticleMetadata?,
    val networkState: NetworkState,
    val failedAttributeIdentifiers: List<String>,
    val loadingAttributeIdentifiers: List<String>,
    val finStreamingData: FinStreamingData,
    val openMessengerResponse: OpenMessengerResponse?,
    val unreadConversationsCount: Int,
    val unreadTicketsCount: Int,
    val floatingIndicatorState: FloatingIndicatorState,
    val newMessageId: String?,
    val isConversationScrolled: Boolean,
    val dismissedPrivacyNotice: Boolean,
    val pushNotificationsBannerState: PushNotificationsBannerState?,
    val voiceTranscriptionState: VoiceTranscriptionState,
    val mediaUploadItems: List<ListItemModel>,
) {
    val partUuids: Set<String>
        get() = conversation
            ?.parts()
            ?.mapNotNull { it.uuid?.takeIf(String::isNotBlank) }
            ?.toSet()
            ?: emptySet()
}
