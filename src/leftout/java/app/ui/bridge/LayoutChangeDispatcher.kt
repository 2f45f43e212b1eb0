/*
 * Implements one View.OnLayoutChangeListener class that serves several owners. The kind number
 * picks the branch and the type that target is cast to, so a kind that does not match the target's
 * type throws ClassCastException on the first layout change. Some branches forward to the target,
 * while others recompute anchored content size, popup placement or compact mode inline. Several of
 * them defer follow-up work with v.post so it runs after the current layout pass rather than
 * inside it.
 */
package app.ui.bridge

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.controls.ControlsLayoutManager
import app.controls.LayoutUpdateTask
import app.controls.PopupHostView
import app.overlay.OverlayController
import app.sync.LayoutObserver
import app.widget.AnchoredLayout
import com.google.android.material.carousel.CarouselLayoutManager
import expo.modules.ui.RNHostView
import expo.modules.video.FullscreenPlayerActivity
import gesture.touch.DeferredAction

class LayoutChangeDispatcher(@JvmField val kind: Int, @JvmField val target: Any): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> RNHostView.m(target as RNHostView, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            1 -> {
                (target as FullscreenPlayerActivity).let { activity ->
                    val videoView = activity.playerView
                    com.google.android.gms.internal.auth.n.K(activity, com.google.android.gms.internal.auth.n.N(videoView))
                }
            }
            2 -> {
                (target as AnchoredLayout).let { layout ->
                    val content = layout.contentView
                    val startAnchor = layout.anchorView
                    // Visibility 0 is View.VISIBLE. The anchor drawable is given the anchor's
                    // drawing rect as bounds only while the anchor is visible and the drawable
                    // exists.
                    if (startAnchor.visibility == 0) {
                        val multiTaskHelper = layout.anchorDrawable
                        if (multiTaskHelper != null) {
                            val rect = Rect()
                            startAnchor.getDrawingRect(rect)
                            multiTaskHelper.setBounds(rect)
                            multiTaskHelper.updateAnchor(startAnchor, null)
                        }
                    }
                    val sourceParams = layout.sourceView.layoutParams as FrameLayout.LayoutParams
                    // Width of the changed view plus sourceView's horizontal margins. For example,
                    // width 200 with margins of 8 and 8 gives 216.
                    val marginSum = (right - left) + sourceParams.rightMargin + sourceParams.leftMargin

                    val requiredHeight: Int = (bottom - top) + sourceParams.topMargin + sourceParams.bottomMargin

                    var changed = 1
                    // Content is resized only in layout mode 1 with requestedWidth -2, the value
                    // of WRAP_CONTENT.
                    if (layout.layoutMode == 1 && layout.requestedWidth == -2) {
                        val contentParams = content.layoutParams as FrameLayout.LayoutParams
                        var widthChanged = 0
                        if (layout.requestedWidth == -2 && content.measuredWidth != marginSum) {
                            // Clamps the width between marginSum and the available space. For
                            // example, with marginSum 216, maxContentWidth 400, a layout width of
                            // 360 and a horizontal margin of 16, min(400, 328) gives 328 and
                            // max(216, 328) gives 328.
                            contentParams.width = Math.max(marginSum, Math.min(layout.maxContentWidth, layout.measuredWidth - layout.horizontalMargin * 2))
                            widthChanged = 1
                        }

                        // Height only grows. If content is already tall enough, changed falls back
                        // to whether the width was changed.
                        if (content.measuredHeight < requiredHeight) {
                            contentParams.height = requiredHeight
                        } else {
                            changed = widthChanged
                        }

                        // Reassigning layoutParams requests a new layout, so it happens only when
                        // width or height was actually changed. This avoids starting another
                        // layout pass for nothing.
                        if (changed != 0) {
                            content.layoutParams = contentParams
                        }
                    }
                }
            }
            3 -> (target as OverlayController).onLayoutChanged()
            4 -> {
                (target as PopupHostView).also { host ->
                    val margin = host.popupMargin
                    val popup = host.popupWindow
                    // Runs only when the size really changed and the popup is showing.
                    // updatePopupSize runs first so that popup.width and popup.height are current.
                    // The offsets are relative to v: with a host width of 300, a 100 by 50 popup
                    // and a margin of 8, this gives x 192 and y -58. The -1 arguments keep the
                    // popup's current size.
                    if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing) {
                        host.updatePopupSize()
                        popup.update(v, host.getWidth() - popup.width - margin, -popup.height - margin, -1, -1)
                    }
                }
            }
            5 -> {
                (target as ControlsLayoutManager).let { manager ->
                    val anchorView = manager.containerView
                    // Inner size of the container, with its padding removed.
                    val anchorWidth = anchorView.width - anchorView.paddingLeft - anchorView.paddingRight
                    val anchorHeight = anchorView.height - anchorView.paddingBottom - anchorView.paddingTop
                    val centerView = manager.centerView
                    // Centre view width with margins, less its horizontal padding. When the centre
                    // view is null, no padding is subtracted.
                    val widthStatCapped = (ControlsLayoutManager.widthWithMargins(centerView) - (if(centerView == null)  0 else centerView.paddingLeft+centerView.paddingRight))
                    // Centre view height plus its vertical margins (when they are
                    // MarginLayoutParams), less its vertical padding. This is 0 when there is no
                    // centre view.
                    val paddingTB = ((if(centerView == null) 0 else centerView.height + centerView.layoutParams.let {
                        if(it is ViewGroup.MarginLayoutParams) {
                            it.topMargin + it.bottomMargin
                        } else 0
                    }) - if(centerView == null) 0 else (centerView.paddingTop + centerView.paddingBottom))
                    val n1 = ControlsLayoutManager.widthWithMargins(manager.leftView)
                    val n2 = ControlsLayoutManager.widthWithMargins(manager.rightView)

                    // The width needed is whichever is larger: the centre view, or the left and
                    // right views side by side.
                    val max = Math.max(widthStatCapped, n1 + n2)
                    val edgeView = manager.edgeView
                    // Edge view height including vertical margins, or 0 when there is no edge
                    // view.
                    val max2 = if(edgeView == null) {
                        0
                    } else {
                        edgeView.let {
                            var height = it.height
                            val layoutParams = it.layoutParams
                            if(layoutParams is ViewGroup.MarginLayoutParams)  {
                                height += layoutParams.topMargin + layoutParams.bottomMargin
                            }
                            height
                        }
                    }

                    // The edge view is counted twice. For example, paddingTB 40 and an edge height
                    // of 24 give 88.
                    val n = paddingTB + 2 * max2

                    // Compact mode when the side views or the edge views no longer fit.
                    val onlyOnOffsetWidth = anchorWidth <= max || anchorHeight <= n

                    // The new mode is stored and update task 1 is posted only when the mode flips,
                    // so layouts that do not change the mode post nothing.
                    if(manager.compactMode != onlyOnOffsetWidth) {
                        manager.compactMode = onlyOnOffsetWidth
                        v.post(LayoutUpdateTask(manager, 1))
                    }
                    // Reads the compactMode just stored. If this event switches to non-compact and
                    // the width changed, both task 1 and task 2 are posted.
                    if (!manager.compactMode && right - left != oldRight - oldLeft) {
                        v.post(LayoutUpdateTask(manager, 2))
                    }
                }
            }
            6 -> (target as LayoutObserver).onLayoutChanged()
            else -> {
                // Any kind outside 0 to 6, including negative values, treats target as a
                // CarouselLayoutManager. A DeferredAction is posted only when the width or height
                // changed.
                val manager = target as CarouselLayoutManager
                if(right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v.post(DeferredAction(27, manager))
                }
            }
        }
    }
}
