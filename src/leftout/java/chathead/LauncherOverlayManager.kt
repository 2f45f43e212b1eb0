/*
 * Manages the launcher and in-app overlay views for whichever host activity is currently resumed.
 * The constructor builds the launcher padding config and a ChatHeadManager, then starts four
 * coroutines on the main scope that bind overlayStore to OverlayCallback instances. updateOverlay
 * is the central handler: it animates the launcher, notification and pill positions to the new
 * bottom padding, then chooses one outcome from survey, carousel, in-app notification, launcher,
 * or overlay removal. ensureOverlayRoot creates the overlay root once per activity and reuses it
 * after that by looking up its id.
 */
package chathead

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import chathead.MarginUpdater
import app.cache.ImageCache
import com.lorreria.lorreria.R
import app.coroutines.CoroutineUtils
import intercom.datastore.AppConfig
import datastore.InAppManager
import display.NotificationDisplayTask
import errors.ErrorLogger
import imageload.ImageLoadListener
import imagerequest.ImageRequestBuilder
import imaging.ImageLoading
import injector.AppConfigSource
import injector.OverlaySource
import injector.TextStyle
import injector.Visibility
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.activities.IntercomNoteActivity
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.DeliveryOption
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.models.carousel.Carousel
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.ui.IntercomSurveyActivity
import launcher.ConversationState
import listeners.AttachListener
import logging.Logging
import overlayui.ConfigStore
import overlayui.InsetsLayoutListener
import post.PostIntentFactory
import runnables.RemoveOverlayTask
import store.EventLogger
import app.tasks5.SuspendTask
import theme.ThemeUtils
import views.ViewUtils

class LauncherOverlayManager(
    application: Application,
    flagsFlowSource: AppConfigSource,
    val metricTracker: MetricTracker,
    val inAppManager: InAppManager,
    val overlayStore: EventLogger,
    overlayFlowSource: OverlaySource,
) {
    val logger: ErrorLogger = Logging.defaultLogger
    /**
     * Ids already reported through trackViewedInApp. The shown code never clears it, so each id is
     * reported at most once for the life of this manager.
     */
    val viewedInAppIds = HashSet<String>()
    var hostActivity: Activity? = null
    var pendingActivity: Activity? = null
    val flagsFlow: TextStyle = flagsFlowSource
    val overlayFlow: TextStyle = overlayFlowSource
    val mainHandler: Handler
    val launcherView: ChatHeadManager
    val paddingConfig: ConversationState

    init {
        val inflater = LayoutInflater.from(application)
        mainHandler = Handler(Looper.getMainLooper())

        val store = ConfigStore(flagsFlowSource)
        getResumedActivity()
        launcherView = ChatHeadManager(inflater, mainHandler, this, metricTracker, flagsFlowSource, store)

        val imageCache = ImageCache(0)
        val config = ConversationState()
        config.launcherState = 0
        config.bottomPadding = 0
        config.inflater = inflater
        config.imageCache = imageCache
        config.metricTracker = metricTracker
        val resources = inflater.context.resources
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.intercom_launcher_padding_bottom)
        // The fixed part of the launcher's bottom margin, and updateOverlay adds each state's
        // bottomPadding to it. For example, dimensions of 16 and 8 px give a base of 24, and a
        // state bottomPadding of 50 then gives 74.
        config.basePadding = resources.getDimensionPixelSize(R.dimen.intercom_bottom_padding) + paddingBottom
        // Starts with no extra padding, since no overlay state has arrived yet.
        config.bottomPadding = config.basePadding
        paddingConfig = config

        // Subscribe to unread conversation ids, app config, overlay state and events.
        val scope = CoroutineUtils.mainScope()
        // Each launch pairs the same overlayStore with a different OverlayCallback selector, so
        // each subscription reports back to this manager separately.
        CoroutineUtils.launch(scope, null, null, SuspendTask(overlayStore, OverlayCallback(this, 0), null, 17), 3)
        CoroutineUtils.launch(scope, null, null, SuspendTask(overlayStore, OverlayCallback(this, 1), null, 13), 3)
        CoroutineUtils.launch(scope, null, null, SuspendTask(overlayStore, OverlayCallback(this, 2), null, 16), 3)
        CoroutineUtils.launch(scope, null, null, SuspendTask(overlayStore, OverlayCallback(this, 3), null, 15), 3)
    }

    /**
     * Returns the activity's existing root if one is found by id. Otherwise it builds a full-size
     * FrameLayout, tags it with that id and adds it to the content. Because the lookup uses the
     * id, repeated calls add only one root per activity.
     */
    fun ensureOverlayRoot(activity: Activity): ViewGroup {
        return activity.findViewById<ViewGroup>(R.id.intercom_overlay_root) ?: FrameLayout(activity).apply {
            // Clipping is turned off so animated children such as the launcher and the pill stay
            // drawn when they move past the root's bounds.
            clipChildren = false
            clipToPadding = false
            id = R.id.intercom_overlay_root
            // On API 30 and above, insets are handled through an attach listener. Older versions
            // use a global layout listener instead, with fitsSystemWindows off so the frame does
            // not apply system insets as its own padding.
            if (Build.VERSION.SDK_INT >= 30) {
                addOnAttachStateChangeListener(AttachListener(8, this@LauncherOverlayManager))
            } else {
                fitsSystemWindows = false
                viewTreeObserver.addOnGlobalLayoutListener(
                    InsetsLayoutListener(this@LauncherOverlayManager, this, activity)
                )
            }
            // -1 is MATCH_PARENT, so the root covers the whole content area.
            activity.addContentView(this, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /**
     * Reads the latest OverlayState from the store. It returns null when no host activity is
     * resumed, and the cast throws if the stored value is not an OverlayState.
     */
    fun getResumedActivity(): Activity? {
        return (overlayStore.stateHolder.overlayState.value as OverlayState).resumedHostActivity
    }

    fun updateOverlay(integer: Int?, state: OverlayState) {
        val activity = state.resumedHostActivity
        val conversations = state.conversations
        val surveyData = state.surveyData
        val carousel = state.carousel
        val bottomPadding = state.bottomPadding
        val launcherVisibility = state.launcherVisibility
        val inAppNotificationsVisibility = state.inAppNotificationsVisibility

        val config = paddingConfig
        // The padding is rebuilt from basePadding on every call rather than added to the old
        // value, so repeated updates never pile up.
        config.bottomPadding = config.basePadding + bottomPadding
        val padding = config.bottomPadding
        val launcher = config.launcher as LauncherView?
        if (launcher != null) {
            val layoutParams = launcher.launcherRoot.layoutParams as ViewGroup.MarginLayoutParams
            // Animates from the current margin to the new one over 300 ms, and MarginUpdater
            // applies each frame's value to the layout params.
            val animator = ValueAnimator.ofInt(layoutParams.bottomMargin, padding)
            animator.duration = 300L
            animator.addUpdateListener(MarginUpdater(launcher, 1, layoutParams))
            animator.start()
        }
        config.updateLauncher(integer)

        val manager = launcherView
        manager.bottomPadding = bottomPadding
        val notifications = manager.notifications
        // When no notification is showing, all repositioning of notifications and the pill is
        // skipped.
        if (!notifications.isEmpty()) {
            for (notification in notifications.values as Collection<InAppNotification>) {
                val context = manager.inflater.context
                val notificationPadding = manager.bottomPadding
                val container = notification.container
                // Only notifications whose padding has changed and that have a container get
                // animated, so unchanged ones keep their running position.
                if (notification.bottomPadding != notificationPadding && container != null) {
                    notification.bottomPadding = notificationPadding
                    val bottomMargin =
                        InAppNotification.calculateBottomMargin(notification.config, notificationPadding, context)
                    val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                    val animator = ValueAnimator.ofInt(layoutParams.bottomMargin, bottomMargin)
                    animator.duration = 300
                    animator.addUpdateListener(MarginAnimatorListener(notification, layoutParams, 1))
                    animator.start()
                }
            }
            // If no activity is resumed, the !! throws and the catch turns that into null, which
            // skips the pill move. This call also creates the overlay root if it does not exist
            // yet.
            val view: View? = try {
                val overlayManager = manager.overlayManager
                val resumedActivity = overlayManager.getResumedActivity()
                overlayManager.ensureOverlayRoot(resumedActivity!!)
            } catch (e: Exception) {
                e.message
                manager.logger.javaClass
                null
            }
            if (view != null) {
                val resources = view.resources
                // The pill's target y is measured up from the root's bottom edge. For example, a
                // height of 2000, a pill margin of 40, a bottom padding of 48 and a state padding
                // of 100 give 1812.
                manager.pillY = (view.height
                        - resources.getDimensionPixelSize(R.dimen.intercom_overlay_pill_bottom_margin)
                        - resources.getDimensionPixelSize(R.dimen.intercom_bottom_padding)
                        - bottomPadding).toFloat()
                val pill = view.findViewById<View>(R.id.notification_pill)
                if (pill != null) {
                    ObjectAnimator.ofPropertyValuesHolder(pill, PropertyValuesHolder.ofFloat("y", pill.y, manager.pillY))
                        .setDuration(300L).start()
                }
            }
        }

        // No view work or activity launch happens for an activity that is finishing or destroyed.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val isNullSurvey = SurveyData.NULL == surveyData
            val inAppManager = this.inAppManager
            // The checks run in priority order: survey, carousel, notification, launcher, then
            // removal. Every outcome except removal also requires the overlay lock to be released.
            if (!isNullSurvey && !inAppManager.overlayLock.isLocked()) {
                val intent = Intent(activity, IntercomSurveyActivity::class.java)
                intent.putExtra("parcel_survey_id", null as String?)
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = 335544320
                activity.startActivity(intent)
            } else if (Carousel.NULL != carousel && !inAppManager.overlayLock.isLocked()) {
                activity.startActivity(Intent(activity, IntercomCarouselActivity::class.java))
            } else if (inAppNotificationsVisibility == Visibility.VISIBLE
                && !inAppManager.overlayLock.isLocked()
                && !conversations.isEmpty()
            ) {
                inAppManager.prepare()
                val identifier = inAppManager.identifier
                val avatar = conversations[0].lastPart().participant.avatar
                val displayTask = NotificationDisplayTask(
                    this, identifier, conversations, inAppNotificationsVisibility, activity, 14
                )
                // In dark mode the dark avatar is used, but only when its URL is non-empty;
                // otherwise the light URL stays.
                var imageUrl = avatar.imageUrl
                val imageDarkUrl = avatar.imageDarkUrl
                if (ThemeUtils.isDarkMode(activity) && imageDarkUrl != null && imageDarkUrl.length != 0) {
                    imageUrl = imageDarkUrl
                }
                // With a URL, the notification is shown from the image-load listener once the
                // avatar loads. Without one, it is shown right away.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    val builder = ImageRequestBuilder(activity)
                    builder.data = imageUrl
                    builder.listener = ImageLoadListener(3, displayTask)
                    ImageLoading.enqueue(activity, builder.build())
                } else {
                    displayTask.run()
                }
            } else if (shouldShowInAppPrompt(conversations, inAppNotificationsVisibility, launcherVisibility, activity)) {
                val group = ensureOverlayRoot(activity)
                ViewUtils.runWhenReady(group, AttachLauncherAction(this, activity, group, 0))
            } else {
                // The view may be null if no root was ever added to this activity, and
                // RemoveOverlayTask receives it as is.
                val view = activity.findViewById<View>(R.id.intercom_overlay_root)
                activity.runOnUiThread(RemoveOverlayTask(this, view, activity, 4))
            }
        }
    }

    /**
     * Opens a note for the conversation's latest part on the resumed activity. It does nothing
     * when no activity is resumed, and an IllegalArgumentException from building or starting the
     * intent is swallowed.
     */
    fun openNoteActivity(conversation: Conversation) {
        try {
            getResumedActivity()?.let { activity ->
                activity.startActivity(
                    IntercomNoteActivity.C(
                        activity,
                        conversation.lastPart(),
                        conversation.id,
                        conversation.lastParticipatingAdmin(),
                        conversation.composerState.isVisible
                    )
                )
            }
        } catch (ignored: IllegalArgumentException) {
            ignored.message
            logger.javaClass
        }
    }

    /**
     * Same inputs as openNoteActivity but builds the intent through PostIntentFactory, and here no
     * exception is caught.
     */
    fun openPostActivity(conversation: Conversation) {
        getResumedActivity()?.let { currentActivity ->
            val PId = conversation.lastPart()
            val conversationId = conversation.id
            val participatingAdmin = conversation.lastParticipatingAdmin()
            val isVisible = conversation.composerState.isVisible
            currentActivity.startActivity(
                PostIntentFactory.create(currentActivity, PId, conversationId, participatingAdmin, isVisible, true)
            )
        }
    }

    // True when the launcher may be shown: every visible in-app conversation is a badge and the launcher is enabled.
    fun shouldShowInAppPrompt(
        list: List<Conversation>,
        inAppNotificationsVisibility: Visibility,
        launcherVisibility: Visibility,
        activity: Activity
    ): Boolean {
        // The conversation list is checked only when notifications are visible, and an empty list
        // passes. For example, one BADGE conversation plus one other delivery option returns false
        // whatever the launcher's visibility.
        if (inAppNotificationsVisibility == Visibility.VISIBLE) {
            for (conversation in list) {
                if (DeliveryOption.BADGE != conversation.lastPart().deliveryOption) {
                    return false
                }
            }
        }
        if (launcherVisibility == Visibility.VISIBLE) {
            val inAppManager = this.inAppManager
            if (!inAppManager.overlayLock.isLocked()
                && inAppManager.canShowLauncher()
                && (flagsFlow.get() as AppConfig).launcherEnabled
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The first call for an id decides the index and type that get reported, and later calls with
     * the same id are ignored.
     */
    fun trackViewedInApp(index: Int, type: String, id: String) {
        if (!viewedInAppIds.contains(id)) {
            viewedInAppIds.add(id)
            metricTracker.viewedInApp(type, id, index)
        }
    }
}
