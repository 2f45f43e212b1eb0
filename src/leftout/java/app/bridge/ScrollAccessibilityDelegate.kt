/*
 * Adjusts accessibility node info, actions and events for a host view according to the type chosen
 * at construction. Every type first applies the default delegate behaviour and then overrides one
 * aspect. Those aspects are: adding or removing click support, marking a heading, detaching from
 * an inaccessible parent, clearing collection info, hiding scrollability, setting a role-based
 * class name, or hiding the node. Type 8 treats the host as a NestedScrollView and keeps node
 * info, action handling and events consistent. It advertises only the scroll directions currently
 * possible and pages by the visible height when those actions run.
 */
package app.bridge

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ScrollView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.widget.NestedScrollView

import com.lorreria.lorreria.R
import com.facebook.react.uimanager.q_2

import app.accessibility.NodeAction
import app.accessibility.NodeInfoWrapper
import app.views.ViewChecks

class ScrollAccessibilityDelegate(@JvmField val type: Int) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: NodeInfoWrapper) {
        when (type) {
            0 -> { super.onInitializeAccessibilityNodeInfo(host, info); info.addAction(NodeAction.CLICK); info.setClickable(true) }
            1 -> { super.onInitializeAccessibilityNodeInfo(host, info); info.setHeading(true) }
            2 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Actions and flags are separate node properties, so both the click actions and
                // the clickable and long-clickable flags are cleared.
                info.info.removeAction(NodeAction.CLICK.action as AccessibilityNodeInfo.AccessibilityAction)
                info.info.removeAction(NodeAction.LONG_CLICK.action as AccessibilityNodeInfo.AccessibilityAction)
                info.setClickable(false)
                info.info.setLongClickable(false)
            }
            3 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (!ViewChecks.isParentAccessible(host)) {
                    // The parent id and the parent view are cleared together, so the node reports
                    // no parent.
                    info.parentId = -1
                    info.info.setParent(null)
                }
            }
            4 -> { super.onInitializeAccessibilityNodeInfo(host, info); info.setCollectionInfo(null) }
            5 -> { super.onInitializeAccessibilityNodeInfo(host, info); info.setScrollable(false) }
            6 -> { super.onInitializeAccessibilityNodeInfo(host, info); info.setCollectionInfo(null) }
            7 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // If the host has no role, the class name set by the default behaviour stays.
                q_2.d.e(host)?.let { role -> info.setClassName(q_2.d.l(role)) }
            }
            8 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val scrollView = host as NestedScrollView
                info.setClassName(ScrollView::class.java.name)
                if (scrollView.isEnabled) {
                    // A range of 0 means the content fits, so no scroll flag or action is added.
                    // With range 500, scrollY 0 adds only forward and down, scrollY 500 adds only
                    // backward and up, and anything in between adds all four.
                    val range = scrollView.scrollRange
                    if (range > 0) {
                        info.setScrollable(true)
                        if (scrollView.scrollY > 0) {
                            info.addAction(NodeAction.SCROLL_BACKWARD); info.addAction(NodeAction.SCROLL_UP)
                        }
                        if (scrollView.scrollY < range) {
                            info.addAction(NodeAction.SCROLL_FORWARD); info.addAction(NodeAction.SCROLL_DOWN)
                        }
                    }
                }
            }
            else -> { super.onInitializeAccessibilityNodeInfo(host, info); info.setVisibleToUser(false) }
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // Only type 8 adds its own handling; every other type defers fully to the default.
        if (type != 8) return super.performAccessibilityAction(host, action, args)

        // If the default handling consumes the action, it wins.
        if (super.performAccessibilityAction(host, action, args)) return true

        val scrollView = host as NestedScrollView
        if (!scrollView.isEnabled) return false

        var viewHeight = scrollView.height
        val rect = Rect()
        // The globally visible height replaces the full height only when the view is untransformed
        // and at least partly on screen, so a clipped view pages by what is visible.
        if (scrollView.matrix.isIdentity && scrollView.getGlobalVisibleRect(rect)) {
            viewHeight = rect.height()
        }

        when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, android.R.id.accessibilityActionScrollDown -> {
                // With a visible height of 800 and 20 padding top and bottom, a page is 760. From
                // scrollY 1000 with range 1500, the target is min(1760, 1500), which is 1500.
                val pageHeight = viewHeight - scrollView.paddingBottom - scrollView.paddingTop
                val target = Math.min(scrollView.scrollY + pageHeight, scrollView.scrollRange)
                // When already at the end, the target equals scrollY and the action returns false.
                if (target != scrollView.scrollY) {
                    // Both arguments are deltas from the current position: horizontally back to 0
                    // and vertically to the target.
                    scrollView.z(0 - scrollView.scrollX, target - scrollView.scrollY, true)
                    return true
                }
            }
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, android.R.id.accessibilityActionScrollUp -> {
                val pageHeight = viewHeight - scrollView.paddingBottom - scrollView.paddingTop
                // Going backward clamps at 0, so from scrollY 300 with a page of 760 the target is
                // 0.
                val target = Math.max(scrollView.scrollY - pageHeight, 0)
                if (target != scrollView.scrollY) {
                    scrollView.z(0 - scrollView.scrollX, target - scrollView.scrollY, true)
                    return true
                }
            }
        }
        return false
    }

    override fun c(host: View, event: AccessibilityEvent) {
        when (type) {
            7 -> {
                super.c(host, event)
                // The role comes from the view's role tag; a missing tag or a tag of another type
                // leaves the class name unchanged.
                val role = host.getTag(R.id.accessibility_role) as? q_2
                if (role != null) {
                    event.setClassName(q_2.d.l(role))
                }
            }
            8 -> {
                super.c(host, event)
                val scrollView = host as NestedScrollView
                event.setClassName(ScrollView::class.java.name)
                // Scrollability here depends only on the range, whereas node info also requires
                // the view to be enabled.
                event.setScrollable(scrollView.scrollRange > 0)
                event.setScrollX(scrollView.scrollX)
                event.setScrollY(scrollView.scrollY)
                event.setMaxScrollX(scrollView.scrollX)
                event.setMaxScrollY(scrollView.scrollRange)
            }
            else -> super.c(host, event)
        }
    }
}
