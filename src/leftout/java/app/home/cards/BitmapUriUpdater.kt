/*
 * Acts as a two-argument callback, and the constructor that runs fixes kind and therefore the
 * branch invoke takes. Kind 0 draws StyledText and kind 1 draws LabeledIcon, both using p1 as the
 * Composer. Kind 2 handles a message image and an avatar bitmap for a conversation notification.
 * The five generic fields take a different meaning per kind, so each branch casts them back to
 * what its constructor stored. Kind 2 writes the image to a cached PNG, swaps the matching message
 * in the shared ConversationNotifications list under a lock, and reshows the notification after
 * the lock is released.
 */
package app.home.cards

import android.app.TaskStackBuilder
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import http.exchange.CommonUtils
import conversations.ConversationNotification
import conversations.NotificationMessage
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import modifier.Modifier
import notifications.ConversationInfo
import notifications.ConversationNotifications
import notifications.NotificationImages
import notifications.NotificationOptions
import people.Person
import runtime.ComposeFlags
import runtime.Composer
import textlayout.TextStyle
import texts.StyledTextKt
import app.ui2.IconKt

class BitmapUriUpdater : Function2<Any?, Any?, Unit> {
    val kind: Int
    val target: Any?
    val value: Long
    /**
     * Holds the Context for kind 2 but the text String for kinds 0 and 1. Target, onClick and
     * callback are reused the same way. Value is a color for kinds 0 and 1 but the message
     * timestamp for kind 2.
     */
    val source: Any?
    val onClick: Any?
    val callback: Any?

    constructor(
        value: Long,
        onClick: TaskStackBuilder,
        source: Context,
        target: ConversationInfo,
        callback: NotificationOptions
    ) {
        kind = 2
        this.target = target
        this.value = value
        this.source = source
        this.onClick = onClick
        this.callback = callback
    }

    constructor(
        target: Modifier,
        source: String,
        value: Long,
        onClick: TextStyle,
        callback: (Any?) -> Unit,
        flags: Int
    ) {
        kind = 0
        this.target = target
        this.source = source
        this.value = value
        this.onClick = onClick
        this.callback = callback
    }

    constructor(
        source: String,
        target: Modifier,
        onClick: () -> Unit,
        callback: () -> Unit,
        value: Long,
        flags: Int
    ) {
        kind = 1
        this.source = source
        this.target = target
        this.onClick = onClick
        this.callback = callback
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val modifier = target as Modifier
                val text = source as String
                val color = value
                val style = onClick as TextStyle
                val onTextLayout = callback as (Any?) -> Unit
                // Only kinds 0 and 1 use p1, as the Composer; p2 is ignored there.
                val composer = p1 as Composer
                StyledTextKt.StyledText(
                    modifier,
                    text,
                    color,
                    style,
                    onTextLayout,
                    composer,
                    ComposeFlags.updateChangedFlags(24577)
                )
            }

            1 -> {
                val text = source as String
                val modifier = target as Modifier
                val onClickAction = onClick as () -> Unit
                val onDismiss = callback as () -> Unit
                val color = value
                val composer = p1 as Composer
                IconKt.LabeledIcon(
                    text,
                    modifier,
                    onClickAction,
                    onDismiss,
                    color,
                    composer,
                    ComposeFlags.updateChangedFlags(1)
                )
            }

            else -> {
                val info = target as ConversationInfo
                val messageId = value
                val context = source as Context
                val taskStackBuilder = onClick as TaskStackBuilder
                val options = callback as NotificationOptions
                // For kind 2, p1 is the image to attach and p2 is the avatar, and either may be
                // null.
                val bitmap = p1 as Bitmap?
                val iconBitmap = p2 as Bitmap?
                var pair: Pair<ConversationNotification, List<ConversationNotification>>? = null
                // Saves the bitmap to the cache folder and shares it through the FileProvider
                val uri: Uri? = if (bitmap != null) try {
                    // The images folder under cacheDir is created if needed. If writing fails, the
                    // exception lands in the catch below and uri becomes null.
                    val file =
                        File(context.cacheDir, "images").apply { mkdirs() }
                    // A random name gives each call its own file, so an image that a shown
                    // notification already references is not overwritten.
                    val fileName = "${UUID.randomUUID()}.png"
                    val outputFile = File(file, fileName)
                    FileOutputStream(outputFile).use {
                        // PNG is lossless, so the quality value 90 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
                        it.flush()
                    }
                    FileProvider.getUriForFile(context, "${context.packageName}.ImagePickerFileProvider", outputFile)
                } catch (e: Exception) {
                    // A failed save only drops the attachment; the message is still rebuilt below
                    // with a null uri.
                    NotificationImages.logger.e(
                        CommonUtils.appendMessage(e, StringBuilder("Failed to create bitmap URI: "))
                    )
                    null
                } else {
                    null
                }
                val conversationId = info.conversationId
                // Replaces the matching message with one carrying the image and the updated icon
                synchronized(ConversationNotifications) {
                    // Locking on ConversationNotifications stops this read, modify and replace of
                    // the conversations list from interleaving with other code that synchronizes
                    // on the same object.
                    val conversation =
                        ConversationNotifications.conversations.firstOrNull { it.conversationId == conversationId }
                    if (conversation != null && conversation.messages.isNotEmpty()) {
                        // Messages are matched by comparing their timestamp with the stored value,
                        // so if two share a timestamp only the first is replaced. With no match,
                        // pair stays null and nothing is shown.
                        val index = conversation.messages.indexOfFirst { it.timestamp == messageId }
                        if (index != -1) {
                            val message = conversation.messages[index]
                            val person = message.person
                            val updatedPerson =
                                if (person != null) {
                                    val name = person.name
                                    val key = person.key
                                    // A new avatar replaces the person's icon only when p2 is
                                    // non-null.
                                    val icon = if (iconBitmap != null) IconCompat.a(iconBitmap) else person.icon
                                    // The person is rebuilt from name, key and icon only. Uri is
                                    // cleared, and isBot and isImportant are forced false whatever
                                    // the original held.
                                    Person().also {
                                        it.name = name
                                        it.icon = icon
                                        it.uri = null
                                        it.key = key
                                        it.isBot = false
                                        it.isImportant = false
                                    }
                                } else {
                                    null
                                }
                            val updatedMessage =
                                NotificationMessage(updatedPerson, message.timestamp, message.text, uri)
                            val messages = conversation.messages.toMutableList()
                            messages[index] = updatedMessage
                            val updatedConversation = conversation.copy(messages = messages)
                            // Filtering out and appending moves the updated conversation to the
                            // end. With conversations A, B, C and A updated, the list becomes B,
                            // C, A.
                            val updatedConversations =
                                ConversationNotifications.conversations.filter { it.conversationId != conversationId } +
                                    updatedConversation
                            ConversationNotifications.conversations = updatedConversations
                            pair = Pair(updatedConversation, updatedConversations)
                        }
                    }
                }
                // Uses the conversation and list captured in pair, so the show call needs no lock.
                pair?.let {
                    ConversationNotifications.show(
                        context,
                        it.first,
                        it.second,
                        info,
                        taskStackBuilder,
                        true,
                        options,
                        iconBitmap
                    )
                }
            }
        }
    }
}
