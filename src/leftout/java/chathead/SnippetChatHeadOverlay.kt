/*
 * Chat head showing a short preview: an avatar, a header line and a body line. These are drawn by
 * Compose views or, on legacy hosts, by plain views. inflateHeadView inflates the snippet layout
 * and caches the body text view, which setBodyText writes to. Inflation must therefore happen
 * before setBodyText, updateBottomMargin or onHeadAttached. Rebinding pulses the header and fades
 * the body through animateIn, and reports completion only after the fade. updateBottomMargin
 * refreshes the avatar, header and body, plus the Compose ticket and avatar views.
 */
package chathead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.k1_2
import app.avatar.AvatarComposables
import app.conversation4.ConversationComposables
import app.conversation.ConversationHeaders
import app.injector.Provider
import app.parts.avatarOf
import app.ui.compose.InAppMessageView
import com.lorreria.lorreria.R
import com.facebook.imagepipeline.nativecode.c_2
import intercom.datastore.AppConfig
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.Part

class SnippetChatHeadOverlay(
    context: Context,
    conversation: Conversation,
    stackIndex: Int,
    containerHeight: Int,
    manager: ChatHeadManager,
    appConfigProvider: Provider<AppConfig>
) : BaseChatHeadOverlay(
    context,
    conversation,
    stackIndex,
    containerHeight,
    manager,
    appConfigProvider,
) {
    /**
     * Cached at inflation; setBodyText writes to this field rather than looking the view up again.
     */
    lateinit var body: TextView

    override fun bindConversation(conversation: Conversation, onBound: k1_2) {
        this.conversation = conversation

        val body = headView.findViewById<View>(R.id.chathead_text_body)
        val header = headView.findViewById<View>(R.id.chathead_text_container)
        // With the pivot at the left edge, the 1.05 pulse grows rightward and the left side stays
        // in place.
        header.pivotX = 0f // Scale from the left edge
        // onBound runs only after the body fade ends, so by then the body view is already gone.
        animateIn(header, body, onBound)
    }

    /**
     * Refreshes the avatar, header and body from the last part; finalMargin is not read here.
     */
    override fun updateBottomMargin(finalMargin: Int) {
        val lastPart = conversation.lastPart()

        val avatarThing = headView.findViewById<ImageView>(R.id.chathead_avatar)
        val avatar = lastPart.avatarOf()
        c_2.o(avatar, avatarThing, appConfigProvider.get())

        val header = headView.findViewById<TextView>(R.id.chathead_text_header)
        header.text = headerText()
        setBodyText(lastPart)

        val ticketHeader = headView.findViewById<ComposeView>(R.id.ticket_header_compose_view)
        // When the ticket Compose view is usable, a conversation with a ticket shows that view
        // instead of the text header. Otherwise the text header is always shown.
        if (!InAppMessageView.hideIfLegacyHost(ticketHeader)) {
            val conversation = conversation
            if (ticketHeader != null && !InAppMessageView.isLegacyHost(ticketHeader)) {
                ticketHeader.setContent { ConversationComposables.TicketHeader(conversation) }
            }

            if (this.conversation.ticket != null) {
                header.visibility = View.GONE
                ticketHeader.visibility = View.VISIBLE
            } else {
                header.visibility = View.VISIBLE
                ticketHeader.visibility = View.GONE
            }
        } else {
            header.visibility = View.VISIBLE
        }

        val avatarComposeView = headView.findViewById<ComposeView>(R.id.chathead_avatar_compose_view)
        // Whenever the Compose avatar is usable, it replaces the image avatar.
        if (!InAppMessageView.hideIfLegacyHost(avatarComposeView)) {
            val appConfig = appConfigProvider.get()
            if (avatarComposeView != null && !InAppMessageView.isLegacyHost(avatarComposeView)) {
                avatarComposeView.setContent { AvatarComposables.AvatarContent(lastPart, appConfig) }
            }

            avatarThing.visibility = View.GONE
            avatarComposeView.visibility = View.VISIBLE
        } else {
            avatarThing.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the body text view as this head's view.
     */
    override fun createHeadView(): View {
        return headView.findViewById<View>(R.id.chathead_text_body)
    }

    override fun inflateHeadView(inflater: LayoutInflater, container: ViewGroup): ViewGroup {
        val inflate = inflater.inflate(R.layout.intercom_preview_chat_snippet_overlay, container, false) as ViewGroup

        body = inflate.findViewById(R.id.chathead_text_body)

        return inflate
    }

    override fun onHeadAttached() {
        val composeView = headView.findViewById<ComposeView>(R.id.chat_snippet_compose_view)
        val hideIfLegacyHost = InAppMessageView.hideIfLegacyHost(composeView)
        // Legacy path: fills the plain card's header, body and avatar directly.
        if (hideIfLegacyHost) {
            val parentCard = headView.findViewById<FrameLayout>(R.id.parent_card)
            parentCard?.visibility = View.VISIBLE

            val header = headView.findViewById<TextView>(R.id.chathead_text_header)
            header?.text = headerText()

            val lastPart = conversation.lastPart()
            setBodyText(lastPart)

            val avatarThing = headView.findViewById<ImageView>(R.id.chathead_avatar)
            if (avatarThing != null) {
                c_2.o(lastPart.avatarOf(), avatarThing, appConfigProvider.get())
            }
        } else {
            // The Compose view holds the whole preview here, so the plain card is hidden.
            ConversationHeaders.bind(composeView, conversation)
            composeView.visibility = View.VISIBLE

            val parentCard = headView.findViewById<FrameLayout>(R.id.parent_card)
            parentCard?.visibility = View.GONE
        }
    }

    fun setBodyText(part: Part) {
        // Precedence: an empty summary shows the image-attached string, even when a custom state
        // prefix exists. Otherwise a non-empty custom state prefix wins over the summary.
        if (part.summary.isEmpty()) {
            body.text = context.getString(R.string.intercom_image_attached)
        } else {
            if (part.eventData.customStatePrefix?.isNotEmpty() == true) {
                body.text = part.eventData.customStatePrefix
            } else {
                body.text = part.summary
            }
        }
    }
}
