/*
 * Routes one animator's start, cancel and end events to a per-kind action on an untyped target,
 * which each branch casts to the type that kind expects. Most kinds reset state when an animation
 * ends, finish an activity without a transition, or forward the event to listeners. Kind 14 runs
 * the whole dismissal of a chat head overlay: it posts a dismiss request, prunes the shared
 * overlay state and restacks the remaining overlays. Kinds a callback does not list fall back to
 * the adapter's no-op, except in onAnimationEnd, whose default treats the target as an
 * AnimatedView.
 */
package app.animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.compose.util.IntentFactory
import app.compose.util.IntercomRoute
import app.coroutine.MediaUtils
import app.deduper.ConversationRepository
import app.helpers.ImageUtils
import app.injector.Injector
import app.bridge3.MediaType2
import app.bridge3.RequestBodyFactory
import chathead.ChatHeadOverlay
import chathead.FadeInListener
import chathead.LauncherHideListener
import chathead.LauncherView
import com.lorreria.lorreria.R
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import slideanimation.SlideAnimationHolder
import io.intercom.android.sdk.activities.IntercomNoteActivity
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.DeliveryOption
import io.intercom.android.sdk.models.MessageStyle
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.models.ReactionReply
import io.intercom.android.sdk.views.IntercomToolbar
import fadeanimation.FadeAnimationHolder
import animationhost.AnimationHost
import animationset.AnimationListener
import animationset.AnimationSet
import parsing.HeaderImage
import animatedview.AnimatedView

// Shared animator listener; kind selects which target the callbacks act on and how.
class AnimatorCallbacks(kind: Int, target: Any) : AnimatorListenerAdapter() {
    /**
     * Fixed at construction, so an instance always takes the same branch of each callback.
     */
    val kind = kind
    /**
     * Cast without a check in each branch, so a target of the wrong type for its kind throws
     * ClassCastException when the event fires.
     */
    val target = target

    /**
     * After a cancel the framework still calls onAnimationEnd. Kind 4 therefore clears the same
     * fields twice, and kind 17 then reaches the end default.
     */
    override fun onAnimationCancel(animation: Animator) {
        when(kind) {
            4 -> {
                val layout = target as ActionBarOverlayLayout
                layout.n0 = null
                layout.U = false
            }
            17 -> {
                val animatedView = target as AnimatedView
                animatedView.isAnimating = false
            }
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when(kind) {
            6 -> {
                val animationSet = target as AnimationSet
                // Iterates a copy, so listeners that add or remove themselves during onStart do
                // not disturb the loop.
                val arrayList3 = ArrayList(animationSet.listeners)
                val it = arrayList3.iterator()
                while (it.hasNext()) {
                    (it.next() as AnimationListener).onStart(animationSet)
                }
            }
            17 -> {
                val animatedView = target as AnimatedView
                // isAnimating stays true until a cancel or the end default clears it.
                animatedView.isAnimating = true
                animatedView.refresh()
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(kind) {
            0 -> {
                val intercomToolbar = target as IntercomToolbar
                intercomToolbar.I0.setText(null)
            }
            1 -> {
                val slideAnimationHolder2 = target as SlideAnimationHolder
                // Snaps the view back to zero translation and reports a zero offset, so the
                // holder's state matches the view.
                slideAnimationHolder2.view.setTranslationY(0.0f)
                slideAnimationHolder2.updateOffset(0.0f)
            }
            2 -> {
                val sideSheetBehavior = target as SideSheetBehavior<*>
                val state = 5
                // Passes 5 to x, then requests a new layout on the view from p, but only if p and
                // the value it yields are non-null.
                sideSheetBehavior.x(state)
                if (sideSheetBehavior.p != null && sideSheetBehavior.p.get() != null) {
                    (sideSheetBehavior.p.get() as android.view.View).requestLayout()
                }
            }
            3 -> {
                val fadeAnimationHolder = target as fadeanimation.FadeAnimationHolder
                // Resets the holder and starts its animator again, so each end triggers another
                // run.
                fadeAnimationHolder.reset()
                fadeAnimationHolder.animator.start()
            }
            4 -> {
                val actionBarOverlayLayout = target as ActionBarOverlayLayout
                actionBarOverlayLayout.n0 = null
                actionBarOverlayLayout.U = false
            }
            5 -> {
                val animationHost = target as AnimationHost
                animationHost.onAnimationComplete()
                // Removing itself keeps a reused animator from calling onAnimationComplete again
                // on a later run.
                animation.removeListener(this)
            }
            6 -> {
                val animationSet = target as AnimationSet
                // Copied for the same reason as the start branch, and size is read once, so the
                // whole copy is walked.
                val arrayList2 = ArrayList(animationSet.listeners)
                val size = arrayList2.size
                var index = 0
                while (index < size) {
                    (arrayList2[index] as AnimationListener).onEnd(animationSet)
                    index = index + 1
                }
            }
            7 -> {
                val hideBottomViewOnScrollBehavior = target as HideBottomViewOnScrollBehavior
                hideBottomViewOnScrollBehavior.k = null
            }
            8 -> {
                val hideViewOnScrollBehavior = target as HideViewOnScrollBehavior
                hideViewOnScrollBehavior.k = null
            }
            9 -> {
                val bottomSheetBehavior = target as BottomSheetBehavior<*>
                val state = 5
                // Same sequence as kind 2, using T and X.
                bottomSheetBehavior.T(state)
                if (bottomSheetBehavior.X != null && bottomSheetBehavior.X.get() != null) {
                    (bottomSheetBehavior.X.get() as android.view.View).requestLayout()
                }
            }
            10 -> {
                val activity = target as Activity
                activity.finish()
                // Zero enter and exit resources suppress the activity's close transition.
                activity.overridePendingTransition(0, 0)
            }
            11 -> {
                val intercomNoteActivity = target as IntercomNoteActivity
                // Starts t0 at 90% scale and fully transparent, makes it visible, then grows it to
                // full size and opacity over 200 ms.
                intercomNoteActivity.t0.setScaleX(0.9f)
                intercomNoteActivity.t0.setScaleY(0.9f)
                intercomNoteActivity.t0.setAlpha(0.0f)
                intercomNoteActivity.t0.setVisibility(0)
                intercomNoteActivity.t0.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(200)
                    .start()
                // The composer is revealed only when q0 is set and ReactionReply.isNull holds for
                // o0's reaction reply. The activity itself then receives clicks on the note touch
                // target.
                if (intercomNoteActivity.q0 && ReactionReply.isNull(intercomNoteActivity.o0.getReactionReply())) {
                    intercomNoteActivity.s0.setVisibility(0)
                    val findViewById = intercomNoteActivity.findViewById<EditText>(R.id.composer_input_view)
                    intercomNoteActivity.findViewById<View>(R.id.note_touch_target).setOnClickListener(intercomNoteActivity)
                    val color = intercomNoteActivity.getResources()
                        .getColor(R.color.intercom_accessibility_grey)
                    findViewById.setTextColor(color)
                    findViewById.setHintTextColor(color)
                    findViewById.setVisibility(0)
                }
            }
            12 -> {
                val activity2 = target as IntercomSheetActivity
                activity2.finish()
                activity2.overridePendingTransition(0, 0)
            }
            13 -> {
                val launcherView = target as LauncherView
                val conversationState = launcherView.callback
                val context = launcherView.root.context
                val conversationCache = conversationState.cache
                // Records the launcher click before opening the home route with flags 12 from the
                // launcher root's context.
                Injector.getInstance().getMetricTracker().clickedLauncher()
                val flags = 12
                context.startActivity(IntentFactory.createIntent(context, IntercomRoute.HOME, flags))
            }
            14 -> {
                val chatHeadOverlay = target as ChatHeadOverlay
                val chatHeadManager = chatHeadOverlay.manager
                val layoutInflater = chatHeadManager.inflater
                val chatHeadManager2 = chatHeadOverlay.manager
                val chatHeadEnvironment = chatHeadManager2.environment
                val metricTracker = chatHeadManager2.metricTracker
                val map = chatHeadManager2.overlays
                var viewGroup: ViewGroup? = null
                // If ensureOverlayRoot throws, viewGroup stays null. The request, state update and
                // view removal are then skipped, but the metric at the end still fires.
                try {
                    viewGroup = chatHeadEnvironment.ensureOverlayRoot(chatHeadEnvironment.getResumedActivity())
                } catch (e: Exception) {
                    val message = e.message
                    chatHeadManager.logger
                    Log.e("AnimatorCallbacks", message, e)
                }
                val conversation = chatHeadOverlay.conversation
                if (viewGroup != null) {
                    val conversationRepository = chatHeadEnvironment.overlayFlow.get() 
                        as ConversationRepository
                    // The request body holds the user identity params under user and a one-element
                    // conversation_ids array, plus the repository's defaults. It is serialised to
                    // JSON and enqueued with the repository callback.
                    val strArr = arrayOf(conversation.id)
                    val hashMap = HashMap<Any, Any>()
                    val users = hashMap
                    val user = conversationRepository.userIdentity.asParams()
                    users.put("user", user)
                    users.put("conversation_ids", strArr)
                    conversationRepository.addDefaultParams(users)
                    val intercomApi = conversationRepository.api
                    val json = ImageUtils.toJson2("toJson(...)", users)
                    val companion = MediaType2.PATTERN
                    val body = RequestBodyFactory.create(json, HeaderImage.parse("application/json; charset=utf-8"))
                    intercomApi.dismissConversation(body).enqueue(conversationRepository.callback)
                    val eventLogger = chatHeadEnvironment.overlayStore
                    val partId = conversation.lastPart().id
                    val flow = eventLogger.stateFlow
                    val overlayState = flow.delegate.value as OverlayState
                    // list and list2 are read first from the flow's delegate, then re-read from
                    // each retry's current state before filtering.
                    var list = overlayState.conversations
                    val overlayState2 = flow.delegate.value as OverlayState
                    // The stored dismissedPartIds plus this conversation's last part id, so a
                    // repeated id is kept twice.
                    var list2 = overlayState2.dismissedPartIds + partId
                    var obj: Any?
                    // Drop conversations whose last part was dismissed, retrying until the state swap succeeds.
                    do {
                        obj = eventLogger.mutableState.value
                        val overlayState3 = obj as OverlayState
                        list = overlayState3.conversations
                        list2 = overlayState3.dismissedPartIds + partId
                        val arrayList = ArrayList<Conversation>()
                        val it = list.iterator()
                        while (true) {
                            if (it.hasNext()) {
                                val next = it.next()
                                val conversation2 = next as Conversation
                                var match = false
                                // A conversation is kept only if its last part id matches no entry
                                // of list2. list2 always holds at least partId, so the dismissed
                                // conversation is always dropped.
                                if (!list2.isEmpty()) {
                                    val it2 = list2.iterator()
                                    while (it2.hasNext()) {
                                        if (it2.next() as String == conversation2.lastPart().id) {
                                            match = true
                                            break
                                        }
                                    }
                                }
                                if (!match) {
                                    arrayList.add(next)
                                }
                                continue
                            }
                            break
                        }
                        // Only conversations and dismissedPartIds change; every other OverlayState
                        // field comes from obj, the value compareAndSet compares against.
                        val conversationState2 = overlayState3.copy(conversations = arrayList, dismissedPartIds = list2)
                    } while (!eventLogger.mutableState.compareAndSet(obj, conversationState2 as OverlayState))
                    // Removes the overlay's view, its map entry keyed by conversation id, and the
                    // conversation from the manager's list.
                    viewGroup.removeView(chatHeadOverlay.overlayView)
                    map.remove(conversation.id)
                    chatHeadManager.conversations.remove(conversation)
                    val it3 = map.values.iterator()
                    while (it3.hasNext()) {
                        val chatHeadOverlay2 = it3.next() as ChatHeadOverlay
                        // Every remaining overlay moves one place up the stack. For example, index
                        // 3 becomes 2 and is re-inflated and animated in, while any index at or
                        // below 0 is restyled and takes touch handling.
                        chatHeadOverlay2.stackIndex = chatHeadOverlay2.stackIndex - 1
                        if (chatHeadOverlay2.stackIndex <= 0) {
                            chatHeadOverlay2.updateStyle(viewGroup.getContext())
                            chatHeadOverlay2.overlayView.setOnTouchListener(chatHeadOverlay2)
                        } else if (chatHeadOverlay2.stackIndex == 1) {
                            chatHeadOverlay2.updateStyle(viewGroup.getContext())
                        } else if (chatHeadOverlay2.stackIndex == 2) {
                            chatHeadOverlay2.inflateContent(viewGroup, layoutInflater, false, chatHeadOverlay2.expanded)
                            val context2 = viewGroup.getContext()
                            val dimension = context2.getResources()
                                .getDimension(R.dimen.intercom_notification_preview_height)
                            val previewHeight = dimension.toInt()
                            val collapsedHeight = ChatHeadOverlay.stackOffset(chatHeadOverlay2.stackIndex, chatHeadOverlay2.expanded, context2)
                            // Example: at stackIndex 2 the scale ends at 1 - 2 * 0.05 = 0.9. The
                            // view rises from 8 dp below targetY, which sits previewHeight plus
                            // the stack offset above baseY.
                            val targetY = chatHeadOverlay2.baseY - (previewHeight + collapsedHeight)
                            val dpToPx = MediaUtils.dpToPx(8.0f, context2)
                            val startY = targetY + dpToPx
                            val propertyValuesHolderArr = arrayOf(
                                PropertyValuesHolder.ofFloat(View.Y, startY.toFloat(), targetY.toFloat()),
                                PropertyValuesHolder.ofFloat(View.ALPHA, chatHeadOverlay2.overlayView.getAlpha(), 1.0f),
                                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.85f, 1.0f - chatHeadOverlay2.stackIndex * 0.05f)
                            )
                            ObjectAnimator.ofPropertyValuesHolder(chatHeadOverlay2.overlayView, *propertyValuesHolderArr)
                                .setDuration(200)
                                .start()
                        }
                    }
                    // Re-lays out after restacking; once no overlays remain, the manager is marked
                    // as not showing.
                    chatHeadManager.layoutOverlays(layoutInflater, viewGroup)
                    if (map.isEmpty()) {
                        chatHeadManager.isShowing = false
                    }
                }
                val lastAdminPart = conversation.lastAdminPart
                // A chat-style message with full delivery counts as closing a full in-app message.
                // Otherwise an initial message or a later comment counts as dismissing a snippet.
                if (MessageStyle.CHAT == lastAdminPart.messageStyle && DeliveryOption.FULL == lastAdminPart.deliveryOption) {
                    metricTracker.closedInAppFromFull(conversation.id, lastAdminPart.id)
                } else if (lastAdminPart.isInitialMessage()) {
                    metricTracker.dismissInAppMessageSnippet(conversation.id, lastAdminPart.id)
                } else {
                    metricTracker.dismissInAppCommentSnippet(conversation.id, lastAdminPart.id)
                }
            }
            15 -> {
                val fadeInListener = target as FadeInListener
                // Runs the stored callback once the fade-in ends.
                fadeInListener.callback.run()
            }
            16 -> {
                val launcherHideListener = target as LauncherHideListener
                var view = launcherHideListener.launcher.root
                // Detaches the launcher root only while it still has a parent, which is cast to
                // ViewGroup.
                if (view.parent != null) {
                    val viewGroup2 = view.parent as ViewGroup
                    viewGroup2.removeView(view)
                }
            }
            else -> {
                // Default for kind 17 and for every unlisted kind; it clears the flag before
                // notifying the controller.
                val animatedView = target as AnimatedView
                animatedView.isAnimating = false
                animatedView.getController().onAnimationFinished()
            }
        }
    }
}
