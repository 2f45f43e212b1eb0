/*
 * Handles animation start and end events in one of three ways, chosen by mode. Modes 0 and 1 act
 * on a RefreshLayout's progress circle, and any other mode drives a screen transition on a
 * TransitionCoordinatorLayout. In mode 0 the listener either starts the spinning progress and
 * notifies the refresh listener, or resets the layout. In mode 1 it chains a 150 ms shrink
 * animation built by ScreenProgressAnimation. In transition mode, onAnimationStart tells the
 * fragment its transition is running, and onAnimationEnd reports that it has finished, ends the
 * view transition in the parent container and runs any deferred host update.
 */
package app.screens

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.Animation
import app.coordinator.TransitionCoordinatorLayout
import app.refresh.PullRefreshLayout
import app.stack.StackFragment
import app.stack.TransitionContainer
import app.stack.TransitionHost
import com.facebook.react.uimanager.l0_2
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager

/**
 * The target must have the type the mode expects, or the cast in the handler fails.
 */
class TransitionAnimationListener(
    val target: ViewGroup,
    val mode: Int,
) : Animation.AnimationListener {

    private fun onAnimationCleanup(
        animation: Animation?
    ) {
    }

    private fun onAnimationDone(
        animation: Animation?
    ) {
    }

    private fun onAnimationIdle(
        animation: Animation?
    ) {
    }

    private fun onAnimationPrepare(
        animation: Animation?
    ) {
    }

    override fun onAnimationEnd(
        animation: Animation?
    ) {
        when (this.mode) {
            0 -> {
                val layout: RefreshLayout = this.target as PullRefreshLayout
                // While the layout is still refreshing, the circle is kept fully opaque (alpha
                // 255) and spinning. Otherwise reset() returns the layout to idle.
                if (layout.refreshing) {
                    layout.progressDrawable.setAlpha(255)
                    layout.progressDrawable.start()
                    // The refresh listener is notified only when notifyOnRefresh is set, so a
                    // refresh started without notification shows the spinner silently.
                    if (layout.notifyOnRefresh) {
                        val listener = layout.refreshListener
                        if (listener != null) {
                            val callback = listener as com.google.firebase.messaging.g_2
                            SwipeRefreshLayoutManager.a(callback.e as l0_2, callback.i as PullRefreshLayout)
                        }
                    }
                    // Records the circle's final top so that later offset changes start from where
                    // the animation left it.
                    layout.currentTargetOffsetTop = layout.circleView.getTop()
                } else {
                    layout.reset()
                }
            }
            1 -> {
                val layout = this.target as RefreshLayout
                // Mode 1 builds a reverse-progress animation and stores it on the layout before
                // starting it.
                val scaleDown = ScreenProgressAnimation(layout, 1)
                layout.scaleDownAnimation = scaleDown
                scaleDown.duration = 150L
                val circleView = layout.circleView
                // The old listener is detached and the running animation cleared before the shrink
                // animation starts, so the earlier listener gets none of its callbacks.
                circleView.animationListener = null
                circleView.clearAnimation()
                layout.circleView.startAnimation(layout.scaleDownAnimation)
            }
            else -> {
                val coordinator = this.target as TransitionCoordinatorLayout
                // A blocked finalization is turned into a pending one, so the checks below end the
                // view transition instead of skipping it.
                if (coordinator.blockFrameworkTransitionFinalization) {
                    coordinator.blockFrameworkTransitionFinalization = false
                    coordinator.needsTransitionFinalization = true
                }
                val fragment: StackFragment = coordinator.fragment
                // Passing true reports that the transition has finished; onAnimationStart passes
                // false.
                fragment.onTransitionStateChanged(true)
                val rootView: View? = fragment.rootView
                val parent: ViewParent? = rootView?.parent
                if (parent is TransitionContainer) {
                    val coordinatorLayout = fragment.coordinatorLayout
                    // If the container has not begun a transition, one is begun first, so
                    // endViewTransition always follows a begun transition.
                    if (!parent.transitionStarted) {
                        parent.beginTransition()
                    }
                    if (coordinatorLayout.needsTransitionFinalization) {
                        // Ending a transition on a layout that still blocks finalization throws
                        // IllegalStateException.
                        if (coordinatorLayout.blockFrameworkTransitionFinalization) {
                            throw IllegalStateException("[VelraRel] Attempt to finalize transition on view that blocks the action!")
                        }
                        parent.endViewTransition(coordinatorLayout)
                    }
                }
                val host = fragment.requireHost()
                // An update deferred during the transition runs now. Both flags are cleared first,
                // so performUpdate sees nothing pending or scheduled.
                if (host.pendingUpdate) {
                    host.pendingUpdate = false
                    host.updateScheduled = false
                    TransitionHost.performUpdate(host)
                }
                // Cleared so that the next transition starts with no pending finalization.
                coordinator.needsTransitionFinalization = false
            }
        }
    }

    override fun onAnimationRepeat(
        animation: Animation?
    ) {
    }

    override fun onAnimationStart(
        animation: Animation?
    ) {
        // Only the transition mode reacts to the start.
        when (this.mode) {
            0, 1 -> {
            }
            else -> {
                (this.target as TransitionCoordinatorLayout).fragment.onTransitionStateChanged(false)
            }
        }
    }
}
