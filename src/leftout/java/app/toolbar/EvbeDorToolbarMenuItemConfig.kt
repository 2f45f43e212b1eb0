/*
 * Immutable description of one stack-header toolbar menu item: its text labels, hidden and
 * disabled flags, icon with four per-state tint colors, group, and initial toggle state.
 */
package app.toolbar

import android.graphics.drawable.Drawable

data class EvbeDorToolbarMenuItemConfig(
  val id: String,
  val title: String?,
  val titleCondensed: String?,
  val tooltipText: String?,
  val accessibilityLabel: String?,
  val hidden: Boolean,
  val disabled: Boolean,
  val showAsAction: BlockStyleNone,
  val icon: Drawable?,
  val iconTintColorNormal: Int?,
  val iconTintColorPressed: Int?,
  val iconTintColorFocused: Int?,
  val iconTintColorDisabled: Int?,
  val groupId: String?,
  val itemType: BlockStyleDefault,
  val initialToggleState: Boolean
)
