/*
 * Keeps the visible stack of chat heads in step with a list of conversations, and manages the pill
 * that counts heads beyond the first three. syncOverlays walks the new list in order and reuses
 * heads from the caller's map by conversation id. It shows the first three, detaches the rest and
 * then removes heads left unmatched. activeOverlays ends up holding every listed conversation,
 * shown or not, and updatePill reads it, so the pill belongs after a sync. addOverlay puts one new
 * head at stack position 0 into the map it is given.
 */
package chathead

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bridge.ContextWrapperFactory
import app.bridge.DensityUtils
import app.bridge.StringFormatter
import app.compose.util.IntentFactory
import app.compose.util.PresentationListener
import app.injector.Provider
import app.logging.ErrorLoggers
import app.ui.PillRunnable
import com.lorreria.lorreria.R
import intercom.datastore.AppConfig
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.models.Conversation

class ChatHeadManager(
    val inflater: LayoutInflater,
    val handler: Handler,
    val launcherOverlayManager: LauncherOverlayManager,
    val metricTracker: MetricTracker,
    val appConfigProvider: Provider<AppConfig>,
    val contextWrapperFactory: ContextWrapperFactory
) : View.OnClickListener {
    val errorLogger = ErrorLoggers.DEFAULT
    val pendingList = ArrayList<Conversation>()
    /**
     * Keyed by conversation id. It includes conversations past the third, whose views are
     * detached, so its size can exceed the number of visible heads.
     */
    val activeOverlays = hashMapOf<String, ChatHeadAnimator>()
    /**
     * The y position given to the pill when it is first inflated.
     */
    var pillY = 0f
    var isUpdating = false
    var stackOffset = 0

    /**
     * existingOverlays is consumed: each matched entry is removed, so whatever remains at the end
     * belongs to no listed conversation and is detached.
     */
    fun syncOverlays(newList: List<Conversation>, existingOverlays: HashMap<String, ChatHeadAnimator>, overlay: ViewGroup) {
        newList.forEachIndexed { index, conversation ->
            var notificationView = existingOverlays.remove(conversation.id)
            // IF it exists and is a snippet and not the top conversation OR hasn't been created yet then create a new one
            if ((notificationView is SnippetChatHeadOverlay && index > 0) || (notificationView == null)) {
                // The replaced snippet's view is detached first, so only one view per id stays in
                // the overlay.
                notificationView?.removeHeadView()
                val context = contextWrapperFactory.wrap(overlay.context)
                notificationView = PreviewNotificationView(context, conversation, index, handler, overlay.height, this@ChatHeadManager, appConfigProvider)
            }
            // Positions 0 to 2 are shown without animation at the current stackOffset; position 3
            // and beyond keep a holder but no attached view.
            if (index < 3) {
                notificationView.conversation = conversation
                notificationView.show(overlay, inflater, false, stackOffset)
            } else {
                notificationView.removeHeadView()
            }
            activeOverlays[conversation.id] = notificationView
        }

        existingOverlays.values.forEach { it.removeHeadView() }
    }

    fun clearOverlays(overlay: ViewGroup) {
        activeOverlays.values.forEach { it.removeHeadView() }
        overlay.findViewById<View>(R.id.notification_pill)?.let { overlay.removeView(it) }
        activeOverlays.clear()
    }

    /**
     * The pill counts the overflow; it is only shown when there are
     * more than 3 overlays.
     */
    fun updatePill(inflater: LayoutInflater, overlay: ViewGroup) {
        val pill = overlay.findViewById<TextView>(R.id.notification_pill)
        // Example: with 5 active overlays, the pill text gets n = 2; with 3 or fewer, any existing
        // pill is removed.
        if (activeOverlays.size <= 3) {
            if (pill != null) {
                overlay.removeView(pill)
            }
            return
        }

        // An existing pill is reused and only its text is updated. A new pill starts transparent
        // at 40 percent scale and is revealed by a delayed runnable.
        val pillView = pill ?: inflater
            .inflate(R.layout.intercom_notification_pill, overlay, true)
            .findViewById<TextView>(R.id.notification_pill)
            .apply {
                alpha = 0f
                scaleX = 0.4f
                scaleY = 0.4f
                y = pillY
                setOnClickListener(this@ChatHeadManager)
                val showPill = PillRunnable(this@ChatHeadManager, false, this, 3)
                // The delay is 500 ms multiplied by the density scale value.
                val delay = (DensityUtils.scale(context) * 500).toLong()
                handler.postDelayed(showPill, delay)
            }

        val text = StringFormatter.of(contextWrapperFactory.wrap(pillView.context), R.string.intercom_plus_x_more)
        text.replaceInt("n", activeOverlays.size - 3)

        pillView.text = text.build()
    }

    override fun onClick(view: View) {
        val context = view.context
        // A pill tap opens the messenger from the pill's own context.
        val messagingIntent = IntentFactory.createIntent(context, PresentationListener.DEFAULT, 12)
        context.startActivity(messagingIntent)
    }

    fun addOverlay(conversation: Conversation, overlay: ViewGroup, existingOverlays: HashMap<String, ChatHeadAnimator>) {
        val context = contextWrapperFactory.wrap(overlay.context)
        val notificationView = PreviewNotificationView(context, conversation, 0, handler, overlay.height, this@ChatHeadManager, appConfigProvider)
        notificationView.show(overlay, inflater, true, stackOffset)

        // The new head always takes stack position 0 and is shown animated. Any head already
        // stored under the same id is detached and replaced in the map.
        if (existingOverlays.contains(conversation.id)) {
            existingOverlays[conversation.id]?.removeHeadView()
        }

        existingOverlays[conversation.id] = notificationView
    }
}
