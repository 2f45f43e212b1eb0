/*
 * Compares each incoming conversation snapshot with the last one it saw and reports the newly
 * received replies to the metric tracker. New parts are the tail beyond the old part count, except
 * on the first snapshot, where only an unread last reply counts. Parts by the current user and the
 * null part are filtered out, and quick-reply options are reported only for the newest new part.
 * The method is synchronized because it reads and replaces the stored snapshot.
 */
package app.chat.state

import app.elements.NumberUtils
import app.injector.Injector
import identity.UserIdentity
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.Part

class ReplyTracker {

    private var conversation = Conversation()

    private val metricTracker: MetricTracker = Injector.getInstance().getMetricTracker()
    private val userIdentity: () -> UserIdentity = { Injector.getInstance().userIdentity }

    @Synchronized
    fun trackNewReplies(newConversation: Conversation) {
        val oldCount = conversation.parts().size
        val newCount = newConversation.parts().size
        // An empty previous snapshot without a ticket is treated as the first load, so older
        // history is never reported as new.
        val newMessages: List<Part> = if (oldCount == 0 && conversation.ticket == null) {
            when {
                newConversation.isRead || !newConversation.lastPart().isReply -> listOf()
                else -> listOf(newConversation.lastPart())
            }
        } else if (newCount > oldCount) {
            // E.g. 3 old parts and 5 new gives parts at indices 3 and 4; a shrinking or equal
            // count yields nothing.
            newConversation.parts().subList(oldCount, newCount)
        } else {
            listOf()
        }
        val filteredReplies = newMessages.fold(mutableListOf<Part>()) { acc, stored ->
            when {
                // Admin parts are kept before the user-id check is reached.
                stored.isAdmin -> {
                    acc.add(stored)
                }

                stored.participant.isUserWithId(
                    userIdentity().run {
                        refresh()
                        id
                    }
                ) -> Unit

                stored == Part.NULL -> Unit

                else -> {
                    acc.add(stored)
                }
            }

            acc
        }

        filteredReplies
            .forEach { reply ->
                metricTracker.receivedReply(
                    reply.hasAttachments(),
                    NumberUtils.replyType(reply),
                    reply.id,
                    newConversation.id
                )
                // Reached only when some reply was kept, so newMessages is never empty here.
                val lastPart = newMessages.last()

                if (reply.id == lastPart.id) {
                    reply.replyOptions.forEach {
                        metricTracker.receivedQuickReply(it.uuid, newConversation.id, reply.id)
                    }
                }
            }

        // Stored after reporting, so the next call measures against this snapshot.
        conversation = newConversation
    }
}
