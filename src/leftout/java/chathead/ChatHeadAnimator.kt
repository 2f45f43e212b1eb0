/*
 * Base class for one chat head: a card for one conversation in an overlay stack. The card follows
 * horizontal drags, flies off screen when flung far enough and opens the conversation when tapped.
 * Subclasses bind content, inflate, show and give press feedback through the abstract methods.
 * This class owns the touch state and the stack layout math. onTouch stores originalX and downRawX
 * on ACTION_DOWN and reads them on the MOVE and UP events of the same gesture, so a DOWN must come
 * first. headView must be assigned before any touch or animateStack call; only removeHeadView
 * checks whether it has been set.
 */
package chathead

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.view.k1_2
import app.animation2.AnimatorCallbacks
import app.bridge.StringFormatter
import app.compose.util.IntentFactory
import app.compose.util.PresentationListener
import app.display.DisplayUtils
import app.injector.Provider
import app.navigation.ConversationIntents
import app.time.formatRelativeTime
import com.lorreria.lorreria.R
import intercom.datastore.AppConfig
import io.intercom.android.sdk.m5.IntercomRootActivity
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.DeliveryOption
import io.intercom.android.sdk.models.MessageStyle
import kotlin.math.abs

/**
 * stackIndex is the head's position in the stack. Index 0 is drawn at full scale with the smallest
 * bottom margin. conversation and stackIndex are var, so a holder can be rebound or moved without
 * being recreated.
 */
abstract class ChatHeadAnimator(
    val context: Context,
    var conversation: Conversation,
    var stackIndex: Int,
    val containerHeight: Int,
    val manager: ChatHeadManager,
    val appConfigProvider: Provider<AppConfig>
) : View.OnTouchListener {

    /**
     * Raw screen X of the finger at ACTION_DOWN; every later event in the gesture measures its
     * displacement from here.
     */
    var downRawX = 0f
    lateinit var headView: ViewGroup
    /**
     * View x at ACTION_DOWN. MOVE adds the halved displacement to it, and the fling compares the
     * final x against it to pick a direction.
     */
    var originalX = 0f
    /**
     * Added to the bottomPadding result in animateStack, on top of the per-index stack padding.
     */
    var extraOffset = 0

    /**
     * Implementations must call onBound once the new conversation is in place. FullChatHeadOverlay
     * calls it at once; SnippetChatHeadOverlay calls it only after its fade-out ends.
     */
    abstract fun bindConversation(conversation: Conversation, onBound: k1_2)

    abstract fun pressDown(headView: View?)

    abstract fun pressUp(headView: View?)

    abstract fun updateBottomMargin(finalMargin: Int)

    /**
     * ChatHeadManager passes animate false when resyncing an existing stack and true for a freshly
     * added head.
     */
    abstract fun show(overlay: ViewGroup, inflater: LayoutInflater, animate: Boolean, extraOffset: Int)

    /**
     * Handles dragging, swipe-to-dismiss and taps on the head view.
     */
    final override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The view follows the finger at half its speed
        val draggingXVelocity = (event.rawX - downRawX) / 2

        // Every action returns true, so this view keeps receiving the whole gesture. CANCEL and
        // other actions fall to the last branch and leave the view wherever the drag left it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Record where both the view and the finger started; MOVE and UP are only
                // meaningful relative to these two values.
                originalX = v.x
                downRawX = event.rawX
                pressDown(headView)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: the finger moves 60 px right of downRawX, so the view sits 30 px right
                // of originalX.
                v.x = originalX + draggingXVelocity
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Only the size of the halved displacement is used for the tap and dismiss
                // thresholds. Direction comes later from v.x versus originalX. Because the value
                // is halved, a tap allows under 10 px of finger travel.
                val velocityX = abs(draggingXVelocity)
                // A movement of less than 5 counts as a tap
                if (velocityX < 5f) {
                    val conversation = conversation
                    val launcherOverlayManager = manager.launcherOverlayManager
                    val metricTracker = launcherOverlayManager.metricTracker
                    val lastAdminPart = conversation.lastAdminPart
                    val style = lastAdminPart.messageStyle
                    // Posts and notes open their own screens after recording a view. Every other
                    // style opens the messenger with the conversation on top of it.
                    if (MessageStyle.POST == style) {
                        launcherOverlayManager.trackViewedInApp(0, conversation.id, conversation.lastPart().id)
                        launcherOverlayManager.openPostActivity(conversation)
                    } else if (MessageStyle.NOTE == style) {
                        launcherOverlayManager.trackViewedInApp(0, conversation.id, conversation.lastPart().id)
                        launcherOverlayManager.openNoteActivity(conversation)
                    } else {
                        // With no current activity nothing is launched, but the
                        // opened-conversation metric below is still recorded.
                        val activity = launcherOverlayManager.currentActivity()
                        if (activity != null) {
                            // The messenger root intent comes first, so the conversation screen is
                            // stacked above it and going back lands in the messenger.
                            val intents = ArrayList<Intent>()
                            val conversationIntent = ConversationIntents.conversationIntent(activity, conversation.id)
                            intents.add(
                                IntentFactory.createActivityIntent(
                                    activity,
                                    PresentationListener.DEFAULT,
                                    IntercomRootActivity::class.java,
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                            intents.add(conversationIntent)
                            try {
                                activity.startActivities(intents.toTypedArray())
                            } catch (exception: RuntimeException) {
                                // Launch failures are ignored
                            }
                        }
                        // Only a chat delivered in full counts as opened from the full view. Any
                        // other style, or a chat delivered as a snippet, is recorded as opened
                        // from the snippet.
                        if (MessageStyle.CHAT == style && DeliveryOption.FULL == lastAdminPart.deliveryOption) {
                            metricTracker.openedConversationFromFull(conversation.id, lastAdminPart.id)
                        } else {
                            metricTracker.openedConversationFromSnippet(conversation.id, lastAdminPart.id)
                        }
                    }
                    return true
                }
                // Trigger a dismiss when its dragged far enough to the side.
                val dismissSidePadding = DisplayUtils.floatDpToPx(80f, context)
                if (velocityX > dismissSidePadding) {
                    // The listener is removed before animating, so touches during the fly-out
                    // cannot start a new gesture.
                    headView.setOnTouchListener(null)
                    val translateX: Int
                    val offScreenPadding = DisplayUtils.floatDpToPx(200f, v.context)
                    if (v.x > originalX) { // throw it off to the right
                        val parent = v.parent
                        // The container's width is used when the parent is a view; otherwise the
                        // screen width is the fallback.
                        val displayWidth = if (parent is View) {
                            parent.getWidth()
                        } else {
                            v.resources.displayMetrics.widthPixels
                        }
                        // Example: with a 1080 px parent and 200 dp equal to 600 px at density 3,
                        // translateX is 1680.
                        translateX = displayWidth + offScreenPadding
                    } else { // throw it off to the left
                        // Moves the view left past the edge by its own width plus the padding.
                        translateX = offScreenPadding * -1 - v.width
                    }

                    // Translate the x off the screen
                    v.animate()
                        .setInterpolator(OvershootInterpolator(0.6f))
                        .translationX(translateX.toFloat())
                        .setDuration(300)
                        .setListener(AnimatorCallbacks(14, this))
                        .start()
                    return true
                }

                // didn't go far enough, reset the x position
                pressUp(headView)
                // A release between the tap and dismiss thresholds springs the translation back to
                // zero with the same 300 ms overshoot used for the fling.
                v.animate()
                    .setInterpolator(OvershootInterpolator(0.6f))
                    .translationX(0f)
                    .setDuration(300)
                    .start()
                return true
            }
            else -> return true
        }
    }

    fun removeHeadView() {
        // Does nothing when headView was never assigned or is already detached, so callers may
        // call it on any holder, any number of times.
        if (::headView.isInitialized) {
            headView.let {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
        }
    }

    fun animateStack(context: Context) {
        // Example: stackIndex 2 gives 32 dp plus the bottom padding dimension plus extraOffset.
        val finalMargin = bottomPadding(stackIndex, extraOffset, context)
        val layoutParams = headView.layoutParams as FrameLayout.LayoutParams
        val startScale = headView.scaleX
        // Each step back shrinks the width by 5 percent: index 0 gives 1.0 and index 2 gives 0.9.
        // Only scaleX is animated.
        val scaleValue = 1f - stackIndex * 0.05f
        val startMargin = layoutParams.bottomMargin
        val pos = ValueAnimator.ofInt(startMargin, finalMargin)
        pos.duration = 200
        // The same params object is assigned back on every frame, so each margin change requests a
        // new layout.
        pos.addUpdateListener {
            layoutParams.bottomMargin = it.animatedValue as Int
            headView.layoutParams = layoutParams
        }

        val scale = PropertyValuesHolder.ofFloat("scaleX", startScale, scaleValue)
        // Both 200 ms animators start together, so the margin and the scale finish at the same
        // time.
        ObjectAnimator.ofPropertyValuesHolder(headView, scale).apply { duration = 200 }.also {
            pos.start()
            it.start()
        }
    }

    /**
     * The prefix is the metadata title, with its suffix joined by a bullet when present. A missing
     * or blank title falls back to the last sender's forename.
     */
    fun headerText(): CharSequence {
        val lastPart = conversation.lastPart()
        val metadata = lastPart.metadata
        val contextualPrefix = if (metadata != null) {
            val title = if (metadata.title.isNullOrBlank()) {
                null
            } else {
                when {
                    metadata.suffix == null -> metadata.title
                    else -> metadata.title + " \u2022 ${metadata.suffix}"
                }
            }
            title ?: lastPart.participant.forename
        } else {
            lastPart.participant.forename
        }
        val participants = conversation.participants.size

        // With more than one participant, the reply-from string is used, and the prefix is
        // inserted only if the pattern has a name placeholder. Otherwise the relative time of the
        // last part is appended, for example "title • suffix • time".
        return if (participants > 1) {
            val formatter = StringFormatter.of(context, R.string.intercom_reply_from_admin)
            if (formatter.pattern.contains("name")) {
                formatter.replaceString(contextualPrefix, "name")
            }
            formatter.build()
        } else if (conversation.parts().size == 0) {
            contextualPrefix
        } else {
            "$contextualPrefix \u2022 ${lastPart.createdAt.formatRelativeTime(context)}"
        }
    }

    abstract fun dismiss(overlay: ViewGroup, dismissalAnimatorListener: AnimatorListenerAdapter)

    /**
     * Runs a 150 ms scale pulse on headView alongside a 200 ms fade of textView. When the fade
     * ends, the text view is hidden and completeDismiss is run, so callers swap content in that
     * callback.
     */
    fun animateIn(headView: View, textView: View, completeDismiss: k1_2) {
        // Smooth pulse before the swap
        val springUp = ObjectAnimator
            .ofPropertyValuesHolder(
                headView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f)
            )
            .setDuration(150)
            .apply {
                // One reversed repeat brings the scale back to 1 after its 1.05 peak, for 300 ms
                // in all.
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
            }
            .also { it.start() }

        // Smooth text replacement
        val fadeOut = ObjectAnimator
            .ofFloat(textView, View.ALPHA, 1f, 0f)
            .setDuration(200)
            .also {
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Set to GONE rather than INVISIBLE, so the text gives up its layout space
                        // before the callback runs.
                        textView.visibility = View.GONE
                        completeDismiss.run()
                    }
                })
                it.start()
            }
    }

    companion object {
        /**
         * Adds 8 dp per stack position to a 16 dp base, then adds the padding dimension and the
         * caller's extra offset, all in pixels.
         */
        @JvmStatic
        fun bottomPadding(stackIndex: Int, additionalBottomPadding: Int, context: Context): Int {
            // Example: index 0 gives 16 dp, index 1 gives 24 dp and index 2 gives 32 dp, each
            // converted to pixels.
            val stackPadding = DisplayUtils.dpToPx(8 * stackIndex + 16, context)
            val singleOverlayPadding: Int = (context.resources.getDimensionPixelSize(R.dimen.intercom_bottom_padding) + stackPadding + additionalBottomPadding)
            return singleOverlayPadding
        }
    }
}
