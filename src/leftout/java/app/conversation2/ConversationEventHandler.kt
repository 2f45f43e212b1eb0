/*
 * Applies each conversation event to the ConversationViewModel's state. New messages are appended
 * locally when they carry a part builder, and otherwise trigger a refresh. Part updates run in one
 * replaceable job, seen-by-admin events rewrite the seen markers, and streaming tokens feed the
 * shared streaming part holder. State changes go through MutableStateFlow.update, which reruns its
 * lambda until it applies to the latest state.
 */
package app.conversation2

import clientstate.ComposerState
import conversation.state.FinStreamingData
import events.ConversationEvent
import events.NewMessageEvent
import events.PartUpdatedEvent
import events.SeenByAdminEvent
import events.StreamingTokenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import streaming.ActiveStreamingPart
import usecases.ChatStateEvent

class ConversationEventHandler(
  val owner: ConversationViewModel,
  val scope: CoroutineScope,
) : FlowCollector<ConversationEvent> {

  override suspend fun emit(value: ConversationEvent) {
    when (value) {
      is NewMessageEvent -> {
        val message = value

        // A blank adminId is treated as an operator message, and any other as an admin message.
        val event = if (message.adminId.isBlank()) {
          ChatStateEvent.OPERATOR_MESSAGE_RECEIVED
        } else {
          ChatStateEvent.ADMIN_MESSAGE_RECEIVED
        }

        val partBuilder = message.partBuilder
        // Without a part builder nothing can be appended here, so a refresh is launched and
        // onEvent is not called in this branch.
        if (partBuilder == null) {
          scope.launch { owner.refreshConversation(event) }
        } else {
          val useCases = owner.interactionTrackingUseCases
          val clientStateFlow = owner.clientStateFlow
          val conversation = clientStateFlow.value.conversation
          // With no loaded conversation the part is dropped, but the state machine below still
          // gets the event.
          if (conversation != null) {
            val updatedConversation = conversation.copy(
              partBuilderList = conversation.partBuilderList + partBuilder,
            )
            val newPart = updatedConversation.parts().last()
            // Skip parts that are already in the conversation, matched by id or by a non-empty uuid.
            val alreadyAdded = conversation.parts().any { part ->
              part.id == newPart.id || (newPart.uuid.isNotEmpty() && part.uuid == newPart.uuid)
            }
            // A duplicate reaches none of the repository, the data layer or the state, and the
            // composer is reset only for a new part.
            if (!alreadyAdded) {
              useCases.conversationRepository.update(updatedConversation)
              useCases.dataLayer.addConversation(updatedConversation)
              clientStateFlow.update { state ->
                state.copy(
                  conversation = updatedConversation,
                  composerState = ComposerState(),
                )
              }
            }
          }
          owner.chatStateMachine.onEvent(event)
        }
      }

      is PartUpdatedEvent -> {
        // Cancelling before relaunching means a second quick update aborts the first, so only the
        // latest part update finishes.
        owner.partUpdateJob?.cancel()
        owner.partUpdateJob = scope.launch { owner.onPartUpdated(value) }
      }

      is SeenByAdminEvent -> {
        owner.clientStateFlow.update { state ->
          val conversation = state.conversation
          state.copy(
            conversation = if (conversation != null) {
              conversation.copy(
                partBuilderList = conversation.partBuilderList.toList().mapIndexed { index, partBuilder ->
                  val part = partBuilder.build()
                  // The last user part shows "seen", earlier user parts hide the marker.
                  when {
                    part.isAdmin -> partBuilder
                    // Example: parts [user, admin, user] become hide, unchanged, seen. If the last
                    // part is an admin part, no part gets seen.
                    index == conversation.parts().lastIndex -> partBuilder.withSeenByAdmin("seen")
                    part.seenByAdmin != "hide" -> partBuilder.withSeenByAdmin("hide")
                    else -> partBuilder
                  }
                },
              )
            } else {
              null
            },
          )
        }
      }

      is StreamingTokenEvent -> {
        val clientStateFlow = owner.clientStateFlow
        val holder = owner.streamingPartHolder
        val streamingPart = owner.intercomDataHolder.dataLayer.teamPresence.flow.value.activeBot?.streamingPart
        // This flag is set inside the update lambda, so after a rerun it reflects the state
        // actually stored; a token for a uuid already among the parts changes nothing.
        var alreadyHandled = false
        clientStateFlow.update { state ->
          alreadyHandled = state.partUuids().contains(value.clientAssignedUuid)
          if (alreadyHandled) {
            state
          } else {
            state.copy(
              conversation = state.conversation?.copy(composerSuggestions = null),
              composerState = ComposerState(),
              finStreamingData = FinStreamingData(true, value.clientAssignedUuid),
            )
          }
        }
        // With no active bot streaming part, the state is marked as streaming but the holder keeps
        // its old part.
        if (!alreadyHandled && streamingPart != null) {
          // Locking the holder makes the finishedUuids check and the partState write one step for
          // any code that also locks it.
          synchronized(holder) {
            if (value.clientAssignedUuid !in holder.finishedUuids) {
              // Example: while uuid A is streaming at index 5, a token for A at index 4 is
              // dropped, a token at 5 or 6 replaces the part, and any token for another uuid
              // replaces it.
              val current = holder.partState.value
              // Ignore tokens that arrive out of order for the part being streamed.
              if (current !is ActiveStreamingPart ||
                current.clientAssignedUuid != value.clientAssignedUuid ||
                value.index >= current.index
              ) {
                holder.partState.value = ActiveStreamingPart(
                  value.clientAssignedUuid,
                  value.token,
                  streamingPart,
                  value.index,
                )
              }
            }
          }
        }
      }
    }
  }
}
