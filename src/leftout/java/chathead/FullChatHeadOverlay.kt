/*
 * Chat head that shows a whole message rather than a snippet. It draws the message with a Compose
 * view, or with the blocks library inside the text container when that Compose view hides itself
 * on a legacy host. inflateHeadView inflates the full layout and records a view metric.
 * onHeadAttached then fills whichever renderer applies, and createHeadView returns the renderer
 * that ended up visible. Rebinding only swaps the conversation, and bottom margin updates do
 * nothing.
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
import app.actions.ImageHandler
import app.actions.LinkHandler
import app.blocks2.BlocksHolderFactory
import app.conversation4.ConversationComposables
import app.injector.Injector
import app.injector.Provider
import app.logging.ErrorLoggers
import app.style.BlockStyle
import app.ui.compose.InAppMessageView
import com.lorreria.lorreria.R
import com.facebook.imagepipeline.nativecode.c_2
import intercom.datastore.AppConfig
import io.intercom.android.sdk.blocks.lib.Blocks
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.models.Conversation

class FullChatHeadOverlay(
    context: Context,
    conversation: Conversation,
    stackIndex: Int,
    containerHeight: Int,
    manager: ChatHeadManager,
    val metricTracker: MetricTracker,
    appConfigProvider: Provider<AppConfig>,
) : BaseChatHeadOverlay(context, conversation, stackIndex, containerHeight, manager, appConfigProvider) {

    /**
     * Swaps the conversation and calls onBound at once, with no animation and no redraw of the
     * content already shown.
     */
    override fun bindConversation(conversation: Conversation, onBound: k1_2) {
        this.conversation = conversation
        onBound.run()
    }

    /**
     * Does nothing: this head keeps the layout it received when attached.
     */
    override fun updateBottomMargin(finalMargin: Int) {
    }

    override fun createHeadView(): View {
        // Matches onHeadAttached: returns the Compose view when it was made visible, otherwise the
        // text container's first child.
        val composeView = headView.findViewById<ComposeView>(R.id.chat_full_compose_view)
        if (composeView != null && composeView.visibility == View.VISIBLE) {
            return composeView
        }
        return headView.findViewById<ViewGroup>(R.id.chathead_text_container).getChildAt(0)
    }

    override fun inflateHeadView(inflater: LayoutInflater, container: ViewGroup): ViewGroup {
        // The view is inflated unattached and returned. The metric is recorded here, so each
        // inflation counts as one view.
        val inflate = inflater.inflate(R.layout.intercom_preview_chat_full_overlay, container, false) as ViewGroup

        val id = conversation.id
        val partId = conversation.lastPart().id
        metricTracker.viewedInApp(
            id,
            partId,
            1,
        )
        return inflate
    }

    override fun onHeadAttached() {
        val composeView = headView.findViewById<ComposeView>(R.id.chat_full_compose_view)
        val hideIfLegacyHost = InAppMessageView.hideIfLegacyHost(composeView)
        if (true == hideIfLegacyHost) {
            // Legacy hosts render the message with the blocks library
            val parentCard = headView.findViewById<FrameLayout>(R.id.parent_card)
            parentCard?.visibility = View.VISIBLE

            // Blocks path: builds a view holder for the admin blocks layout and renders the last
            // part's blocks into the header container.
            val blocks = Blocks(context, ErrorLoggers.FALLBACK)

            val injector = Injector.get()
            val repository = injector.repositoryHolder.repository()
            val blockStyle = BlockStyle(28)
            val conversationId = conversation.id
            val linkHandler = LinkHandler()
            val imageHandler = ImageHandler()
            val gson = injector.gson()
            val blocksViewHolder = BlocksHolderFactory(
                blockStyle,
                repository,
                appConfigProvider,
                conversationId,
                linkHandler,
                imageHandler,
                gson,
                metricTracker
            ).createHolder(R.layout.intercom_blocks_admin_layout, 7)
            val blocksLayout = blocks.createBlocks(conversation.lastPart().blocks, blocksViewHolder)

            val headerContainer = headView.findViewById<ViewGroup>(R.id.chathead_text_container)
            headerContainer.addView(blocksLayout)

            // The pre-draw listener receives this overlay and the container that now holds the
            // rendered blocks.
            headerContainer.viewTreeObserver.addOnPreDrawListener(BlocksPreDrawListener(this, headerContainer))

            headView.findViewById<TextView>(R.id.chathead_text_header)?.text = headerText()
            val avatarThing = headView.findViewById<ImageView>(R.id.chathead_avatar)
            if (avatarThing != null) {
                c_2.o(conversation.lastPart().participant.avatar, avatarThing, appConfigProvider.get())
            }

            // Showing the full message marks the conversation as read, but only on this blocks
            // path.
            repository.markAsRead(conversation.id)
        } else {
            val conversation = conversation
            val appConfig = appConfigProvider.get()
            // Content is set only when the view exists and is not a legacy host.
            if (composeView != null && !InAppMessageView.isLegacyHost(composeView)) {
                composeView.setContent { ConversationComposables.ConversationInAppMessage(conversation, appConfig) }
            }

            composeView.visibility = View.VISIBLE

            val parentCard = headView.findViewById<FrameLayout>(R.id.parent_card)
            // Hides the blocks card so only the Compose rendering is visible.
            parentCard?.visibility = View.GONE
        }
    }
}
