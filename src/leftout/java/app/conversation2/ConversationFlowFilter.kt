/*
 * Reads the view model's current conversationId and pending messages afresh for each event before
 * deciding whether to pass it on.
 */
package app.conversation2

import events.ConversationEvent
import events.NewMessageEvent
import events.PartUpdatedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards events to [next]. Kind 0 passes events of the current conversation and part updates
 * that belong to a pending message; any other kind passes new messages of other conversations.
 */
class ConversationFlowFilter(
  val next: FlowCollector<ConversationEvent>,
  val owner: ConversationViewModel,
  val kind: Int,
) : FlowCollector<ConversationEvent> {

  override suspend fun emit(value: ConversationEvent) {
    when (kind) {
      0 -> {
        val clientStateFlow = owner.clientStateFlow
        when {
          value.conversationId == clientStateFlow.value.conversationId -> next.emit(value)
          // Under kind 0, events of other conversations pass only when they are part updates of a
          // pending message.
          value !is PartUpdatedEvent -> {}
          run block@{
            val clientState = clientStateFlow.value
            return@block when {
              // An empty partUuid never matches, even if a pending part's uuid is also empty, and
              // with no pending messages the answer is false.
              value.partUuid.length <= 0 -> false
              clientState.pendingMessages.isEmpty().not() -> {
                clientState.pendingMessages.values.any { pending ->
                  pending.part.uuid == value.partUuid
                }
              }

              else -> false
            }
          } -> next.emit(value)
        }
      }
      else -> {
        when {
          // The current conversation's events, and any event that is not a new message, are
          // dropped here.
          value.conversationId == owner.clientStateFlow.value.conversationId -> {}
          value is NewMessageEvent -> next.emit(value)
        }
      }
    }
  }
}
