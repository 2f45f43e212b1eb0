/*
 * Sends an image or file as a conversation reply in two stages. sendAttachmentMessage first
 * inserts a local SENDING part into pendingMessages under the caller's uuid and then uploads the
 * media. A successful upload hands the uploaded block and the same uuid to
 * ConversationReplySender. A size-limit failure removes the pending part and emits a dialog event
 * carrying the limit, while any other failure keeps the part and attaches a failedUpload record
 * for a retry.
 */
package app.chat.state

import app.injector.Injector
import conversation.state.ComposableBlocks
import conversation.state.ConversationClientState
import conversation.state.EnterTransitionConverter
import conversation.state.ShowUploadSizeLimitDialog
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.BlockAttachment
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import media.ArticleRequestModel
import media.DocumentAttachment
import media.LocalImageMedia
import media.MediaDataImage
import repository.MediaUploadRepository
import repository.UploadFailure
import repository.UploadSizeLimitExceeded
import repository.UploadSuccess
import java.util.concurrent.TimeUnit

class AttachmentMessageSender(
    private val sendMessageUseCase: ConversationReplySender,
    private val mediaUploadRepository: MediaUploadRepository,
) {
    private val userIdentity = Injector.getInstance().userIdentity

    suspend fun sendAttachmentMessage(
        clientState: MutableStateFlow<ConversationClientState>,
        handler: MutableSharedFlow<in ShowUploadSizeLimitDialog>,
        attachment: MediaDataImage,
        uuid: String,
    ) {
        // Local images become an IMAGE block carrying their local uri, width and height; articles
        // and documents become a LOCAL_ATTACHMENT block with one attachment built from the file
        // name, the content uri string and the mime type.
        val blockBuilder: Block.Builder =
            when (attachment) {
                is LocalImageMedia -> {
                    Block.Builder()
                        .withLocalUri(attachment.localUri)
                        .withWidth(attachment.width)
                        .withHeight(attachment.height)
                        .withType("IMAGE")
                }

                is ArticleRequestModel,
                is DocumentAttachment,
                -> {
                    val attachment2 =
                        BlockAttachment.create(attachment.fileName, attachment.contentUri().toString(), attachment.mimeType())
                    Block.Builder().withAttachments(listOf(attachment2)).withType("LOCAL_ATTACHMENT")
                }
            }
        // Creation time is kept in whole seconds, so 5_500 ms becomes 5, and the client-assigned
        // uuid is the same key later used in pendingMessages.
        val part: Part =
            Part
                .Builder()
                .withBlocks(
                    listOf(blockBuilder),
                ).withCreatedAt(
                    TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis(),
                    ),
                ).withParticipantIsAdmin(
                    false,
                ).withClientAssignedUuid(
                    uuid,
                ).build()
        val builder = Participant.Builder()
        val v6 = this.userIdentity
        // The identity is loaded before its id becomes the participant id.
        v6.load()
        part.setParticipant(builder.withId(v6.id).build())
        part.setMessageState(
            Part.MessageState.SENDING,
        )
        var otherFilesSize: ConversationClientState
        var v7: ConversationClientState
        // Each try copies the current map into a LinkedHashMap, keeping insertion order and
        // leaving the old state's map unchanged, and retries if another writer changed the state;
        // an existing entry under the same uuid is replaced.
        do {
            otherFilesSize = clientState.value
            val pending = LinkedHashMap(otherFilesSize.pendingMessages)
            pending[uuid] = EnterTransitionConverter(part, false, null)
            v7 = otherFilesSize.copy(pendingMessages = pending)
        } while (!clientState.compareAndSet(otherFilesSize, v7))
        when (val uploadResult = mediaUploadRepository.upload(attachment, -1)) {
            is UploadSuccess -> {
                sendMessageUseCase.sendMessage(clientState, listOf(uploadResult.block), uuid)
                return
            }

            is UploadFailure -> {
                when (val uploadFailureReason = uploadResult.reason) {
                    is UploadSizeLimitExceeded -> {
                        // The pending part is removed from state before the dialog event is
                        // emitted.
                        while (true) {
                            val v22 = clientState.value
                            val remaining = LinkedHashMap(v22.pendingMessages)
                            remaining.remove(uuid)
                            val v19 =
                                v22.copy(
                                    pendingMessages = remaining,
                                )
                            if (clientState.compareAndSet(v22, v19)) {
                                break
                            }
                        }
                        handler.emit(ShowUploadSizeLimitDialog(uploadFailureReason.sizeLimit))
                        return
                    }

                    else -> {
                        // Keep the failed upload so it can be retried.
                        clientState.value.pendingMessages[uuid]?.let {
                            // If the entry is already gone nothing is written; the copy is made
                            // once from the value read here, and the loop only retries writing it
                            // back.
                            val part2 =
                                it.copy(
                                    failedUpload = ComposableBlocks(uuid, attachment),
                                )
                            while (true) {
                                val v17 = clientState.value
                                val updated = LinkedHashMap(v17.pendingMessages)
                                updated[uuid] = part2
                                val v14 =
                                    v17.copy(
                                        pendingMessages = updated,
                                    )
                                if (clientState.compareAndSet(v17, v14)) {
                                    break
                                }
                            }
                        }
                        return
                    }
                }
            }
        }
    }
}
