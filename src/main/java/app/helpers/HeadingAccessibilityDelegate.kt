/*
 * Accessibility delegate that passes its fixed heading flag to the node info's setHeading after the
 * base class initializes the node.
 */
package app.helpers

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class HeadingAccessibilityDelegate(
  private val heading: Boolean
) : AccessibilityDelegateCompat() {
  override fun onInitializeAccessibilityNodeInfo(
    host: View,
    supportInfo: AccessibilityNodeInfoCompat
  ) {
    super.onInitializeAccessibilityNodeInfo(host, supportInfo)
    supportInfo.setHeading(heading)
  }
}
